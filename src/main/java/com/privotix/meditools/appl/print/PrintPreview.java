/*
 * Acts as the model behind a print preview window: it wraps a Previewable, has it rebuild its book
 * on construction, and creates a PrintPreviewerView configured by the stored feature flags. Events
 * from the view's buttons and combo boxes reach actionPerformed, which dispatches to printing,
 * page setup, font size, pictures per page or scaling. Each of these starts a new thread that
 * changes the Previewable and then refreshes the view. The font, pictures-per-page and scaling
 * threads share one lock. On close, finalizeClosing deletes every printable that is a Page.
 */
package com.privotix.meditools.appl.print;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class PrintPreview extends ApplicationModel implements ActionListener {
	
	private Previewable previewedComponent_;
	
	private boolean fontChangeable_;
	
	private boolean formatChangeable_;
	
	private boolean formShowable_;
	
	private boolean scaleWhenPossible_;
	
	private boolean picturesPerPageSetable_;
	
	/**
	 * Held by the font, pictures-per-page and three scaling threads, so that changing the
	 * Previewable, reading its new page count and refreshing the view happen as one step; print,
	 * pageSetup and setShowForm do not take it.
	 */
	private final Object repaginationLock_ = new Object();
	
		
	/**
	 * The shorter constructors fill in defaults: formatChangeable true, formShowable false,
	 * picturesPerPageSetable false and scaleWhenPossible true.
	 */
	public PrintPreview(PartOfModelHierarchy model, Previewable pc, boolean fontChangeable) {
		this( model, pc, fontChangeable, true );
	}
	
	public PrintPreview(PartOfModelHierarchy model, Previewable pc, boolean fontChangeable, boolean formatChangeable) {
		this( model, pc, fontChangeable, formatChangeable, false );
	}

	public PrintPreview(PartOfModelHierarchy model, Previewable pc, boolean fontChangeable, boolean formatChangeable, boolean formShowable) {
		this( model, pc, fontChangeable, formatChangeable, formShowable, false, true );
	}

	public PrintPreview(PartOfModelHierarchy model, Previewable pc, boolean fontChangeable, boolean formatChangeable, boolean formShowable, boolean picturesPerPageSetable) {
		this( model, pc, fontChangeable, formatChangeable, formShowable, picturesPerPageSetable, true );
	}

	public PrintPreview(PartOfModelHierarchy model, Previewable pc, boolean fontChangeable, boolean formatChangeable, boolean formShowable, boolean picturesPerPageSetable, boolean scaleWhenPossible) {
		super( model );
		setPreviewedComponent(pc);
		// Runs before the flags are stored, so the Previewable's pages are built before anything
		// reads its page count.
		pc.updateBook();
		fontChangeable_ = fontChangeable;
		formatChangeable_ = formatChangeable;
		formShowable_ = formShowable;
		scaleWhenPossible_ = scaleWhenPossible;
		picturesPerPageSetable_ = picturesPerPageSetable;
	}
	
	
	
	/**
	 * The flags pass through unchanged; the view decides from them which controls to build.
	 */
	public ApplicationView createView() {
		return new PrintPreviewerView( this, fontChangeable_, formatChangeable_, formShowable_, scaleWhenPossible_, picturesPerPageSetable_);
	}

	/**
	 * Both keys start enabled and match the two commands menuActionPerformed handles.
	 */
	public Hashtable<String, Boolean> initialMenuCommandList() {
		Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>(); 
		ht.put( "print", Boolean.TRUE );
	    ht.put( "pageSetup", Boolean.TRUE );
		return ht;
	}

	public void finalizeClosing() {
		// The page count is re-read on each pass; printables that are not Page instances are left
		// untouched.
		for( int i = 0; i < previewedComponent_.getNumberOfPages(); ++i ) {
			Printable p = previewedComponent_.getPrintable( i );
			if( p instanceof Page ) {
				if (Util.DEBUG)
					System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".finalizeClosing()" + ": " + "deleting page" + " "  + p );
				((Page)p).deletePage();
			}
		}
	}

	public void setPreviewedComponent(Previewable c) {
		previewedComponent_ = c;
	}
	
	public Previewable getPreviewedComponent() {
		return previewedComponent_;
	}
	
	
	/**
	 * Setting and clearing the dirty state do nothing and isDirty always returns false, so the
	 * preview never reports unsaved changes.
	 */
	public void setDirty() {
		// remains not dirty
	}
	
	public void clearDirty() {
	}
	
	public boolean isDirty() {
		return false;
	}

	/**
	 * Any other command is ignored, which lets actionPerformed forward every event here after its
	 * own checks.
	 */
	public void menuActionPerformed( String menCommand ) {
		if( menCommand.equals( "print" ) )
			print();
		if( menCommand.equals( "pageSetup" ) )
			pageSetup();
	}

	public void actionPerformed(ActionEvent e) {
		String com1 = e.getActionCommand();
		
		// The selected item is parsed as a float, and values of zero or less are ignored; the view
		// offers only "6" to "14".
		if( com1.equals( "changeSize" ) && e.getSource() instanceof JComboBox ) {
			String ss = (String)((JComboBox)e.getSource()).getSelectedItem();
			float size = Float.parseFloat( ss );
			if( size > 0 )
				setFontSize( size );
		}

		// Parsed as an int from the view's "1" to "4" choices; values of zero or less are ignored.
		if( com1.equals( "changePicPerSize" ) && e.getSource() instanceof JComboBox ) {
			String ss = (String)((JComboBox)e.getSource()).getSelectedItem();
			int number = Integer.parseInt( ss );
			if( number > 0 )
				setPicturesPerPage( number );
		}

		if( com1.equals("scaleToFitX") ) 
			scaleToFitX();

		if( com1.equals("scaleToFitY") ) 
			scaleToFitY();

		if( com1.equals("scaleToFit") ) 
			scaleToFit( false );

		// Every event is forwarded, so the print and pageSetup buttons are handled there, and
		// commands already handled above match nothing further.
		menuActionPerformed( e.getActionCommand() );  	
	}

	
	
	
	/**
	 * printRequest runs on a new thread, and the top view is made visible again afterwards; on a
	 * PrinterException the stack trace is printed and a warning dialog shows the exception's
	 * message.
	 */
	public void print() {
		final Component tv = getTopView();
		Thread t = new Thread( new Runnable() {
			public void run() {
				try{
					getPreviewedComponent().printRequest();
					tv.setVisible( true );
					}
				catch( PrinterException e ) {
					e.printStackTrace();
					MTUtil.showMessageDialog( tv, Messages.getString("PrintPreview.0000") + ":\n" + e.getMessage(), Messages.getString("PrintPreview.0001"), JOptionPane.WARNING_MESSAGE );
					}
				}
			} );
		t.start();
	}

	/**
	 * Page setup can change the page count, so the page list is rebuilt before the repaint; this
	 * thread does not take the repagination lock.
	 */
	public void pageSetup() {
		final Component tv = getTopView();
		Thread t = new Thread( new Runnable() {
			public void run() {
				getPreviewedComponent().pageSetup();
				tv.setVisible( true );
				PrintPreviewerView v = (PrintPreviewerView)getView();
				v.setPageList( getPreviewedComponent().getNumberOfPages() );
				v.updateView();
				}
			} );
		t.start();
	}

	/**
	 * The new size usually changes pagination, so the page list is rebuilt from the fresh count
	 * inside the lock before repainting.
	 */
	public void setFontSize( final float fontSize ) {
		Thread t = new Thread( new Runnable() {
			public void run() {
				synchronized( repaginationLock_ ) {
					getPreviewedComponent().setFontSize( fontSize );
					PrintPreviewerView v = (PrintPreviewerView)getView();
					v.setPageList( getPreviewedComponent().getNumberOfPages() );
					v.updateView();
					}
				}
			} );
		t.start();
	}

	public void setPicturesPerPage( final int number ) {
		Thread t = new Thread( new Runnable() {
			public void run() {
				synchronized( repaginationLock_ ) {
					getPreviewedComponent().setPicturesPerPage( number );
					PrintPreviewerView v = (PrintPreviewerView)getView();
					v.setPageList( getPreviewedComponent().getNumberOfPages() );
					v.updateView();
					}
				}
			} );
		t.start();
	}

	/**
	 * Only repaints and keeps the page list; it takes no lock.
	 */
	public void setShowForm( final boolean showForm ) {
		Thread t = new Thread( new Runnable() {
			public void run() {
				System.out.println( "ShowForm=" + showForm );
				getPreviewedComponent().setShowForm( showForm );
				PrintPreviewerView v = (PrintPreviewerView)getView();
				v.updateView();
				}
			} );
		t.start();
	}

	/**
	 * When the Previewable is not Scaleable the thread does nothing; the field is read directly
	 * rather than through the getter.
	 */
	public void scaleToFitX() {
		Thread t = new Thread( new Runnable() {
			public void run() {
				if( previewedComponent_ instanceof  Scaleable ) {
					synchronized( repaginationLock_ ) {
						((Scaleable)previewedComponent_).scaleToFitX();
						PrintPreviewerView v = (PrintPreviewerView)getView();
						v.setPageList( getPreviewedComponent().getNumberOfPages() );
						v.updateView();
						}
					}
				}
			} );
		t.start();
	}

	public void scaleToFitY() {
		Thread t = new Thread( new Runnable() {
			public void run() {
				if( previewedComponent_ instanceof  Scaleable ) {
					synchronized( repaginationLock_ ) {
						((Scaleable)previewedComponent_).scaleToFitY();
						PrintPreviewerView v = (PrintPreviewerView)getView();
						v.setPageList( getPreviewedComponent().getNumberOfPages() );
						v.updateView();
						}
					}
				}
			} );
		t.start();
	}

	/**
	 * The flag passes straight to the Scaleable; actionPerformed always passes false.
	 */
	public void scaleToFit( final boolean useSymmetricScaling ) {
		Thread t = new Thread( new Runnable() {
			public void run() {
				if( previewedComponent_ instanceof  Scaleable ) {
					synchronized( repaginationLock_ ) {
						((Scaleable)previewedComponent_).scaleToFit( useSymmetricScaling );
						PrintPreviewerView v = (PrintPreviewerView)getView();
						v.setPageList( getPreviewedComponent().getNumberOfPages() );
						v.updateView();
						}
					}
				}
			} );
		t.start();
	}

	
}
