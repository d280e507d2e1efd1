/*
 * Serves as the editor model for an LT5 WTT result XML document, one editor per document id.
 * getInstance reuses a cached editor of this type when one exists and otherwise builds a new one.
 * createView builds the window, which calls back into createDocumentPanel and createAnalysisPanel
 * for its tabs. print and printPreview both go through createPreviewable, which lays out the same
 * two panels in printer mode.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

public class LT5_WTTResultXMLDocumentEditorModel extends XMLEditor 
{
	protected LT5_WTTResultXMLDocumentEditorModel( PartOfModelHierarchy model, XMLDocument doc )
	{
		super( model, doc );
	}
	
	public static LT5_WTTResultXMLDocumentEditorModel getInstance( PartOfModelHierarchy model, LT5_WTTResultXMLDocument doc )
	{
		String id = doc.getId( );		
		// The lookup is by document id alone; if it finds nothing or an editor of another type,
		// both instanceof checks fail and a new editor is built.
		DocumentEditor newInstance = getInstance( id );
		
		if( newInstance instanceof LT5_WTTResultXMLDocumentEditorModel )
		{
			// The caller's write access is copied onto a cached editor's document when that
			// editor is of this type and gets reused.
			newInstance.getDocument( ).setWriteAccess( doc.isWriteAccess( ));
		}
		
		if( newInstance instanceof LT5_WTTResultXMLDocumentEditorModel )
		{
			return( LT5_WTTResultXMLDocumentEditorModel ) newInstance;
		}
		else
		{
			// A new editor wraps the caller's document as given, so no write access needs to be
			// copied.
			return new LT5_WTTResultXMLDocumentEditorModel( model, doc );
		}
	}
	
	public ApplicationView createView( )
	{
		return new LT5_WTTResultXMLDocumentEditorView( this, getDisplay( ), ( LT5_WTTResultXMLDocument ) getDocument( ));
	}
	
	public Component createDocumentPanel( LT5_WTTResultXMLDocument doc, boolean isPrinterDevice )
	{
		return new LT5_WTTResultDocumentPanel( doc, isPrinterDevice );
	}
	
	public Component createAnalysisPanel( LT5_WTTResultXMLDocument doc, boolean isPrinterDevice )
	{
		return new LT5_WTTResultAnalysisPanel( doc, isPrinterDevice );
	}
	
	@Override
	public void print( )
	{
		// The top view is captured here on the calling thread, because the worker thread uses it
		// for the dialog parent and to show the window again.
		final Component tv = getTopView( );
		// Printing runs on its own thread, so the print dialog and page layout run off the calling
		// thread, and any failure is reported as a warning dialog.
		final Thread t = new Thread( new Runnable( )
		{
			public void run( )
			{
				try
				{
					Previewable pc = createPreviewable( );
					pc.printRequest( );
					tv.setVisible( true );
				}
				catch( Exception e )
				{
					e.printStackTrace( );
					MTUtil.showMessageDialog( tv, com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentEditorModel.0000" ) + ":\n" + e.getMessage( ), com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentEditorModel.0001" ), JOptionPane.WARNING_MESSAGE );
				}
			}
		} );
		t.start( );
	}
	
	@Override
	public void printPreview( ) 
	{
		Previewable pc = createPreviewable( );
		// The preview is added to the desktop as its own application window.
		PrintPreview preview = new PrintPreview( this, pc, true, true, false, false );
		addApplicationToDesktop( preview );
	}
	
	/**
	 * A fresh preview is built on every call, so each print or preview lays out the pages from the
	 * current document again.
	 */
	public LT5_WTTResultXMLDocumentPreview createPreviewable( )
	{
		return new LT5_WTTResultXMLDocumentPreview( this, ( LT5_WTTResultXMLDocument ) getDocument( ));
	}
	
}
