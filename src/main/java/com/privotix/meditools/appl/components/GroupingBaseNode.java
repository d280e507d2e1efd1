/*
 * Folder node of a grouping hierarchy that rebuilds its own subtree from the global descriptor
 * set. createTree first recursively attaches grouping nodes whose parent id equals this node's id.
 * At node id 0 only, it then adds documents that have no positive patient id, under one type node
 * per type. Next it adds person nodes assigned to this id, each holding one type node per document
 * type of that person. normalize can then fold type nodes that hold a single document, and the
 * findPerson and hiding methods walk the grouping nodes depth first. Every child goes through the
 * sorted add, so compareTo decides the visible order.
 */
package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.MTUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class GroupingBaseNode extends DescriptionTreeNode {

    private static final long serialVersionUID = 1L;
    /**
     * Rank among sibling grouping nodes; a lower value sorts first in compareTo.
     */
    private int _compareIndex = 1;
    private String _display = "";

    /**
     * Links this node to grouping nodes whose _parentNodeId equals it and to person descriptors
     * whose node id equals it.
     */
    private int _nodeId = -1;
    private int _parentNodeId = -1;
    
    ArrayList<GroupingBaseNode> _subGroupList = new ArrayList<GroupingBaseNode>();
    
	/**
	 * When true, the parent attaches this node only if this node's own build produced at least one
	 * child.
	 */
	private boolean _doCreateOnlyWithChildren;

	/** 
	 * Orders grouping nodes by their parent node id.
	 */
	public final static Comparator<GroupingBaseNode> OrderByParentId = new Comparator<GroupingBaseNode>() {
        // Compares the ints directly, giving ascending parent id; equal parent ids tie.
        public int compare(GroupingBaseNode e1, GroupingBaseNode e2) {
        	
            if (e1._parentNodeId > e2._parentNodeId) {
                return 1;
            }
            if (e1._parentNodeId < e2._parentNodeId) {
                return -1;
            }
            return 0;
        }

    };


    public static final int ClientNodeId = 1;

    public GroupingBaseNode(String display, int nodeId, int parentNodeId, int compareIndex, boolean doCreateOnlyWithChildren) {
    	_display = display;
    	_nodeId = nodeId;
    	_parentNodeId = parentNodeId;
    	_doCreateOnlyWithChildren = doCreateOnlyWithChildren;
    	_compareIndex = compareIndex;
    }

    public int compareTo( DescriptionTreeNode node ) {
        if( node instanceof GroupingBaseNode ) {
            // Uses the difference of the compare indexes: a group with index 2 against one with 5
            // gives -3, so it sorts first. Any non-grouping node gets -1, so groups come before
            // it.
            return _compareIndex-((GroupingBaseNode)node)._compareIndex;
        }
        return -1;
    }

    public String toString() {
        return _display;
    }

    
    int _logLevel = 11;
    /**
     * Rebuilds from scratch on each call. synchronized holds this node's lock during its own
     * rebuild, and each recursive call takes the child's lock in turn.
     */
    public synchronized void createTree(ArrayList<GroupingBaseNode> gnl) {
    	
    	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 000: \"" + _display + "\", id:"+_nodeId+", pid:"+_parentNodeId);
    	// Clearing first lets createTree run again without duplicating children.
    	removeAllChildren();

    	/** 
    	 * Within the records of node levels express a parent-child relation by having nodeId equal to parentNodeId of any child.
    	 * Hence, here, where we are creating the tree of GroupingBaseNodes,
    	 * we create a child relation by having the child supplied with a pointer to its parent.
    	 */
    	
        for (GroupingBaseNode gn : gnl) {
        	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 010 \"" + _display + "\": " +
        			"check groupnode \"" + gn._display + "\", id:"+gn._nodeId+", pid:"+gn._parentNodeId);
        	
        	/**
        	 * It is expected here that a child has only one parent!
        	 */
        	if( gn.getParentNodeId() == this._nodeId ) {
        		MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 020 \"" + _display + "\": " +
            		"node \"" + gn + "\" is child");
        		
        		// The child is built before the check below, because whether it is attached
        		// depends on the children it ends up with.
        		gn.createTree(gnl);  // recursive data collection
        		
            	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 025 \"" + _display + "\": " +
                		"node \"" + gn + "\" has " +gn.getChildCount()+" children"+
                		", createOnlyWithChildren:"+gn.doCreateOnlyWithChildren());
            
            	// Example: a group with id 2, parent 0 and the create-only-with-children flag set,
            	// which gets no subgroups, documents or persons, is left out by the node with id
            	// 0.
            	if( gn.getChildCount() > 0 || gn.doCreateOnlyWithChildren() == false) {
            		MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 030 \"" + _display + "\": " +
            				"add child \"" + gn);
            		add(gn);
                }
        	}
        }

        ArrayList<DocumentDescriptor> docDescrList = 
        	Database.getDescriptorSet().getDocumentDescriptors();
        // Sorting up front fixes the order among children that compare equal, because add appends
        // a new child after the existing ones it equals.
        Collections.sort( docDescrList, DocumentDescriptor.OrderByCreationDate );

        
        /* 
         * Assemble all client independent documents on this level
         */

        if( this._nodeId == 0 ) {
        	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 050 \"" + _display + "\": " +
			"add client independent documents");

        	// Holds one TypeWithoutPersonNode per document type, so documents of the same type
        	// share a node.
        	Hashtable<String, DescriptionTreeNode> typeMap = new Hashtable<String, DescriptionTreeNode>();
           
            for( int i=0; i< docDescrList.size(); ++i ) {
                DocumentDescriptor dd = docDescrList.get(i);
                String doctype = dd.getDocumenttype();
                String patid = dd.getPatientid();
                // Patient ids must parse as an int; a null or non-numeric id makes parseInt throw
                // NumberFormatException and stops the rebuild. Ids of zero or below count as
                // having no person.
                if( Integer.parseInt(patid) > 0) {
                  /* documents with valid patientId are processed later 
                   * (at the client specific level).
                   */
                    continue;
                }
                
                /*
                 * Process documents without valid patientId
                 */
                
                String typeid = doctype;
                if( typeMap.containsKey(typeid) ) {
                    
                	/***
                	 * we already have a type node for this document: 
                	 * create a new document node and add it to the type node
                	 */
                	
                    DocumentWithoutPersonNode dn = new DocumentWithoutPersonNode(dd); 
                    // The map value is typed as DescriptionTreeNode, so this call uses the sorted
                    // add.
                    typeMap.get(typeid).add(dn);
                    
                	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 100 \"" + _display + "\": " +
        			"add child "+dn);
                    
                    continue;
                }
                
                /** 
                 * we don't have a type node yet, for this document: create it, 
                 * add the doc node, and add the type node to the current level.
                 */
                
                DescriptionTreeNode tn = new TypeWithoutPersonNode(doctype);
                DocumentWithoutPersonNode dn = new DocumentWithoutPersonNode(dd); 
                tn.add(dn);  
                // The document goes into the new type node before the type node joins this level,
                // and the type node is recorded so later documents of that type reuse it.
                add(tn);
                typeMap.put(typeid, tn);
                
            	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 110 a "
    			+"\"" + _display + "\": " +
				"add child "+tn);
                                
            	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 110 b "
        			+"\"" + _display + "\": " +
    				"add child "+dn);
            
            }
        }

        /*
         * Process documents with client specific personId
         */
    
    ArrayList<PersonDescriptor> patlist =  Database.getDescriptorSet().getPersonDescriptorList();
    Hashtable<String, PersonNode> patMap = new Hashtable<String, PersonNode>();
    // Only persons assigned to this node id and not filtered get a node. If a person id appears
    // twice, both nodes are added, but the map, and with it the documents, point to the later one.
    for( int i=0; i< patlist.size(); ++i ) {
    	PersonDescriptor pd = patlist.get(i);
    	
    	/*
    	 * create person node
    	 */
    	
    	if( pd.getNodeId() != _nodeId || pd.isFiltered()) {
    		continue;
    	}
        
    	PersonNode child = new PersonNode(pd);
        patMap.put(pd.getId(), child);
        add(child);
        
    	MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 120 \"" + _display + "\": " +
		"add child "+child);
    }

    
    // assemble list of all person documents
    Hashtable<String, DescriptionTreeNode> typeMap = new Hashtable<String, DescriptionTreeNode>();
    // Every document is scanned again, including those handled at node id 0; a document only lands
    // here if its patient has a node at this level.
    for( int i=0; i< docDescrList.size(); ++i ) {
        DocumentDescriptor dd = docDescrList.get(i);
        String doctype = dd.getDocumenttype();
        String patid = dd.getPatientid();

        // put it in type bucket
        String typeid = patid + doctype;
        // The key joins patient id and type, so patient 42 with type Report gives 42Report and
        // each person gets its own type node per type. An entry exists only after the person check
        // below has passed, so patMap.get cannot return null here.
        if( typeMap.containsKey(typeid) ) {
            DocumentWithPersonNode dn = 
            	new DocumentWithPersonNode (dd, patMap.get(patid).getPersonDescriptor() );
            typeMap.get(typeid).add(dn);
            continue;
        }

        // no person node for this document
        if( !patMap.containsKey(patid) ) {
            continue;
        }

        // the type node goes under the person node
        // map <type id, node>
        PersonNode pn = patMap.get(patid);
        PersonDescriptor pd = pn.getPersonDescriptor();
        DescriptionTreeNode tn = new TypeWithPersonNode(doctype, pd);
        DocumentWithPersonNode dn =	new DocumentWithPersonNode(dd, pd);
        tn.add( dn );

        // Type nodes of setup documents go into the person's setup node, which is added to the
        // person node, instead of sitting directly under the person.
        if( dd.isBupSetup() ) {
        	SetupNode sn = pn.getSetupNode();
        	sn.add(tn);
        	pn.add(sn);
        }
        else {
        	pn.add(tn);
        }
        
        typeMap.put(typeid, tn);
    }

    MTUtil.logprint(_logLevel,"GroupingBaseNode.createTree() 999 \"" 
    		+ _display + "\": \"" + _display + "\"");

    }


	private boolean doCreateOnlyWithChildren() {
		return _doCreateOnlyWithChildren;
	}



	private int getParentNodeId() {
		return _parentNodeId;
	}
    /***
     * normalization consists in removing all PersonType Nodes with a 
     * single child and replacing them by their child
     */
    public void normalize() {
    	// Sub-groups are normalized first, so the scan below finds only single-document type nodes
    	// outside child groups.
    	for( int i=0; i < getChildCount(); ++i ) {
    		if( getChildAt(i) instanceof GroupingBaseNode) {
    			((GroupingBaseNode)getChildAt(i)).normalize();
    		}
    	}
    	
    	// Candidates are collected first and moved afterwards, because changing the tree while
    	// depthFirstEnumeration walks it would disturb the walk.
    	ArrayList<DescriptionTreeNode> list = new ArrayList<DescriptionTreeNode>();

    	for(Enumeration<TreeNode> tmpEnum=depthFirstEnumeration(); tmpEnum.hasMoreElements();) {
    		DescriptionTreeNode node = (DescriptionTreeNode) tmpEnum.nextElement();
    		// Only person type nodes that hold exactly one document qualify; TypeWithoutPersonNode
    		// groups stay as they are.
    		if ( node instanceof TypeWithPersonNode && node.getChildCount() == 1 ) {
    			list.add(node);
    		}
    	}
    	
    	for( int i = 0; i < list.size(); i++ ) {
    		DescriptionTreeNode node = (TypeWithPersonNode)list.get(i);
    		// createTree fills these type nodes only with DocumentWithPersonNode children. The
    		// document is re-added to the type node's former parent through the sorted add.
    		DocumentWithPersonNode child = (DocumentWithPersonNode)node.getFirstChild();
    		DescriptionTreeNode p = (DescriptionTreeNode)node.getParent();
    		p.remove(node);
    		p.add(child);
    	}
    }

    /**
     * find a person node by Id.
     */
    public PersonNode findPerson(String id) {
        // Searches depth first in child order and returns the first person whose id matches
        // ignoring case, or null if none does. Only person nodes that are direct children of
        // grouping nodes are reached.
        for (int i = 0; i < getChildCount(); i++) {
            TreeNode nd = getChildAt(i);

            if (nd instanceof PersonNode) {
                PersonNode pd = (PersonNode) nd;

                if (pd.getPersonDescriptor().getId().equalsIgnoreCase(id)) {
                    return pd;
                }
            }

            if (nd instanceof GroupingBaseNode) {
                PersonNode pd = ((GroupingBaseNode) nd).findPerson(id);

                if (pd != null) {
                	return pd;
                }
            }
        }

        return null;
    }

    /**
     * find a person node by family name and first name.
     */
    public PersonNode findPerson( String nameFragment, String vornameFragment, boolean fragment ) {
        // A null name or first name throws NullPointerException here.
        String nameString = nameFragment.toLowerCase();
        String vornameString = vornameFragment.toLowerCase();

        for (int i = 0; i < getChildCount(); i++) {
            TreeNode nd = getChildAt(i);

            if (nd instanceof PersonNode) {
                PersonNode pd = (PersonNode) nd;
                
                // With fragment set, both names must start with the given text ignoring case, so
                // an empty fragment matches everyone; otherwise both must equal it ignoring case.
                if( fragment ) {
                	if(pd.getLastName().toLowerCase().startsWith(nameString)) {
                		if(pd.getFirstName().toLowerCase().startsWith(vornameString)) {
                            return pd;
                		}
                	}
                }
                else {
                    if(pd.getLastName().toLowerCase().equalsIgnoreCase(nameString)) {
                		if(pd.getFirstName().toLowerCase().equalsIgnoreCase(vornameString)) {
                            return pd;
                		}
                    }
                }
             }

            if (nd instanceof GroupingBaseNode) {
                PersonNode pd = ((GroupingBaseNode) nd).findPerson(nameFragment, vornameFragment, fragment);

                if (pd != null) {
                	return pd;
                }
            }
        }

        return null;

    }

    /**
     * Set the hide property for all person nodes below this node.
     */
    public void setHidePersonNames(boolean hide, DefaultTreeModel defaultTreeModel) {
        for (int i = 0; i < getChildCount(); i++) {
            TreeNode nd = getChildAt(i);

            if (nd instanceof PersonNode) {
                ((PersonNode) nd).setIsHidden(hide);
                // nodeChanged tells the model to refresh that row, so a JTree showing the model
                // redraws the label.
                defaultTreeModel.nodeChanged(nd);
            }

            if (nd instanceof GroupingBaseNode) {
                ((GroupingBaseNode) nd).setHidePersonNames(hide, defaultTreeModel);
            }
        }
    }

	/**
	 * Always reported as a non-leaf, even when the group has no children.
	 */
	public boolean isLeaf () {
		return false;
	}


	public int getNodeId() {
		return _nodeId;
	}


	public GroupingBaseNode getSubGroupNode(short nodeId ) {
		 // Looks only at direct children, not deeper groups; returns null if no child has that id.
		 for (int i = 0; i < getChildCount(); i++) {
            TreeNode nd = getChildAt(i);
            if (nd instanceof GroupingBaseNode && 
            	((GroupingBaseNode)nd).getNodeId() == nodeId) {
            	return (GroupingBaseNode)nd;
            }
		}
		return null;
	}
	
}
