/*
 * Builds the Swing window for a print preview: a toolbar of controls wired to the PrintPreview
 * model or to this view, above a scrollable PreviewComponent that draws one page. The model calls
 * setPageList and updateView after it repaginates. Page selection and the show-form checkbox are
 * handled here in actionPerformed. The page combo's selected index is the zero-based page index
 * handed to PreviewComponent, which frames the imageable area and lets the page's Printable paint
 * into its Graphics.
 */
package com.privotix.meditools.appl.print;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class PrintPreviewerView extends ApplicationView implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JComboBox page_;
	
	private PreviewComponent component_;

	/**
	 * PrintPreview.actionPerformed parses these strings as floats.
	 */
	private static final String[] sizeList = new String[] {"6", "7", "8", "9", "10", "11", "12", "13", "14"};

	/**
	 * PrintPreview.actionPerformed parses these strings as ints.
	 */
	private static final String[] picList = new String[] {"1", "2", "3", "4"};

	
	public PrintPreviewerView( PrintPreview model, boolean fontChangeable, boolean formatChangeable, boolean formShowable, boolean scaleWhenPossible, boolean picturesPerPageSetable ) {

		super( model );
		getContentPane().setLayout(new BorderLayout());
		
		JPanel buttonPanel = new JPanel();
		JButton print  = new JButton( Messages.getString("PrintPreviewerView.0000") + "..." );
		// The print, setup, scaling and combo-box controls send their events to the model; the
		// show-form checkbox and page selection come to this view.
		print.addActionListener( model );
		print.setActionCommand( "print" );
		buttonPanel.add( print );
	
		if( formatChangeable ) {
			JButton setup = new JButton( Messages.getString("PrintPreviewerView.0001") + "..." );
			setup.addActionListener( model );
			setup.setActionCommand( "pageSetup" );
			buttonPanel.add( setup );
			}

		if( formShowable ) {
			JCheckBox showForm  = new JCheckBox( Messages.getString("PrintPreviewerView.0002") );
			showForm.addActionListener( this );
			showForm.setActionCommand( "showForm" );
			buttonPanel.add( showForm );
			}
		
		// Scaling controls are built only when the Previewable implements Scaleable and the flag
		// allows it. setSelected on the horizontal button fires no action, so no scaling is
		// requested until a button is clicked.
		if( model.getPreviewedComponent() instanceof Scaleable &&
			scaleWhenPossible ) {
			
			Box fitGroup = Box.createHorizontalBox();
			TitledBorder b = BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), Messages.getString("PrintPreviewerView.0003") );
			fitGroup.setBorder( b );
			
			JRadioButton fitH = new JRadioButton( Messages.getString("PrintPreviewerView.0004") );
			fitH.addActionListener( model );
			fitH.setActionCommand( "scaleToFitX" );
			fitH.setSelected( true );
			fitH.setPreferredSize( new Dimension( 50, 16 ) );
			fitH.setAlignmentY( BOTTOM_ALIGNMENT );
								
			JRadioButton fitV = new JRadioButton( Messages.getString("PrintPreviewerView.0005") );
			fitV.addActionListener( model );
			fitV.setActionCommand( "scaleToFitY" );
			fitV.setPreferredSize( new Dimension( 50, 16 ) );
			fitV.setAlignmentY( BOTTOM_ALIGNMENT );
								
			JRadioButton fitP = new JRadioButton( Messages.getString("PrintPreviewerView.0006") );
			fitP.addActionListener( model );
			fitP.setActionCommand( "scaleToFit" );
			fitP.setPreferredSize( new Dimension( 50, 16 ) );
			fitP.setAlignmentY( BOTTOM_ALIGNMENT );
			
			ButtonGroup group = new ButtonGroup();
			group.add( fitH );
			group.add( fitV );
			group.add( fitP );
					
			fitGroup.add( fitH );
			fitGroup.add( fitV );
			fitGroup.add( fitP );
		
			buttonPanel.add( fitGroup );		
			}
		
		
		if( fontChangeable ) {
			buttonPanel.add( new JLabel("    " + Messages.getString("PrintPreviewerView.0007")+":" ) );
	
			JComboBox size = new JComboBox(sizeList);
			// The font size is truncated before matching, so 10.5 selects "10". A size outside 6
			// to 14 matches no item and leaves the default selection. The listener is added
			// afterwards, so this initial selection sends no changeSize.
			size.setSelectedItem( String.valueOf( (int)(model.getPreviewedComponent().getFontSize()) ) );
			size.setEditable( false );
			size.setPreferredSize( new Dimension( 50, 22 ) ); 
			size.addActionListener( model );
			size.setActionCommand( "changeSize" );
			buttonPanel.add( size );
			}

		if( picturesPerPageSetable ) {
			buttonPanel.add( new JLabel("    Bilder/Seite:" ) );
	
			JComboBox size = new JComboBox(picList);
			size.setSelectedItem( String.valueOf( model.getPreviewedComponent().getPicturesPerPage() ) );
			size.setEditable( false );
			size.setPreferredSize( new Dimension( 50, 22 ) ); 
			size.addActionListener( model );
			size.setActionCommand( "changePicPerSize" );
			buttonPanel.add( size );
			}

		
		buttonPanel.add( new JLabel("    " + Messages.getString("PrintPreviewerView.0008") + ":" ) );
		// Starts empty so that the first setPageList call sees index -1 and selects page 0; the
		// listener is attached only after the list is filled.
		page_ = new JComboBox( new Integer[0] );
		setPageList( model.getPreviewedComponent().getNumberOfPages() );
		page_.setEditable( false );
		page_.setPreferredSize( new Dimension( 50, 22 ) ); 
		page_.addActionListener( this );
		page_.setActionCommand( "displayPage" );
		buttonPanel.add( page_ );		
		getContentPane().add(buttonPanel,BorderLayout.NORTH);

		component_ = new PreviewComponent( model );
		JScrollPane scroller = new JScrollPane( component_ );
		getContentPane().add( scroller, BorderLayout.CENTER );
		}
		
		

	/**
	 * Keeps the previous selection where it is still valid and otherwise clamps it to the last
	 * page. For example, with index 4 selected and the count dropping to 3, index 2 is selected.
	 * With a count of 0 the list is empty and index -1 clears the selection.
	 */
	public void setPageList( int c ) {
		int selPage = page_.getSelectedIndex();
		if( selPage == -1 )
			selPage = 0;
		page_.removeAllItems();
		for( int i = 1; i <= c; ++i )
			page_.addItem( new Integer(i) );
		if( selPage >= c )
			page_.setSelectedIndex( c-1 );
		else
			page_.setSelectedIndex( selPage );
	}
	
	public void setPageNum( int pageIndex ) {
		component_.setPageNum( pageIndex );
	}

	public String defaultTitle() {
		return Messages.getString("PrintPreviewerView.0009");
	}
	
	public Point initialLocation() {
		return new Point( 10, 10 );
	}

	/**
	 * Sizes the window from the first page's format, adds 25 to the width and caps the result at
	 * 700 by 640; a 595 by 842 page gives 620 by 640.
	 */
	public Dimension initialDimension() {
		PageFormat f = ((PrintPreview)getModel()).getPreviewedComponent().getPageFormat( 0 );
		int w = Math.min( (int)(f.getWidth())+25, 700 );
		int h = Math.min( (int)(f.getHeight()), 640 );
		return new Dimension( w, h );
	}

	/**
	 * Refreshes the preview component's UI and sets the window's bounds again, unchanged.
	 */
	public void updateView() {
		component_.updateUI();
		setBounds( getBounds() );
	}


	class PreviewComponent extends JComponent {
		private static final long serialVersionUID = 1L;
		
		PrintPreview model_;
		int pageNum_;
		
		public PreviewComponent( PrintPreview model ) {
			super();
			model_ = model;
			pageNum_ = 0;
			setBackground( SystemColor.white );
			}
			
		/**
		 * Every page is sized by page 0's format. With no pages the size is zero, so the scroll
		 * pane shows nothing.
		 */
		public Dimension getPreferredSize()	{
			if( ((PrintPreview)getModel()).getPreviewedComponent().getNumberOfPages() <= 0 )
				return new Dimension( 0, 0 );
			PageFormat f = ((PrintPreview)getModel()).getPreviewedComponent().getPageFormat( 0 );
			return new Dimension( (int)(f.getWidth()), (int)(f.getHeight()) );
		}

		public void setPageNum( int n ) {
			pageNum_ = n;
			repaint();
		}

		/**
		 * Clears the preferred area to white, frames the imageable area, clamps a page index left
		 * stale by repagination down to the last page, and then lets that page's Printable draw.
		 * Any exception is caught and its stack trace printed, which leaves whatever was already
		 * drawn.
		 */
		public void paint( Graphics g ) {
			Graphics2D g2d = (Graphics2D) g;
			try {
				PageFormat f = ((PrintPreview)getModel()).getPreviewedComponent().getPageFormat( 0 );
				Dimension s = getPreferredSize();
		    	g2d.setColor( SystemColor.white );
		    	g2d.fillRect( 0, 0, (int)s.getWidth(), (int)s.getHeight() );
		    	// frame around the imageable area
		    	g2d.setColor( SystemColor.lightGray );
		    	// The frame sits one pixel outside each edge of the imageable area, hence the -1
		    	// offsets and +2 sizes.
		    	g2d.drawRect(	(int)(f.getImageableX())-1, (int)(f.getImageableY())-1,
		    					(int)(f.getImageableWidth()) +2, (int)(f.getImageableHeight()) +2 );
		    	g2d.setColor( SystemColor.black );
		    	Previewable p = model_.getPreviewedComponent();
		    	if( pageNum_  >= p.getNumberOfPages() )
		    		pageNum_ = p.getNumberOfPages()-1;
		    			    	
		    	// The Printable gets page 0's format together with the selected page index.
		    	p.getPrintable( pageNum_ ).print(g,f,pageNum_);
		    	}
		    catch( Exception e ) {
		    	e.printStackTrace();
		    	}
			}
		}



		/**
		 * displayPage shows the combo's zero-based index and scrolls back to the top-left corner.
		 * showForm calls the Previewable directly on this thread, whereas PrintPreview.setShowForm
		 * uses a new thread.
		 */
		public void actionPerformed(ActionEvent e) {

			if( e.getActionCommand().equals("displayPage") ) {
				component_.setPageNum( page_.getSelectedIndex() );
				component_.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
				}

			if( e.getActionCommand().equals("showForm") ) {
				JCheckBox showForm  = (JCheckBox)(e.getSource());
				((PrintPreview)getModel()).getPreviewedComponent().setShowForm( showForm.isSelected() );
				updateView();
				}

		}

}
