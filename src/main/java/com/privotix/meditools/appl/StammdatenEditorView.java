package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * StammdatenEditorView
 * 
 * <p>
 * Editor view for Stammdaten (PIS) documents. Shows the data editor
 * (see {@link StammdatenEditor}) in one tab and a panel to edit the
 * patient's picture in another tab.
 * </p>
 *
 */
public class StammdatenEditorView extends XMLEditorView implements ActionListener {

  private static final long serialVersionUID = 1L;
  
  /**
   * TOP and LEFT give the initial window position. MAX_WIDTH and MAX_HEIGHT cap the initial size
   * computed in initialDimension.
   */
  protected static final int TOP= 0;
  protected static final int LEFT= 300;
  protected static final int MAX_WIDTH= 624;
  protected static final int MAX_HEIGHT= 500;

  // Graphical interface elements, including a separate "Patient picture" 
  // panel.
  private JPanel     imagePanel_ = new JPanel();    /* contains the imagebar_ */
  private JLabel     imageLabel_;
  private JScrollPane scroller_ = null;
  private JTabbedPane tabs_ = new JTabbedPane(JTabbedPane.BOTTOM);
  /**
   * actionPerformed compares button action commands with these texts, so they must equal the
   * commands the image button bar sets on its buttons.
   */
  private String LOAD=      Messages.getString("StammdatenEditorView.0000");
  private String CLEAR=     Messages.getString("StammdatenEditorView.0001");
  private Toolbox.ButtonBar imagebar_;
  /**
   * Raw bytes of the displayed picture. Null means there is no picture, and resizeImage then does
   * nothing.
   */
  private byte[] buffer_ = null;
  
  /**
   * Constructor for this class
   * @param md the application model instance this XMLEditorView is managed by
   * @param title the title of this XMLEditorView
   * @param doc the document which which this XMLEditorView is associated
   */
  public StammdatenEditorView(ApplicationModel md, String title,XMLDocument doc) {
    super(md);
    doc_ = doc;
    setTitle(title);
    setBackground(SystemColor.control);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(waitLabel_, BorderLayout.CENTER);

    // The deferred build puts this cursor back once all panels are built.
    Cursor oldCursor = getCursor();
    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    setCursor(waitCursor);
    waitLabel_.setCursor(waitCursor);

    final StammdatenEditor model= (StammdatenEditor)getModel();
    final StammdatenEditorView editorView = this;
    // A mouse release on the window, for example after dragging its border, refits the picture to
    // the new viewport size.
    addMouseListener(new MouseAdapter() {
             public void mouseReleased(MouseEvent e) {
                 resizeImage();
             }
           });
    
    /* The panels are built later on the event thread so that the
     * window can come up showing the wait label meanwhile.
     */
    SwingUtilities.invokeLater(new Runnable() {
      
      /**
       * Method {@link #setButtonsEnabled(JComponent, boolean, int)}
       * For the read/write access to the document (if none, all
       * pushbuttons must be disabled).
       * @param comp the JComponent whose buttons are to be enabled/disabled
       * @param isWriteAccess indicates whether we actually have writeAccess to the document
       * @param level indicates the recursive levels of the call
       */
      private void setButtonsEnabled(JComponent comp, boolean isWriteAccess,int level) {
        // Only buttons that are currently enabled take the write-access value, so a button that
        // was already disabled stays disabled even with write access. The level argument is only
        // passed down.
        Component[] cl= comp.getComponents();
        for (int i= 0;i < cl.length;i++) {
          if (cl[i] instanceof JButton)
            if (cl[i].isEnabled() == true) {
              cl[i].setEnabled(isWriteAccess);
            }
          if (cl[i] instanceof JComponent)
            setButtonsEnabled((JComponent)cl[i],isWriteAccess,level+1);
        }
      }

      public void run() {  
        // The image document must be initialized before getImageBuffer is read further down.
        model.initializeImageDocument();
        ed_PIS_1_2 editor = new ed_PIS_1_2(doc.getPersonDescriptor().getPersonType());
	    // The first child of the main component is cast to JComponent for the button pass, so the
	    // main component must have at least one child.
	    topview_= editor.getMainComponent();
	    
	    // Set the buttons according to the write access and connect the root
	    // element to the topview_. The last argument of "connect" is passed as true
	    // here; afterwards the obligatory fields are checked.
	    setButtonsEnabled((JComponent)topview_.getComponent(0),doc.isWriteAccess(),0);
	    // Only an XMLTagEditorIfc view is bound to the document root and checked for obligatory
	    // fields.
	    if (topview_ instanceof XMLTagEditorIfc) {
	      if (Util.DEBUG)
	        System.err.println("XMLEditorView: connecting root from " + 
	                           Util.getClassNameWithoutPackage(topview_.getClass()) + " " +
	                           "to" + " " +
	                           (doc.getDocumentElement() == null ? null : doc.getDocumentElement().getNodeName()));
	      ((XMLTagEditorIfc)topview_).connect(doc.getDocumentElement(),doc.isWriteAccess(),true);
	      // Runs after connect so the check sees the values taken from the document.
	      editor.checkObligatory(false);
	    }
	
	    tabs_.addTab(Messages.getString("StammdatenEditorView.0002"),topview_);
	    
	    /****************************** Create/fill image panel *******************************/
	    imageLabel_ = new JLabel();
	    imageLabel_.setHorizontalAlignment(SwingConstants.CENTER);
	    imagePanel_.setLayout(new BorderLayout());
		
	    imagebar_ = Toolbox.createButtonBar(editorView,new String[]{Messages.getString("StammdatenEditorView.0003"),Messages.getString("StammdatenEditorView.0004")});
	    imagebar_.addStrutBefore(5);
	    imagebar_.addStrutAfter(5);
	    
	    // If there is already an image buffer, display it
	    buffer_= model.getImageBuffer();
	    // Without a picture, the bar button is disabled until loadImage supplies one.
	    if (buffer_ != null) {
	      imageLabel_.setIcon(new ImageIcon(buffer_));
	    } else {
	      imagebar_.getButton(Messages.getString("StammdatenEditorView.0005")).setEnabled(false);
	    }
	    scroller_ = new JScrollPane(imageLabel_);
	    imagePanel_.add(scroller_,BorderLayout.CENTER);
	    imagePanel_.add(imagebar_, BorderLayout.SOUTH);

	    tabs_.addTab(Messages.getString("StammdatenEditorView.0006"),imagePanel_);
	    // Tab clicks arrive as mouse releases. tabChanged refits the picture only when its tab is
	    // the selected one.
	    tabs_.addMouseListener(new MouseAdapter() {
          public void mouseReleased(MouseEvent e) {
            tabChanged();
          }
        });
    	    
        // This also removes the wait label
        getContentPane().remove(waitLabel_);
        // The tabs take the centre slot the wait label held.
        getContentPane().add(tabs_,BorderLayout.CENTER);
	    
	    // Button bar at the bottom
	    Toolbox.ButtonBar bb= Toolbox.createButtonBar(editorView,Toolbox.OK_CANCEL);
	    
	    // A bit more spacing after the buttons of this bar
	    bb.addStrutAfter(10);
	    getContentPane().add(bb,BorderLayout.SOUTH);
	    
	    // These are the command names it should handle
	    String[] men= new String[] {
	      "saveChanges",
	      "exportDocument",
	      "print",
	      "printPreview"
	    };
	    
	    // Add the command listeners
	    addCxListener(tabs_,men);
	    addCxListener(topview_,men);
	    addCxListener(bb,men);
      addCxListener(imageLabel_,men);
      addCxListener(imagebar_,men);
	    
	    // The picture is fitted once, after all panels are in place.
	    resizeImage();
	    updateUI();
	    setCursor(oldCursor);
      }
    });
  }
  
