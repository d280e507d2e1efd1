package com.privotix.meditools.appl.components;

/**
 * A node in the main node tree representing a document type that is not assigned to a particular patient (person)
 *
 */
public class TypeWithoutPersonNode extends TypeNode
{

  public TypeWithoutPersonNode(String doctype)
  {
    super(doctype);
  }

  /* (non-Javadoc)
   * @see com.privotix.meditools.appl.components.TypeNode#compareTo(DescriptionTreeNode)
   */
  public int compareTo(DescriptionTreeNode node)
  {
    // nodes without a patient are sorted alphabetically among each other

    if (node instanceof TypeWithoutPersonNode)
      return toString().compareToIgnoreCase(node.toString());
    else if (node instanceof DocumentWithoutPersonNode)
    {
      // Compares this type name with the document's type, ignoring case.
      String dt = ((DocumentNode)node).getDocumentDescriptor().getDocumenttype();
      return toString().compareToIgnoreCase(dt);
    }
    else
      // all other nodes are sorted after this one
      return -1;
  }

  /* (non-Javadoc)
   * @see com.privotix.meditools.appl.components.TypeNode#getRepresentation()
   */
  public String getRepresentation()
  {
    // "0" takes the place of a person id. For example, type "Lab" gives "0/Lab".
    return "0/" + documenttype_; //$NON-NLS-1$
  }

}
