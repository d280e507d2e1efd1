/*
 * Keeps a training configuration and its document bytes in step: the constructor parses the buffer
 * into the configuration, and each later change to the person or date is made on the configuration
 * first, then serialized with writeBytes and stored as the document's bytes. The descriptor's
 * creation date follows the configuration's last-modified date.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfiguration;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfigurationEditor;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.security.LicenseManager;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 *
 *	This class packs an ApjTrainingConfiguration into a TextDocument.
 *
 */

public class ApjTrainingsConfigurationDocument extends TextDocument 
{
	ApjTrainingsConfiguration	               _configuration = new ApjTrainingsConfiguration();
	
	public ApjTrainingsConfigurationDocument(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd, boolean doReadExerciseFile)
	{
		super(buffer, dd, pd);
		
		// Read the file in
		_configuration.read(buffer, doReadExerciseFile);
		
		// if personDescriptor is not set in file, do it now
		if (_configuration.getPerson() == null)
		{
			_configuration.setPerson(pd);
			// Bytes are rewritten only when the file held no person, so the stored document
			// carries the given person descriptor.
			super.setBytes(_configuration.writeBytes());
		}
		
		// The creation date comes from the configuration's last-modified date, so it depends on
		// read having parsed that date.
		dd.setCreationdate(new Timestamp(_configuration.getLastModifiedDate().getTimeInMillis()));
	}
	
	//inherit
	
	@Override
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		return new ApjTrainingsConfigurationEditor(parentModel, this);
	}
	
	//inherit
	
	@Override
	public String getPageFormatProperty()
	{
		return "ApjTrainingsConfigurationDocument"; //$NON-NLS-1$
	}
	
	//inherit
	
	@Override
	protected String getExportDescription()
	{
		return Messages.getString("ApjTrainingsConfigurationDocument.0000"); //$NON-NLS-1$
	}
	
	//inherit
	
	@Override
	protected String getExportExtension()
	{
		return "cfg"; //$NON-NLS-1$
	}

	public ApjTrainingsConfiguration getConfiguration()
	{
		return _configuration;
	}
	
	public void setCreationdate(Calendar date)
	{
		_configuration.setLastModifiedDate(date);
		// Bytes are regenerated so the new date is kept in the document, not only in the
		// descriptor.
		setBytes(_configuration.writeBytes());
		getDescriptor().setCreationdate(new Timestamp(date.getTimeInMillis()));
	}
	
	@Override
	public void anonymize()
	{
		PersonDescriptor person = getPersonDescriptor();
		// The anonymous name joins the license user string and the old id with a dash, for example
		// user "X" and id "42" give "X-42", used as both last name and id.
		String anoName = LicenseManager.getUserString() + "-" + person.getId(); //$NON-NLS-1$
		person.setLastName(anoName);
		person.setFirstName(""); //$NON-NLS-1$
		person.setId(anoName);
		
		_configuration.setPerson(person);
		
		// The person descriptor was changed in place above; serializing stores the anonymized data
		// in the bytes.
		super.setBytes(_configuration.writeBytes());
	}
	
	@Override
	public void updateDocTypeSpecificPersonData() 
	{
		//Set the actual Person data in the document
		_configuration.setPerson(getPersonDescriptor());
		super.setBytes(_configuration.writeBytes());
	}

} // eof class
