/*
 * Base for every record shown in the receive list. It holds the patient id, names, age, a dataset
 * id, transmit and delete flags, and links to a database person, to a parent patient descriptor
 * (BUP or LT5), and to registered children. setAssoBUPClientDescriptor and
 * setAssoLT5_PersonDescriptor set the child's back reference before registering with the parent.
 * registerDescriptorChild accepts only an entry whose back reference already points at the parent,
 * so that order is required. setAssoPerson cascades down through every child, and compareTo
 * supplies the base ordering that subclasses refine.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.ListIterator;

public abstract class DatasetDescriptor implements Comparable<Object>{
	
	private int _mtId = 0;
	private String _lastName = "";
	private String _firstName = "";
	private String _age = "";
	private int _datasetId = 0;
	
	private boolean _transmit = false;
	private boolean _delete = false;
	private PersonDescriptor _assoPerson = null;
	private BUPClientDescriptor _assoBUPdesc = null;
	
	private LT5_PersonDescriptor _assoLt5desc = null;
	/**
	 * Children whose parent link points at this descriptor; it is filled only by
	 * registerDescriptorChild.
	 */
	private ArrayList<DatasetDescriptor> _associatedDatasetDescriptors = new ArrayList<DatasetDescriptor>();
	
	/**
	 * Returns a new list on every call, with one descriptor for the one dataset that a serial
	 * device sends; the receiving models need exactly one row to assign the patient to.
	 */
	public static ArrayList<DatasetDescriptor> getDefaultList(){
		ArrayList<DatasetDescriptor> list = new ArrayList<DatasetDescriptor>();
		list.add(new DatasetDescriptor(){
			public String getCellString(){ return ""; }
			public Object getTypeStr(){ return ""; }
			public boolean isDirty(){ return false; }
		});
		return list;
	}
	
	public abstract String getCellString();
	
	public abstract Object getTypeStr();
	
	/**
	 * The cast requires obj to be a DatasetDescriptor. Entries are ordered by "Last,First", then
	 * by id; two LT5 entries then compare by APJ game name when both are APJ results, then by
	 * date. For example, "Doe,Ann" sorts before "Doe,Bob" regardless of id.
	 */
	public int compareTo(final Object obj){
		DatasetDescriptor dd = (DatasetDescriptor)obj;
		
		int compRes = 0;
		String compNameThis = getLastName() + "," + getFirstName();
		String compToNameOther = dd.getLastName() + "," + dd.getFirstName();
		Integer compIdThis = new Integer(getMtId());
		Integer compToIdOther = new Integer(dd.getMtId());
		
		compRes = compNameThis.compareTo(compToNameOther);
		
		if (compRes == 0){
			compRes = compIdThis.compareTo(compToIdOther);
			if ((compRes == 0) && (dd instanceof LT5_DatasetDescriptor) && (this instanceof LT5_DatasetDescriptor)){
				if (compRes == 0){
					if ((compRes == 0) && (dd instanceof LT5_APJGameResultDatasetDescriptor) && 
							(this instanceof LT5_APJGameResultDatasetDescriptor)){
						if ((((LT5_APJGameResultDatasetDescriptor)this).getGameName() != null) &&
								(((LT5_APJGameResultDatasetDescriptor)dd).getGameName() != null)){
							compRes = ((LT5_APJGameResultDatasetDescriptor)this).getGameName().compareTo(((LT5_APJGameResultDatasetDescriptor)dd).getGameName());
						}
					}
					if (compRes == 0){
						Calendar dThis = ((LT5_DatasetDescriptor)this).getDate();
						Calendar dOther = ((LT5_DatasetDescriptor)dd).getDate();
						if ((dThis != null) && (dOther != null)){
							// The operands are swapped so that the later date sorts first.
							compRes = dOther.compareTo(dThis);
						}
					}
				}
			}
		}
		
		return compRes;
	}
	
	public abstract boolean isDirty();
	
	public int getMtId(){
		return _mtId;
	}
	
	public String getLastName(){
		return _lastName;
	}
	
	public String getFirstName(){
		return _firstName;
	}
	
	public String getAge(){
		return _age;
	}
	
	public int getDatasetId(){
		return _datasetId;
	}
	
	public PersonDescriptor getAssoMtPerson(){
		return _assoPerson;
	}
	
	public boolean getTransmit(){
		return _transmit;
	}
	
	public boolean getDelete(){
		return _delete;
	}
	
	
	// Setter-Methoden
	
	public void setMtId(int pid){
		// A negative id clears the person link. Any other id looks the person up by its decimal
		// string, which also reaches children through setAssoPerson.
		if (pid > -1){
			setAssoPerson(Database.getDescriptorSet().getPersonDescriptor(Integer.toString(pid)));
		}
		else{
			setAssoPerson(null);
		}
		_mtId = pid;
	}
	
	public void setLastName(String lastName){
		_lastName = lastName;
	}
	
	public void setFirstName(String firstName){
		_firstName = firstName;
	}
	
	public void setAge(String patientAlter){
		_age = patientAlter;
	}
	
	
	public void setDatasetId(int datasetId){
		_datasetId = datasetId;
	}
	
	public void setAssoPerson(PersonDescriptor assoPerson){
		_assoPerson = assoPerson;
		// Each child gets the same person and in turn passes it to its own children, so the whole
		// subtree shares one person.
		if (_associatedDatasetDescriptors.size() > 0){
			ListIterator<DatasetDescriptor> iter = _associatedDatasetDescriptors.listIterator();
			while(iter.hasNext()){
				DatasetDescriptor dd = iter.next();
				dd.setAssoPerson(assoPerson);
			}
		}else
			return;
	}
	
	public void setTransmit(boolean transmit){
		_transmit = transmit;
	}
	
	public void setDelete(boolean delete){
		_delete = delete;
	}
	
	public void setAssoLT5_PersonDescriptor(LT5_PersonDescriptor dd){
		_assoLt5desc = dd;
		// The back reference is set first, so the identity check in registerDescriptorChild
		// succeeds; the child also inherits the parent's database person.
		setAssoPerson(dd.getAssoMtPerson());
		dd.registerDescriptorChild(this);
	}
	
	public void setAssoBUPClientDescriptor(BUPClientDescriptor dd){
		_assoBUPdesc = dd;
		setAssoPerson(dd.getAssoMtPerson());
		dd.registerDescriptorChild(this);
	}
	
	public LT5_PersonDescriptor getAssoLT5_PersonDescriptor(){
		return _assoLt5desc;
	}
	
	public BUPClientDescriptor getAssoBUPClientDescriptor(){
		return _assoBUPdesc;
	}
	
	public void registerDescriptorChild(DatasetDescriptor entry){
		if (entry.getAssoLT5_PersonDescriptor() == this){
			_associatedDatasetDescriptors.add(entry);
		}
		if (entry.getAssoBUPClientDescriptor() == this){
			_associatedDatasetDescriptors.add(entry);
		}
	}
	
	/**
	 * Removal also depends on the back reference, so call this before the entry's parent link is
	 * changed, or the entry stays in the list.
	 */
	public void removeDescriptorChild(DatasetDescriptor entry){
		if (entry.getAssoLT5_PersonDescriptor() == this){
			_associatedDatasetDescriptors.remove(entry);
		}
		if (entry.getAssoBUPClientDescriptor() == this){
			_associatedDatasetDescriptors.remove(entry);
		}
	}
	
	/**
	 * Returns the live list; the BUP client's setter overrides iterate it directly.
	 */
	public ArrayList<DatasetDescriptor> getRegisteredChildDescriptors(){
		return _associatedDatasetDescriptors;
	}
}
