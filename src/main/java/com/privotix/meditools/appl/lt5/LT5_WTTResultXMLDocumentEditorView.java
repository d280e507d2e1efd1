/*
 * Builds the editor window for a WTT result document. The window first shows a wait label and wait
 * cursor. It then builds, later on the Swing event thread, three bottom tabs: the document panel,
 * the descriptor editor and the analysis panel. It also adds an OK/Cancel button bar and registers
 * the same four action names on the panels, tabs, window and the window's direct children. The
 * panels come from the model in screen mode (isPrinterDevice false); the print preview builds the
 * same panel classes in printer mode.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.XMLEditorView;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class LT5_WTTResultXMLDocumentEditorView extends XMLEditorView
{
	
	private static final long serialVersionUID = -1L;

	/**
	 * This constructor sets no document and builds no tabs, and model_ stays null.
	 */
	public LT5_WTTResultXMLDocumentEditorView( ApplicationModel md )
	{
		super( md );
	}
	
	/**
	 * Typed reference to the model, read by the deferred runnable to build both panels.
	 */
	private LT5_WTTResultXMLDocumentEditorModel model_ = null;
	/**
	 * Shows a wait label and wait cursor right away, then builds the three tabs later on the UI
	 * thread.
	 */
	public LT5_WTTResultXMLDocumentEditorView( ApplicationModel model, String title, final LT5_WTTResultXMLDocument doc )
	{
		super( model );
		
		// doc_ must be set before invokeLater, because the runnable casts and reads it when it
		// runs.
		doc_ = doc;
		// Throws ClassCastException unless the model is an LT5_WTTResultXMLDocumentEditorModel.
		model_ = ( LT5_WTTResultXMLDocumentEditorModel ) model;
			
		setTitle ( model_.getDisplay( ));
		getContentPane( ).add( waitLabel_, BorderLayout.CENTER );
					
		// The old cursor is kept so the runnable can restore it once the tabs are in place.
		final Cursor oldCursor = getCursor( );
		final Cursor waitCursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );
		setCursor( waitCursor );
		waitLabel_.setCursor( waitCursor ); 		
		
		final XMLEditorView editorView = this;
		Runnable t = new Runnable( )
		{
			public void run( )
			{
							    		
		    	// These action names are passed to every addCxListener call below.
		    	final String[] men = { "saveChanges", 
		    						   "exportDocument", 
			    					   "print", 
			    	                   "printPreview" };
		    	
		    	JTabbedPane tabs = new JTabbedPane( JTabbedPane.BOTTOM );
		    	
		    	JPanel panelDocument = new JPanel( );
		    	panelDocument.setBackground( Color.WHITE );
		    	panelDocument.setLayout( new BoxLayout( panelDocument, BoxLayout.PAGE_AXIS ));
		    	// false asks for the screen variant of the panel.
		    	panelDocument.add( model_.createDocumentPanel(( LT5_WTTResultXMLDocument ) doc_, false ));
		    	addCxListener( panelDocument, men );
		    	tabs.addTab( com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentEditorView.0000" ), new JScrollPane( panelDocument ));
		    	
		    	// Edit Descriptor
		    	tabs.addTab( com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentEditorView.0001" ), new JScrollPane( (( XMLEditor ) getModel( )).descriptorEditorView( )));
		    	
		    	JPanel panelAnalysis = new JPanel( );
		    	panelAnalysis.setLayout( new BoxLayout( panelAnalysis, BoxLayout.PAGE_AXIS ));
		    	panelAnalysis.add( model_.createAnalysisPanel(( LT5_WTTResultXMLDocument ) doc_, false ));
		    	addCxListener( panelAnalysis, men );
		    	tabs.addTab( com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentEditorView.0002" ), new JScrollPane( panelAnalysis ));
		    	
		    	// The wait label is removed first, so it no longer stays a child of the content
		    	// pane once the tabs take the centre.
		    	getContentPane( ).remove( waitLabel_ );
		    	getContentPane( ).add( tabs, BorderLayout.CENTER );
				
				Toolbox.ButtonBar bb = Toolbox.createButtonBar( editorView, Toolbox.OK_CANCEL );
				getContentPane( ).add( bb, BorderLayout.SOUTH );
				bb.addStrutAfter( 10 );
				updateUI( );
				setCursor( oldCursor );
				
				// topview_ is only assigned here, after the tabs and button bar exist.
				topview_ = editorView;
				addCxListener( tabs, men );
				addCxListener( topview_, men );
				
				// Only direct children of the window get the listener; nested components rely on
				// the calls above.
				for( int i = 0; i < topview_.getComponentCount( ); i++ )
				{
					addCxListener( topview_.getComponent( i ), men );
				}
			}
		};
		
		SwingUtilities.invokeLater( t );
	}
	
	public String defaultTitle( )
	{
		return com.privotix.meditools.Messages.getString( "LT5_ResultXMLDocumentEditorView.0003" );
	}
	
	/**
	 * Opens at 450 by 300 pixels.
	 */
	public Dimension initialDimension( )
	{
		return new Dimension( 450, 300 );
	}
	
	/**
	 * Placed 50 pixels from the left and top.
	 */
	public Point initialLocation( )
	{
		return new Point( 50, 50 );
	}
	
}
