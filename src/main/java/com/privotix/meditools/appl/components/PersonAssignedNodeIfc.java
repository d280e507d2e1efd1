package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.PersonDescriptor;

/**
 * Nodes assigned to a patient (person) must implement this interface
 */
public interface PersonAssignedNodeIfc
{
  /**
   * Get the person descriptor associated with this node.
   * @return The person descriptor instance
   */
  public PersonDescriptor getPersonDescriptor();
}
