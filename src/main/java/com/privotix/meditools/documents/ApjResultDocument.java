package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.lt5.ApjResultDocumentEditorModel;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjResult;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.sql.Timestamp;

public class ApjResultDocument extends TextDocument 
{
	ApjResult 		_result = new ApjResult();
		
	/**
	 *
	 *	Constructs a ApjResultDocument
	 *
	 *	@param	bytes	the documents byte array
	 *	@param 	dd		the documents descriptor
	 *	@param 	pd		the person descriptor for this document
	 *
	 */
		
	public ApjResultDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd)
	{
		// The base constructor stores the raw bytes first; _result is then parsed from those same
		// bytes.
		super(bytes, dd, pd);
	
		_result.read(bytes);
		
		//if person data is not set in Result, set it now
		if (_result.getPerson() == null)
		{
			_result.setPerson(pd);
			bytes = _result.insertPersonIntoBytes(bytes);
			// Call the base setBytes, not the override, so the bytes are stored without parsing
			// them again; _result already holds the person.
			super.setBytes(bytes);
		}
		
		//update the descriptor
		dd.setDocumenttype(getTypeName());
		// The creation date comes from the result's start date, so reading must leave a start date
		// in place.
		dd.setCreationdate(new Timestamp(_result.getStartDate().getTimeInMillis()));
	}
	
	@Override
	public void setBytes(byte[] bytes)
	{
		super.setBytes(bytes);
		
		// Parse again so _result, the type name and the creation date follow the new bytes.
		_result.read(bytes);
		// update the descriptor
		getDescriptor().setDocumenttype(getTypeName());
		getDescriptor().setCreationdate(new Timestamp(_result.getStartDate().getTimeInMillis()));		
	}
			
	
	public String getTypeName()
	{
		return Messages.getString("ApjResultDocument.0001") + " " + getResult().getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	//inherit
	
	@Override
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		return ApjResultDocumentEditorModel.getInstance(parentModel, this);
	}
		
	//inherit
	
	@Override
	public String getPageFormatProperty()
	{
		return "ApjExerciseResultDocument"; //$NON-NLS-1$
	}
	
	//inherit
	
	@Override
	protected String getExportDescription()
	{
		return Messages.getString("ApjResultDocument.0002"); //$NON-NLS-1$
	}
	
	//inherit
	
	@Override
	protected String getExportExtension()
	{
		return "res"; //$NON-NLS-1$
	}
	
	public ApjResult getResult()
	{
		return _result;
	}
	
	@Override
	public void updateDocTypeSpecificPersonData() 
	{
		//Set the actual Person data in the document
		_result.setPerson(getPersonDescriptor());
		byte[] bytes = getDocumentBytes();
		bytes = _result.insertPersonIntoBytes(bytes);
		// The base setBytes keeps _result as it is rather than parsing the bytes just produced
		// from it.
		super.setBytes(bytes);
	}
}
