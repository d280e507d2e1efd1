package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is a <code>JPanel</code> that acts as an XML container.
 *
 * Document, node connection, dirty state and module settings are passed on
 * to the contained components implementing <code>XMLTagEditorIfc</code>.
 *
 */
public class XMLPanel extends JPanel implements XMLTagEditorIfc, XMLContainerIfc {
	private static final long serialVersionUID = -2179270976419185095L;
	/** document that the contained objects use */
	protected XMLDocument document_ = null;
	/** The name of the node referenced */
	protected String tagName_ = null;
	/** The node for the XMLPanel */
	protected Node node_ = null;
	/** is it dirty? */
	protected boolean dirty_ = false;
	protected ApplicationView applicationView_ = null;
	protected String module_ = null;

	private int switchTabIndex_ = -1;	// temp index for tab switching in dialogs

	/**
	 * constructor with no argument ==> default layout
	 */
	public XMLPanel() {}

	/**
	 * constructor  with layoutmanager as argument
	 *
	 * @param layout
	 */
	public XMLPanel(LayoutManager layout) {
		super(layout);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		// Drops the node, document and view references; connect(null) also calls this directly.
		super.finalize();
		node_ = null;
		document_ = null;
		applicationView_ = null;
	}


	/**
	* update the permission state of the the XML container element
	*/
	public void updatePermissionState() {
		// The panel's enabled state follows the permission test for module_.
		if (MTAuthenticator.testPermission(module_)) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	/**
	 * sets the document for the annotation
	 *
	 * @param document the XMLDocument
	 */
	public void setXMLDocument( XMLDocument document )
	{
		document_		= document;

		// Only direct children implementing XMLTagEditorIfc are reached; nested panels pass the
		// document on themselves.
		for( int i = 0; i < getComponentCount() ; i++ )
		{
			Component c = getComponent( i );
			if( c instanceof XMLTagEditorIfc )
			{
				((XMLTagEditorIfc) c).setXMLDocument( document );
			}
		}
	}

	public XMLDocument getXMLDocument()
	{
		return document_;
	}

	/**
 	 * Set the tag for this XMLPanel
	 * @param str the tag name for this container
	 */
	public void setTagName( String str )
	{
		tagName_ = str;
	}

	/**
 	 * Get the tag for this XMLPanel
	 * @return the tag name for this container
	 */
	public String getTagName()
	{
		return tagName_;
	}

	public int getSwitchTabIndex() {
		return switchTabIndex_;
	}

	public void setSwitchTabIndex(int index) {
		switchTabIndex_ = index;
	}

	/**
 	 * Get the tag for this XMLPanel's root tag
	 * @return the tag name for this container
	 */
	public String getRootTag()
	{
		return MTUtil.getRootTagFor(this);
	}

	/**
	 * Get the module that this panel belongs to.
	 */
	public String getModule() {
		return module_;
	}
	
	/**
	 * Set the module that this panel belongs to.
	 */
	public void setModule(String module) {
		module_ = module;
		
		// set the module for all XMLLabels and XMLTagEditorIfc components
		for(int i=0;i<getComponentCount();i++) {
			// The XMLLabel branch wins for a component that is also an XMLTagEditorIfc.
			if(getComponent(i) instanceof XMLLabel)
				((XMLLabel)getComponent(i)).setModule(module);
			else if (getComponent(i) instanceof XMLTagEditorIfc)
				((XMLTagEditorIfc)getComponent(i)).setModule(module);
		}
		
		// Runs after module_ is set, so the permission test uses the new module.
		updatePermissionState();
	}

	/**
	 * interface to mark an object as dirty (has the state changed)
	 *
	 */
	public void setDirty()
	{
		dirty_ = true;
		ApplicationView v = getApplicationView();
		// The application view is looked up once and cached; while it is null only this panel is
		// marked.
		if ( v != null ) {
			v.setDirty();
		}
	}

	/**
	 * interface to mark an object as not dirty (has the state not changed)
	 *
	 */
	public void clearDirty()
	{
		dirty_ = false;
		for( int i = 0; i < getComponentCount() ; i++ ) {
			if( getComponent( i ) instanceof XMLTagEditorIfc )
			{
				((XMLTagEditorIfc) getComponent( i )).clearDirty();
			} else {
				// Children that are not tag editors are cleared through MTUtil.
				MTUtil.setViewComponentsDirty( getComponent( i ), false );
			}
		}
	}

	/**
	 * interface to access the dirty state of the node
	 *
	 * @return dirty_
	 */
	public boolean getDirty()
	{
		return dirty_;
	}

	/**
	 * interface to compute the value of the node based upon the values of its components
	 *
	 * @param doc
	 */
	public void computeValue(XMLDocument doc)
	{
		for( int i = 0; i < getComponentCount() ; i++ )
		{
			Component c = getComponent( i );
			if( c instanceof XMLTagEditorIfc )
			{
				XMLTagEditorIfc xmlComp = (XMLTagEditorIfc) c;
				// With a node, a child is computed only if its tag is found under node_, which
				// must be an Element. Without a node, every child is computed.
				if (node_ != null) {
					Node conNode = MTUtil.traverseTree((Element) node_, xmlComp.getTagName(), true);
					if (conNode != null) xmlComp.computeValue( doc );
				} else {
					xmlComp.computeValue( doc );
				}

			}
		}
	}

	/**
	 * Interface method <code>connect</code>
	 * @param node the node to connect to
	 * @param isWriteAccess write access
	 * @param doChangeDirtyMode change dirty mode
	 *
	 */
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode )
	{
		node_ = node;
		if(Util.DEBUG)System.err.println(Util.getClassNameWithoutPackage(this)+".connect(): connecting to "+(node==null?null:node.getNodeName())+" tag="+tagName_+" parent="+Util.getClassNameWithoutPackage(getParent()));
		for( int i = 0; i < getComponentCount() ; i++ )
		{
			Component c = getComponent( i );
			if( c instanceof XMLTagEditorIfc )
			{
				XMLTagEditorIfc xmlComp = (XMLTagEditorIfc) c;
				if (node != null) {
					// A child whose tag is not found under the node is not connected and keeps any
					// earlier connection.
					Node conNode = MTUtil.traverseTree((Element) node, xmlComp.getTagName(), true);
					if (conNode != null) xmlComp.connect(conNode, isWriteAccess, doChangeDirtyMode);
				} else {
					// A null node disconnects every child editor without write access.
					xmlComp.connect(null, false, doChangeDirtyMode);
				}
			}
		}
		// After disconnecting, the panel drops its references; any exception is printed and not
		// rethrown.
		if (node == null) {
			try {
				finalize();
			} catch (Throwable ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Interface method <code>update</code>
	 *
	 */
	public void update()
	{
		for( int i = 0; i < getComponentCount() ; i++ )
		{
			Component c = getComponent( i );
			if( c instanceof XMLTagEditorIfc ) {
				((XMLTagEditorIfc) c).update();
			}
		}
	}

	/**
	 * @return the variable applicationView_
	 */
	public ApplicationView getApplicationView() {
		// Cached on first success; a null result is looked up again on the next call.
		if (applicationView_ == null) {
			applicationView_ = Util.getApplicationView(this);
		}
		return applicationView_;
	}
}
