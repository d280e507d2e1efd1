package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.PersonDescriptor;

/**
 * A node in the main node tree representing a document type for a particular patient (person)
 *
 */
public class TypeWithPersonNode extends TypeNode implements PersonAssignedNodeIfc
{
  private static final long serialVersionUID = 1L;


  protected PersonDescriptor personDescriptor_;


  public TypeWithPersonNode(String doctype, PersonDescriptor pd)
  {
    super(doctype);

    personDescriptor_ = pd;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.privotix.meditools.appl.components.PersonAssignedNodeIfc#getPersonDescriptor()
   */
  public PersonDescriptor getPersonDescriptor()
  {
    return personDescriptor_;
  }

  /**
   * Set a new person descriptor for this node
   * @param pd
   */
  public void setPersonDescriptor(PersonDescriptor pd)
  {
    personDescriptor_ = pd;
  }

  /* (non-Javadoc)
   * @see com.privotix.meditools.appl.components.TypeNode#compareTo(DescriptionTreeNode)
   */
  public int compareTo(DescriptionTreeNode node)
  {
    // patient data (PIS type) is always sorted first
    if (isPIS_Type())
      return node.isPIS_Type() ? 0 : -1;
    // This node is checked first, so when two PIS nodes are compared, they are treated as equal.
    if (node.isPIS_Type())
      return 1;

    // nodes with a defined sort order come before nodes without one
    Integer myIndex = getOrderIndex();
    Integer nodeIndex = node.getOrderIndex();

    // When both nodes have an index, the lower index comes first.
    if (myIndex != null && nodeIndex != null)
    {
      if (myIndex != nodeIndex)
        return myIndex.compareTo(nodeIndex);
      else
        return 0;
    }
    // A node with an index is placed before a node without one.
    if (myIndex != null && nodeIndex == null)
      return -1;
    if (myIndex == null && nodeIndex != null)
      return 1;

    // Without indices, the names are compared ignoring case: the type name, or for a document node
    // its document type. This places documents alphabetically among the type nodes.
    if (node instanceof TypeWithPersonNode)
      return toString().compareToIgnoreCase(node.toString());
    else if (node instanceof DocumentNode)
    {
      String dt = ((DocumentNode)node).getDocumentDescriptor().getDocumenttype();
      return toString().compareToIgnoreCase(dt);
    }
    else if (node instanceof SetupNode)
    {
      // This node is placed before setup nodes and any other kind of node.
      return -1;
    }

    return -1;
  }

  /* (non-Javadoc)
   * @see com.privotix.meditools.appl.components.TypeNode#getRepresentation()
   */
  public String getRepresentation()
  {
    // The form is "<person id>/<type>". For example, id 42 and type "Lab" give "42/Lab".
    return getPersonDescriptor().getId()+"/"+documenttype_; //$NON-NLS-1$
  }

}
