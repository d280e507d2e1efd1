package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.PersonDescriptor;

/**
 * A node in the main node tree
 *
 */
public class PersonNode extends DescriptionTreeNode implements PersonAssignedNodeIfc
{
  private static final long serialVersionUID = 1L;

  protected PersonDescriptor personDescriptor_;

  protected SetupNode setupNode_;

  /**
   * The setup node is built once from the initial descriptor. setPersonDescriptor does not replace
   * it, so it keeps the old descriptor.
   */
  public PersonNode(PersonDescriptor pd)
  {
    personDescriptor_ = pd;
    setupNode_ = new SetupNode(getPersonDescriptor());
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

  /*
   * (non-Javadoc)
   *
   * @see DescriptionTreeNode#isLeaf()
   */
  public boolean isLeaf()
  {
    return false;
  }

  /*
   * (non-Javadoc)
   *
   * @see DescriptionTreeNode#compareTo(DescriptionTreeNode)
   */
  public int compareTo(DescriptionTreeNode node)
  {
    // Person nodes are ordered by their displayed text, so hidden nodes sort by their masked
    // names. This node is placed before any other kind of node.
    if (node instanceof PersonNode)
      return toString().compareTo(node.toString());
    return -1;
  }

  /**
   * Returns the value to be shown in the display tree.<br>
   * NOTE: if this node is hidden, then the name will be displayed with hidden letters!
   */
  @Override
  public String toString()
  {
    String lastName = personDescriptor_.getLastName();
    String firstName = personDescriptor_.getFirstName();

    // Each name keeps its first letter and masks the rest: "Miller" becomes "M*****". Empty names
    // stay empty. Names are expected to be non-null.
    if (_isHidden)
    {
      // for hidden nodes, only the first letter of the string is displayed
      // other letters are hidden by '*' characters
      if (lastName.length()>0)
      {
        int nbLN = lastName.length() - 1;
        lastName = lastName.substring(0, 1);
        for (int i=0; i<nbLN; i++)
           lastName += "*"; //$NON-NLS-1$
      }
      if (firstName.length()>0)
      {
        int nbFN = firstName.length() - 1;
        firstName = firstName.substring(0, 1);
        for (int i=0; i<nbFN; i++)
           firstName += "*"; //$NON-NLS-1$
      }
    }

    // The comma appears only when both names are present. "Doe" and "Jane" give "Doe, Jane", while
    // an empty first name gives just "Doe".
    if (lastName.equals("") || firstName.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
    {
      return lastName+firstName;
    }
    return lastName+","+" "+firstName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /*
   * (non-Javadoc)
   *
   * @see DescriptionTreeNode#toUnHiddenString()
   */
  public String toUnHiddenString()
  {
    // Same formatting as toString, but the hidden flag is ignored.
    String lastName = personDescriptor_.getLastName();
    String firstName = personDescriptor_.getFirstName();

    if (lastName.equals("") || firstName.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
    {
      return lastName+firstName;
    }
    return lastName+","+" "+firstName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }


  /**
   * Return the person's last name
   * @return
   */
  public String getLastName()
  {
    return personDescriptor_.getLastName();
  }

  /**
   * Return the person's first name
   * @return
   */
  public String getFirstName()
  {
    return personDescriptor_.getFirstName();
  }


  /**
   * Each patient (person) node has an assigned setup node for the same person
   * @return
   */
  public SetupNode getSetupNode()
  {
    return setupNode_;
  }

}
