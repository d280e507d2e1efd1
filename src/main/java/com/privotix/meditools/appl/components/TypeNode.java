package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.Database;

/** 
 *  A node in the main node tree representing a document type
 *
 */
public abstract class TypeNode extends DescriptionTreeNode
{
  private static final long serialVersionUID = 8001291994387390247L;


  /**
   * Replaced by the constructor argument. A null type makes toString return null and makes
   * isPIS_Type throw NullPointerException.
   */
  protected String documenttype_ = ""; //$NON-NLS-1$


  public TypeNode(String doctype)
  {
    super();

    documenttype_ = doctype;
  }

  /**
   * Assign a different document type to this node
   * @param doctype
   */
  public void setDocumenttype(String doctype)
  {
    documenttype_ = doctype;
  }

  /**
   * Get the assigned document type
   * @return
   */
  public String getDocumenttype()
  {
    return documenttype_;
  }

  /* (non-Javadoc)
   * @see DescriptionTreeNode#isDocumentLeaf()
   */
  public boolean isDocumentLeaf()
  {
    return false;
  }

  /* (non-Javadoc)
   * @see DescriptionTreeNode#compareTo(DescriptionTreeNode)
   */
  public abstract int compareTo(DescriptionTreeNode node);


  /**
   * Get a text representation of this node
   * @return
   */
  public abstract String getRepresentation();

  /**
   * Returns the value to be shown in the display tree
   */
  public String toString()
  {
    return documenttype_ ;
  }

  /* (non-Javadoc)
   * @see DescriptionTreeNode#getOrderIndex()
   */
  protected Integer getOrderIndex()
  {
    // Returns null for types that are not keys of SORTORDER. Subclass compareTo treats null as
    // having no defined order.
    if (SORTORDER.containsKey(documenttype_))
      return SORTORDER.get(documenttype_);
    return null;
  }

  /* (non-Javadoc)
   * @see DescriptionTreeNode#isPIS_Type()
   */
  protected boolean isPIS_Type()
  {
    // This check ignores case, unlike the SORTORDER lookup, which uses the exact type string.
    return (documenttype_.equalsIgnoreCase(Database.TYP_STAMMDATEN));
  }

}