  private void tabChanged() {
	if (tabs_.getSelectedComponent() == imagePanel_)
	  resizeImage();
  }
  
  /**
   * Method {@link #resizeImage()}
   * Scales the displayed image so that it fits into the scroller's viewport.
   */
  private void resizeImage() {
	// Fits the picture into the viewport, one pixel smaller each way, keeping its aspect ratio.
	// Example: an 800x600 picture in a 401x301 viewport gives a 400x300 target, f = 400/800 = 0.5,
	// so the result is 400x300. A 600x800 picture there gives f = 300/800 = 0.375, so the result
	// is 225x300.
	if (buffer_ != null) {
      int vpWidth = scroller_.getViewport().getWidth()-1;
      int vpHeight = scroller_.getViewport().getHeight()-1;
      Image oldImage = new ImageIcon(buffer_).getImage();
      // ImageIcon loads the bytes completely, so width and height are known here.
      int ih = oldImage.getHeight(this);
      int iw = oldImage.getWidth(this);
      boolean portrait = ih > iw;
      double f;
      int newWidth,newHeight;
      
      newHeight = ih;
      newWidth = iw;
      
      // We try to resize the image so it fits inside the scroll area/viewport. We first calculate the factor times
      // which the height of the image fits inside the scroller's viewport.
      // If this is a portrait (more upright than wide) picture, 
      if (portrait) {
        f = ((double) vpHeight) / ((double) ih);
        newHeight = (int) Math.floor(ih * f);
        newWidth = (int) Math.floor(iw * f);
        // Now, we check if the new, "squished" image is still too wide. If so, we adjust it again to fit the viewport's width.
        if (newWidth > vpWidth) {
          f = ((double) vpWidth) / ((double) newWidth);
          newHeight = (int) Math.floor(newHeight * f);
          newWidth = (int) Math.floor(newHeight * f);
        }
      } else {
        // Let us first consider adjusting the width. We calculate the factor of the image to adjust. Note that this 
        // can possibly make the image "higher" than the frame is, so we need to adjust the height of the image also.
        f = ((double) vpWidth) / ((double) iw);
        newHeight = (int) Math.floor(ih * f);
        newWidth = (int) Math.floor(iw * f);
        // If we were squishing it so much that it is too high, we adjust the height, and then the width.
        if (newHeight > vpHeight) {
          f = ((double) vpHeight) / ((double) newHeight);
          newHeight = (int) Math.floor(newHeight * f);
          newWidth = (int) Math.floor(newWidth * f);
        }
      }
      // -1 as width keeps the aspect ratio
      Image newImage = oldImage.getScaledInstance(-1,newHeight,Image.SCALE_FAST);
      ((ImageIcon)imageLabel_.getIcon()).setImage(newImage);
      // Revalidating lets the scroller resize and update its scrollbars for the new picture size.
      scroller_.revalidate();
    }
  }

