package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.utilities.Util;

import java.awt.SystemColor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Text field bound to a single DOM attribute. The value is optionally translated between XML and
 * display form, and it is written back by update().
 */
public class XMLTextField extends JTextField implements XMLTagEditorIfc, DragGestureListener {
	private static final long serialVersionUID = 1L;
	
	private String _tagName = "";
    protected Attr _attrNode = null;
    private boolean _dirty = false;
    private UndoManager _undoManager = null;
    private boolean _guiStructureInitialized = false;
	private ApplicationView _applicationView = null;
	private int _switchTabIndex = -1;
	private String _module = null;
	private XMLDocument _document = null;
	private DragGestureRecognizer _recognizer = null;
	private boolean _editItemsEnabled = true;
	private boolean _nowItemEnabled = true;
	private boolean _textbausteineEnabled = true;
	private boolean _cxMenuEnabled = true;
	private boolean _changeFocusOnEnter = false;

	public XMLTextField() {
		super();
		
		// set default text field appearance
    setBorder(BorderFactory.createLineBorder(SystemColor.window));

    // set default text field color
    setBackground(SystemColor.window);
    
    // prepare keyboard handling
    // disable default focus traversal keys; focus transfer is done by the key listener
    setFocusTraversalKeysEnabled(false);
    // Default traversal keys are off, so Tab reaches this listener and
    // MTUtil.dispatchFocusTransfer decides where the focus goes.
    MyListener ml = new MyListener(this);
    addKeyListener(ml);
    
    // prepare for mouse handling (context menu)
    addMouseListener(new TFMouseAdapter(this));
    
   // register as drag gesture listener; gestures are dispatched via MTUtil
    _recognizer = DefaultDragSource_.
          createDefaultDragGestureRecognizer(
        this,
        DnDConstants.ACTION_COPY_OR_MOVE, this);
		// Dropping onto this field is switched off. The field only starts drags, which are handed
		// to MTUtil.
		if ( getDropTarget() != null ) {
			getDropTarget().setActive(false);
		}
	}

	@Override
	public void finalize() throws Throwable {
		if ( this.getDocument() != null && _applicationView != null ) {
			this.getDocument().removeUndoableEditListener(_applicationView.getModel().getUndoManager());
		}
		
		super.finalize();
		
		_attrNode = null;
		_applicationView = null;
		_document = null;

		// handle  drag and  drop.
		if ( _recognizer != null ) {
			_recognizer.removeDragGestureListener( this );
			_recognizer = null;
		}
        
		// clean undo manager.
		if ( _undoManager != null ) {
			_undoManager.discardAllEdits();
			_undoManager = null;
		}
	}
	/* (non-Javadoc)
	 * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#getRootTag()
	 */
	@Override
	public String getRootTag() {
		return MTUtil.getRootTagFor(this);
	}
	
