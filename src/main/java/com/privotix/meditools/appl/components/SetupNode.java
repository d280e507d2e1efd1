package com.privotix.meditools.appl.components;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.PersonDescriptor;

/**
 * A node in the main node tree
 *
 */
public class SetupNode extends DescriptionTreeNode implements PersonAssignedNodeIfc
{

  protected PersonDescriptor personDescriptor_;


  /**
   * Created by PersonNode, one per person.
   */
  public SetupNode(PersonDescriptor pd)
  {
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

  /**
   * This node has no documents assigned
   */
  public boolean isDocumentLeaf()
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
    // Returns 1 for any argument, even this node itself, so the setup node is placed after
    // everything it is compared with.
    return 1; // the setup node should be always displayed at the end of the person data
  }

  /**
   * Returns the value to be shown in the display tree.
   */
  @Override
  public String toString()
  {
    // The label is one fixed localized string, the same for every person.
    return Messages.getString("SetupNode.0000"); //$NON-NLS-1$
  }

}