  /**
   * Method {@link #loadImage()}
   * Here we read the image into a byte buffer (buffer_) (using the
   * methods in StammdatenEditor.java), display it 
   * and enable the "clear" button
   */
  public void loadImage() {
	    // If the model still has no buffer after loading, the current picture and buttons stay
	    // unchanged.
	    StammdatenEditor model= (StammdatenEditor)getModel();
	    model.loadImage();
	    if (model.getImageBuffer() != null) {
	      buffer_= model.getImageBuffer();
	      imageLabel_.setIcon(new ImageIcon(buffer_));
	      resizeImage();
	      imagebar_.getButton(Messages.getString("StammdatenEditorView.0007")).setEnabled(true);
	      updateUI();
	    }
  }
  
  /**
   * method {@link #getTopComponent()}
   * @return The topview, the topmost Component in the editor
   */
  protected JComponent getTopComponent() {
	  return topview_;
  }
  
  /**
   * Method {@link #finalize()}
   * Removes the image label from the scroller
   */
  public void finalize() throws Throwable {
	if (scroller_ != null && imageLabel_ != null)
	  scroller_.remove(imageLabel_);
	imageLabel_ = null;
  }
  
  /**
   * Method {@link #cancelChanges()}
   * Ends the dialog, discarding any changes
   */
  public void cancelChanges() {
	  ((StammdatenEditor)getModel()).closedByCancel();
      // Ending the dialog never throws, because any exception from closing is swallowed.
      try { getModel().closeApplication(); }
      catch (Exception e) {            
        // ignore!
      }
  }
  
  /**
   * Method {@link #applyChanges()}
   * Make the changes according to the edits previously made
   */
  public void applyChanges() {
	  ((StammdatenEditor)getModel()).closedByOK();
	  try { getModel().closeApplication(); }
	  catch (Exception e) {            
	    // ignore!
	  }
  }
  
  /**
   * Method {@link #clearImage()}
   * Removes the image and disables the "clear" button
   */
  public void clearImage() {
	  StammdatenEditor model= (StammdatenEditor)getModel();
	  // Both dirty flags are set so the removed picture is saved with the document.
	  model.setImageBuffer(null);
	  model.setDirty();
    model.setImageDirty(true);
	  imageLabel_.setIcon(null);
	  imagebar_.getButton(Messages.getString("StammdatenEditorView.0008")).setEnabled(false);
	  buffer_ = null;
  }
  
  /**
   * implements {@link ActionListener} interface; reacts to
   * button events
   * @param e the event
   */
  public void actionPerformed(ActionEvent e) { 
	// These are independent checks, not else-if, so a command equal to several strings runs each
	// matching action.
	if (e.getActionCommand().equals(Toolbox.OK_COMMAND))
	  applyChanges();
	if (e.getActionCommand().equals(Toolbox.CANCEL_COMMAND))
	  cancelChanges();
	if (e.getActionCommand().equals(LOAD))
	  loadImage();
	if (e.getActionCommand().equals(CLEAR))
	  clearImage();
  }
  
  // initial size and position in new desktop
  public Point initialLocation() {
	  return new Point(LEFT,TOP);
  }

  public Dimension initialDimension() {
	  // The root model must be a Desktop. Example: on a 1024x768 desktop this gives min(719, 624)
	  // by min(763, 500), that is 624x500.
	  Dimension screenSize= ((Desktop) (getModel().getRootModel())).getView().getDesktop().getSize();
	  return new Dimension((int)Math.min(screenSize.getWidth()-LEFT-5, MAX_WIDTH),
			  (int)Math.min(screenSize.getHeight()-TOP-5, MAX_HEIGHT));
  }

  // default title for xmleditorview
  public String defaultTitle() {
    return Messages.getString("StammdatenEditorView.0009");
  }

}
