package com.privotix.meditools.word;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.utilities.Util;

/**
 * A TemplateDescriptor extends a DocumentDescriptor by a destination
 * mimetype, a destination meta ID and a license type.
 * 
 */
public class TemplateDescriptor extends DocumentDescriptor {
	
	/**
	 * Length limits passed to s with each destination value. They are public and not final, so
	 * changing them affects every later setter call.
	 */
	public static int S_DESTMIMETYPE = 40;
	public static int S_DESTMETAID = 20;

	private String destinationMimetype_ = "";
	private String destinationMetaID_ = "";
	/**
	 * Stays 0 until setLicenseType is called.
	 */
	private int licenseType_ = 0;

	/**
	 * @param mimetype The destination mimetype to set.
	 */
	public void setDestinationMimetype(String mimetype) {
		destinationMimetype_ = truncate(mimetype, S_DESTMIMETYPE);
	}

	/**
	 * @return Returns the destination mimetype.
	 */
	public String getDestinationMimetype() {
		return destinationMimetype_;
	}

	/**
	 * @param meta The destination metaID to set.
	 */
	public void setDestinationMetaID(String meta) {
		destinationMetaID_ = truncate(meta, S_DESTMETAID);
	}

	/**
	 * @return Returns the destination metaID.
	 */
	public String getDestinationMetaID() {
		return destinationMetaID_;
	}

	/**
	 * @param licenseType The licenseType to set.
	 */
	public void setLicenseType(int licenseType) {
		licenseType_ = licenseType;
	}

	/**
	 * @return Returns the licenseType.
	 */
	public int getLicenseType() {
		return licenseType_;
	}


	/**
	 * String representation
	 * @return descriptive string
	 */
	public String toString() {
		// Combines the document type, a localized word and the creation date and time.
		return getDocumenttype()+" "+Messages.getString("TemplateDescriptor.0000")+" "+Util.dateTimeFormat.format(getCreationdate()); //$NON-NLS-1$
	}
}