    /**
     * Updates permission state {enabled | disabled} for this component depending
     * on the configured Module tag of this component.
     */
    public void updatePermissionState()
    {
      // This sets the enabled state outright, so a call after connect() can re-enable a field that
      // connect() disabled for lack of write access.
      if ( MTAuthenticator.testPermission(_module))
      {
        setEnabled( true);
      }
      else
      {
        setEnabled( false);
      }
    }

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#connect(org.w3c.dom.Node, boolean, boolean)
   */
  @Override
	public void connect( org.w3c.dom.Node attr, boolean isWriteAccess, boolean doChangeDirtyMode ) {
    if (Util.DEBUG) System.err.println(new StringBuilder(Util.getClassNameWithoutPackage(this)).append( ".connect()" ).append( ": " ).append( "connecting to" ).append( " " ).append( (attr == null) ? null : attr.getNodeName()  ).append( " " ).append( "tag" ).append( "=" ).append( _tagName ).append( " " ).append( "parent" ).append( "=" ).append( Util.getClassNameWithoutPackage(getParent()) ).toString());
    if (Util.DEBUG) System.err.println(new StringBuilder(Util.getClassNameWithoutPackage(getClass())).append( ".connect()" ).append( ": " ).append( "connecting to" ).append( " " ).append( attr ).append( "--> " ).append( (attr instanceof Attr) ? ((Attr)attr).getValue() : null ).toString());
    try { 
        // A node that is not an Attr makes this cast throw before the assignment, so the field
        // keeps its text, drops its previous attribute below and logs the error.
        _attrNode = (Attr)attr;
        // A null node detaches the field through finalize(), which clears the attribute, view,
        // document and drag recognizer, and returns with the current text left in place.
        if (_attrNode == null) {
          try {
            finalize();
          } catch (Throwable e) {
          }
          return;
        }
        if (_recognizer == null) {
          _recognizer = DefaultDragSource_.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
        }
        
        // The text is loaded before dirty mode is switched on, so the first connect does not flag
        // the field dirty. Once dirty mode is on, later connects do, because nothing here switches
        // it off.
        setText(translateXmlToGui(getTextToInsert(_attrNode)));
        // This can only disable the field. A field already disabled, for example by
        // updatePermissionState, stays disabled even with write access.
        if (isEnabled())
          setEnabled(isWriteAccess);
        if (doChangeDirtyMode) {
          try {
            ((XTFDocument)getDocument()).setDirtyMode(true);
          } catch (Exception ex) {
            System.err.println(new StringBuilder(Util.getClassNameWithoutPackage(getClass())).append( ".connect()" ).append( ": " ).append( "Document not of type XTFDocument." ).toString());
          }
        }
    }
    catch (ClassCastException ex) {
        _attrNode = null;
        System.err.println(new StringBuilder(Util.getClassNameWithoutPackage(getClass())).append( ".connect()" ).append( ": " ).append( "Node to connect to ist not of type Attr!" ).toString());
    }
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#computeValue(com.privotix.meditools.documents.XMLDocument)
   */
  @Override
	public void computeValue(XMLDocument doc) {
	}
	
    /**
     * Can be overriden by subclasses for special behaviour at insert time.
     * @param attr The attribute to be converted to a GUI-object.
     * @return The text to be inserted (default is attribute value from XML).
     */
    protected String getTextToInsert (org.w3c.dom.Attr attr)
    { 
        return attr.getValue();
    }

    /**
	 * Get the top level application view which this editor
	 * belongs to.
	 * @return The ApplicationView.
	 */
	@Override
	public ApplicationView getApplicationView() {
		// The view is looked up lazily and cached. While the lookup returns null, every call
		// repeats it.
		if ( _applicationView == null ) {
			_applicationView = Util.getApplicationView(this);
		}
		return _applicationView;
	}

	@Override
	public void doLayout() {
		super.doLayout();
		// The view listeners are attached once, at the first layout. The flag is set even if no
		// view was found at that point.
		if ( !_guiStructureInitialized ) {
			_guiStructureInitialized = true;
			// provide focus and caret listener for the top level
			// application view
			this.addFocusListener(getApplicationView());
			this.addCaretListener(getApplicationView());
		}
	}

	/**
	 * Setup undo manager.
	 */
	protected void setUndoManager() {
	    // The document's edits are fed to the view's undo manager. Without a view, no edits are
	    // recorded.
	    ApplicationView topView = getApplicationView();
	    if ( topView != null ) {
			// register with current application view's undo handler
	    	getDocument().removeUndoableEditListener(topView.getModel().getUndoManager());
	    	getDocument().addUndoableEditListener(topView.getModel().getUndoManager());
	    }
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#update()
   */
  @Override
	public void update() {
		// Writes the translated text back to the connected attribute. This does nothing while no
		// attribute is connected.
		if (_attrNode != null)
      _attrNode.setValue(translateGuiToXml( getText() ));
	}

	/**
	 * Each pair is stored in both directions, and a later pair with the same key replaces the
	 * earlier one. _x2g_map is a Hashtable, so a null xmlString or guiString throws. Example:
	 * ("1","ja") shows "ja" for XML value "1" and writes "1" back when "ja" is entered.
	 */
	public void addTranslationPair( String xmlString, String guiString ) {
		if ( _g2x_map == null ) {
			_g2x_map = new HashMap<String,String>();
		}
		if ( _x2g_map == null ) {
			_x2g_map = new Hashtable<String,String>();
		}
		_g2x_map.put( guiString, xmlString );
		_x2g_map.put( xmlString, guiString );
	}
	
  HashMap<String,String> _g2x_map=null;
	Hashtable<String,String> _x2g_map=null;
	/**
	 * Values without a pair pass through unchanged. With no pairs registered, every value passes
	 * through.
	 */
	protected String translateXmlToGui( String inText ) {
		if ( _x2g_map == null || _x2g_map.isEmpty() )
			return inText;
		String outText = _x2g_map.get( inText );
		
		// if not found with translation table,
		// return the original input.
		return ( outText == null ) ? inText : outText;
	}
	protected String translateGuiToXml( String inText ) {
		if ( _g2x_map == null || _g2x_map.isEmpty() )
			return inText;
		String outText = _g2x_map.get( inText );
		
		// if not found with translation table,
		// return the original input.
		return ( outText == null ) ? inText : outText;
	}
	
	protected boolean existsKeyInGuiMap( String guiKey ) {
		if ( _g2x_map == null || _g2x_map.isEmpty() )
			return false;
		return _g2x_map.containsKey(guiKey);
	}
	
  /**
   * Defines whether edit items (cut&paste et alt.) shall be
   * displayed in context menu.
   * @param enabled If <code>true</code>, items are displayed
   *  (if cx menu enabled), otherwise omitted.
   */
  public void setEditItemsEnabled( boolean enabled ) {
  	this._editItemsEnabled = enabled;
  }
  
  public boolean getEditItemsEnabled( ) {
  	return this._editItemsEnabled;
  }
  
  /**
   * Defines whether the "now" item shall be
   * displayed in context menu.
   * @param enabled If <code>true</code>, the item is displayed
   *  (if cx menu enabled), otherwise omitted.
   */
  public void setNowItemEnabled( boolean enabled ) {
  	this._nowItemEnabled = enabled;
  }
  
  public boolean getNowItemEnabled( ) {
  	return this._nowItemEnabled;
  }

  /**
   * Defines whether Textbausteine  shall be
   * displayed in context menu.
   * @param enabled If <code>true</code>, items are displayed
   *  (if cx menu enabled), otherwise omitted.
   */
  public void setTextBausteineEnabled( boolean enabled ) {
  	this._textbausteineEnabled = enabled;
  }
  
  public boolean getTextBausteineEnabled( ) {
  	return this._textbausteineEnabled;
  }

  /**
   * Defines which group of items(editItems, nowItem, textbausteine) shall be
   * displayed in context menu.
   * @param editItems If <code>true</code>, edit items are displayed (if cx menu enabled), otherwise omitted.
   * @param nowItem If <code>true</code>, the "now" item is displayed (if cx menu enabled), otherwise omitted.
   * @param textbausteine If <code>true</code>, Textbausteine are displayed (if cx menu enabled), otherwise omitted.
   */
  public void setItemsEnabled( boolean editItems, boolean nowItem, boolean textbausteine ) {
  	setEditItemsEnabled(editItems);
  	setNowItemEnabled(nowItem);
  	setTextBausteineEnabled(textbausteine);
  }
  
  /**
   * Defines whether context menu shall be on display or not.
   * @param enabled If <code>true</code>, menu is displayed,
   * otherwise not visible.
   */
  public void setCxMenuEnabled( boolean enabled ) {
  	this._cxMenuEnabled = enabled;
  }
  
  /**
   * Indicates if the cx menu is on display.
   * @return <code>true</code> if menu is shown,
   * otherwise <code>false</code>.
   */
  public boolean getCxMenuEnabled( ) {
  	return this._cxMenuEnabled;
  }

/* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#setXMLDocument(com.privotix.meditools.documents.XMLDocument)
   */
  @Override
	public void setXMLDocument(XMLDocument document) {
		_document = document;
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#getXMLDocument()
   */
  @Override
	public XMLDocument getXMLDocument() {
		return _document;
	}
	
  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#setTagName(java.lang.String)
   */
  @Override
	public void setTagName( String tagName ) {
		_tagName = tagName;
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#getTagName()
   */
  @Override
	public String getTagName() {
		return _tagName;
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#getModule()
   */
  @Override
	public String getModule() {
		return _module;
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#setModule(java.lang.String)
   */
  @Override
	public void setModule(String module) {
		_module = module;
		updatePermissionState();
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#setDirty()
   */
  @Override
	public void setDirty() {
		_dirty = true;
		ApplicationView v = getApplicationView();
		if ( v != null ) {
			v.setDirty();
		}
		if ( _undoManager == null) {
			setUndoManager();
		}
	}

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#clearDirty()
   */
  @Override
	public void clearDirty() {
		_dirty = false;
	}
	

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#getDirty()
   */
  @Override
	public boolean getDirty() {
		return _dirty;
	}
	

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#getSwitchTabIndex()
   */
  @Override
	public int getSwitchTabIndex() {
		return _switchTabIndex;
	}
	

  /* (non-Javadoc)
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc#setSwitchTabIndex(int)
   */
  @Override
	public void setSwitchTabIndex(int index) {
		_switchTabIndex = index;
	}

	/**
	 * Defines whether the Enter key transfers the focus.
	 * @param doIt If <code>true</code>, Enter moves the focus on.
	 */
	public void setChangeFocusOnEnter( boolean doIt ) {
		this._changeFocusOnEnter = doIt;
	}
	
	public boolean changeFocusOnEnter() {
		return this._changeFocusOnEnter;
	}
	
	class TFMouseAdapter extends MouseAdapter {
		XMLTextField tf;
		public TFMouseAdapter(XMLTextField field) {
			tf = field;
		}
		// Some platforms report the popup trigger on press, others on release.
		@Override
		public void mousePressed( MouseEvent e ) {
			mouseReleased(e);
		}
		@Override
		public void mouseReleased( MouseEvent e ) {
			
			// Focus is requested before the menu is built so that the menu acts on this field.
			// Focus is still taken when the menu is disabled.
			if ( e.isPopupTrigger() ) {
				tf.requestFocus();
				if ( _cxMenuEnabled && isEnabled() ) 
					ContextMenuHolder.showContextMenu(e.getComponent(),e.getX(),e.getY(),
							_editItemsEnabled, _nowItemEnabled, _textbausteineEnabled);
				
			}
		}
	}
	
	@Override
	protected Document createDefaultModel() {
		return new XTFDocument();
	}
	
	
	/**
	 * If the tag name has no "@", pos is -1 and substring(0,0) is empty, so the path becomes
	 * "Body/Modul1/datum". A missing, empty or unparsable attribute falls back to the creation
	 * date, because the exception is swallowed.
	 */
	protected Date getLowLevelTestDate() {

		// the tag name of this component looks like
		// "a_Diagnose@bezeichnung"; the "@datum" attribute of the
		// same element is found by cutting away the part after the
		// "@" character and appending "datum" to the full path.
		// Example: "a_Diagnose@bezeichnung" becomes
		//          "Body/Modul1/a_Diagnose@datum"
		
		// get cut off position
		  int pos = getTagName().indexOf("@");
		// generate new full attribute path
		  String dateTag = new StringBuilder("Body/Modul1/").append(getTagName().substring(0,pos+1)).append( "datum" ).toString();
		// default is the creation date of the document
		Date expDate = this.getXMLDocument().getDescriptor().getCreationdate();

		// the "@datum" attribute of the component - if it exists -
		// overrides the default date
		try {
			String s = getXMLDocument().getAttribute(dateTag, false);
			if ( s != null && s.length() > 0 ) {
				expDate = new Date( Util.parseTimestamp(s).getTime());
			}
		}
		catch ( Exception e ) {
		}
		return expDate;
	}
	
	/**
	 * Text model that flags the field dirty on the first insert or remove, but only while dirty
	 * mode is on. Once _dirty is set, later edits skip setDirty(). The flag is set before the
	 * change is applied, so it stays set even if the edit throws BadLocationException.
	 */
	class XTFDocument extends PlainDocument {
    private static final long serialVersionUID = 1L;

    boolean dirtyMode = false;
    
		public XTFDocument() {
			super();
		}
		
	  @Override
	  public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
	    if (dirtyMode && !_dirty)
	      setDirty();
	    super.insertString(offs,str,attributes);
	  }

	  @Override
	  public void remove(int offs, int len) throws BadLocationException {
	    if (dirtyMode && !_dirty)
	      setDirty();
	    super.remove(offs,len);
	  }

	  public boolean getDirtyMode() {
	    return dirtyMode;
	  }
	  
	  public void setDirtyMode(boolean dirtyModeOn) {
	    dirtyMode = dirtyModeOn;
	  }
	  
	}  
	
	
	class MyListener implements KeyListener {
		
		XMLTextField component;
		
		public MyListener(XMLTextField comp)
		{
			component = comp;
		}
		
		@Override
		public void keyPressed( KeyEvent e ) {
			
			// The context menu gets the keystroke first. Focus transfer is dispatched either way,
			// and the event is consumed only if the menu handled it.
			KeyStroke ks = KeyStroke.getKeyStroke( e.getKeyCode(), e.getModifiers() );
			boolean isProcessed = ContextMenuHolder.getSoleInstance().processKeyStroke( ks, component );
			MTUtil.dispatchFocusTransfer(component, e, _changeFocusOnEnter);
			if ( isProcessed ) {
				e.consume();
			}
		}
		
		@Override
		public void keyReleased( KeyEvent e ) {
		}
		
		@Override
		public void keyTyped( KeyEvent e ) {
		}
	}

	/**
	 * Handles drag gesture requests.
	 * @param dge Event indicating the requested gesture.
	 */
	@Override
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		MTUtil.dispatchDragGesture(dge);
	}
	
}
