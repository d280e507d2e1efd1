/*
 * Keeps all custom test steps as one list, together with their categories, a file version and the
 * last change time. Lists are loaded from a file or from the database value "CustomTestSteps"
 * through MTUtil; after loading, checkForCategories builds default categories if none exist.
 * Saving and storing first copy GUI edits into the steps, then drop the Swing references, then
 * serialize. errorCheck validates every step and shows the collected messages in an error dialog.
 */
package com.privotix.meditools.CustomTestStep;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.utilities.MTUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class CustomTestStepContentList extends ArrayList<CustomTestStepContent> {

	private static final long serialVersionUID = 5925987562896977152L;

	/**
	 * saveInFile fills this from the newest step date when it is null.
	 */
	Calendar _lastChanged = null;
	
	/* Versionskennung der gespeicherten Datei.
	 * Der Default-Wert wird auf 2.0 gestellt.
	 */
	String _fileVersion = "";
	
	String _merk = "";
	
	/**
	 * Null means categories have not been built yet; checkForCategories acts only on null, so an
	 * empty list counts as already built.
	 */
	ArrayList<Kategorie> _kategorien = null;

	public ArrayList<Kategorie> getKategorien() {
		return _kategorien;
	}

	public void setKategorien(ArrayList<Kategorie> _kategorien) {
		this._kategorien = _kategorien;
	}
	
	public String getMerk() {
		return _merk;
	}

	public void setMerk(String _merk) {
		this._merk = _merk;
	}

	public CustomTestStepContentList() {
		super();
		_fileVersion = "2.0";
	}

	public void setLastChanged(Calendar lastChanged) {
		this._lastChanged = lastChanged;
	}

	public Calendar getLastChanged() {
		return _lastChanged;
	}
	
	public String getFileVersion() {
		return _fileVersion;
	}

	public void setFileVersion(String _fileVersion) {
		this._fileVersion = _fileVersion;
	}
	
	
	/**
	 * With application version 9 or higher, steps carrying either of two fixed tags go into one
	 * category and all other steps into another; below 9, all steps go into a single category. A
	 * category is added only if it has steps, so an empty list gets an empty, non-null category
	 * list.
	 */
	public void checkForCategories()
	{
		// Tests ohne Kategorien einordnen: Beispiel-Tests in eine eigene Kategorie, alle sonstigen in eine weitere
		ArrayList<Kategorie> register = getKategorien();
		if (register != null) {
			return;
		}
		register = new ArrayList<Kategorie>();
		ArrayList<CustomTestStepContent> sonststeps = new ArrayList<CustomTestStepContent>();
		if (MediTools.Version >= 9) {
			ArrayList<CustomTestStepContent> Beispielsteps = new ArrayList<CustomTestStepContent>();
			Iterator<CustomTestStepContent> i = iterator();		
			while (i.hasNext()) {
				CustomTestStepContent s = i.next();
				if (s.get_b_Tag().equals("CTS1422631418290") || s.get_b_Tag().equals("CTS1422631418294")) {
					Beispielsteps.add(s);
				}
			}
			if (Beispielsteps.size() > 0) {
				Kategorie beispiele = new Kategorie();
				beispiele._name = Messages.getString("CustomTestStepContentList.0008");
				// Category tags use the same sum scheme as step tags, with their own counter.
				beispiele._tag = "Kat"+Long.toString(Calendar.getInstance().getTime().getTime()+(Kategorie.counter++));
				beispiele._preambel = Messages.getString("CustomTestStepContentList.0009");
				beispiele._postambel = Messages.getString("CustomTestStepContentList.0010");
				Iterator<CustomTestStepContent> j = Beispielsteps.iterator();
				while (j.hasNext()) {
					beispiele._testschritte.add(j.next().get_b_Tag());
				}		
				register.add(beispiele);
			}			
			i = iterator();		
			while (i.hasNext()) {
				CustomTestStepContent s = i.next();
				if (s.get_b_Tag().equals("CTS1422631418290") || s.get_b_Tag().equals("CTS1422631418294")) {
				}
				else {
					sonststeps.add(s);
				}
			}
		}
		else {
			Iterator<CustomTestStepContent> i = iterator();		
			while (i.hasNext()) {
				CustomTestStepContent s = i.next();
				sonststeps.add(s);
			}
		}
		if (sonststeps.size() > 0) {
			Kategorie unsortiert = new Kategorie();
			if (MediTools.Version >= 9) unsortiert._name = Messages.getString("CustomTestStepContentList.0011");
			else unsortiert._name = Messages.getString("CustomTestStepContentList.0012");
			unsortiert._tag = "Kat"+Long.toString(Calendar.getInstance().getTime().getTime()+(Kategorie.counter++));
			unsortiert._preambel = "";
			unsortiert._postambel = "";
			Iterator<CustomTestStepContent> k = sonststeps.iterator();		
			while (k.hasNext()) {
				unsortiert._testschritte.add(k.next().get_b_Tag());
			}		
			register.add(unsortiert);
		}
		
		setKategorien(register);
	}

	public void deleteJComponents() {
		Iterator<CustomTestStepContent> i = iterator();		
		while (i.hasNext()) {
			CustomTestStepContent c = i.next();
			c.deleteJComponents();
		}
	}

	/**
	 * The per-step change results are ignored, and the list's own change time is not updated.
	 */
	public void updateFromGUI() {
		Iterator<CustomTestStepContent> i = iterator();		
		while (i.hasNext()) {
			CustomTestStepContent c = i.next();
			c.updateFromGUI();
		}
	}
	

//	 Laden einer Test Datei

	public static CustomTestStepContentList loadFromFile(File file) {
		CustomTestStepContentList list = null;
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(file);
			// A failed cast, like any other exception, is caught and printed, and the method then
			// returns null.
			list = (CustomTestStepContentList) MTUtil.loadBean(fi); 
			list.checkForCategories();
			fi.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (fi != null) {
				try { fi.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
		return list;
	}
	
// Speichern eines Test zu Datei
	public static void saveInFile(CustomTestStepContentList list, File file) throws IOException {

		// GUI edits must be copied in before deleteJComponents drops the areas, or they would be
		// lost. After saving, the steps are no longer bound to any GUI.
		list.updateFromGUI();
		list.deleteJComponents();

		// Last changed setzen
		if (list.getLastChanged() == null && list.size() > 0) {
	        Calendar newestDate = (list.get(0)).getLastChanged();
	        for (int ixC = 1; ixC < list.size(); ixC++) {
	            Calendar cDate = (list.get(ixC)).getLastChanged();
	            if (newestDate == null && cDate != null) {
	                // Copies the date, so the list and the step do not share one Calendar object.
	                newestDate = (Calendar)cDate.clone();
	            }
	            else if (newestDate != null && cDate != null && cDate.after(newestDate)) {
	                newestDate = (Calendar)cDate.clone();
	            }
	        }
	        if (newestDate == null) newestDate = Calendar.getInstance();
	        list.setLastChanged(newestDate);
		}
        
		// Serializing to memory first means an error there happens before the file is opened or
		// truncated.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		MTUtil.storeBean(list, bout); 
		
		FileOutputStream fo = new FileOutputStream(file);
		try {
			fo.write(bout.toByteArray());
		}
		finally {
			fo.close();
		}
	}

	public static CustomTestStepContentList load () {
		CustomTestStepContentList list = null;
		try {
			// Any failure, including missing bytes, is caught, and null is returned.
			byte[] bytes = Database.metaValue("CustomTestSteps");
			ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
			list = (CustomTestStepContentList) MTUtil.loadBean(bin);
			list.checkForCategories();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static boolean store (CustomTestStepContentList list) {
		try {
			// Same order as saveInFile; the GUI references are gone even if storing fails and
			// false is returned.
			list.updateFromGUI();
			list.deleteJComponents();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			MTUtil.storeBean(list, bout); 
			Database.updateMetaValue("CustomTestSteps", bout.toByteArray());
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void sortByPosition() {
		Collections.sort(this, new CustomTestStepContent.PositionComparator());
	}
	
	/**
	 * Liefert die Position des CTSC innerhalb seiner Kategorie.
	 * 
	 * Dazu wird die Kategorie gesucht, die das Tag des CTSC enthält,
	 * und dann die Reihenfolge der Testschritte dieser Kategorie in der Liste durchlaufen.
	 */
	private int position_in_kat(CustomTestStepContent ctsc)
	{
		// erstmal Kategorie suchen
		Kategorie meinekat = null;
		for(Kategorie k : this.getKategorien())
		{
			// Uses the first category that lists the tag.
			if (k._testschritte.contains(ctsc._b_tag))
			{
				meinekat = k;
				break; 
			}
		}
		if(meinekat == null)
			return -1; // keine Kategorie gefunden
		
		// jetzt schauen wie weit unten ich bin,
		// in der Reihenfolge dieser Liste.
		
		ArrayList<CustomTestStepContent> steps = new ArrayList<CustomTestStepContent>();
		// Counts only the steps of that category, in the current list order, and compares by
		// identity.
		for (CustomTestStepContent c : this) {
			if (meinekat._testschritte.contains(c.get_b_Tag()))
				steps.add(c);
		}
		for(int i = 0; i < steps.size(); i++)
			if (steps.get(i) == ctsc)
				return i;
		
		return -1; // so kann es nicht sein
	}
	
	/** Prüft die Custom Tests auf Valide Eingabe. Im Fehlerfall eine MessageBox mit der Fehler liste
	 * @return Wenn ein Fehler vorhanden ist liefert die Methode false zurück.
	 */
	public boolean errorCheck(){
		// Copies GUI edits in first, so the checks see what the user typed.
		updateFromGUI();
		ArrayList<Integer> usedPositionList = new ArrayList<Integer>();
		ArrayList<String> msgList = new ArrayList<String>();
		for (int ixCTSC = 0; ixCTSC < size(); ixCTSC++) {
			CustomTestStepContent ctsc = this.get(ixCTSC);
			String header = "";
			if(ctsc._c_title.length() == 0)
				header = Messages.getString("CustomTestStepContentList.0013") + (position_in_kat(ctsc)+1) + ": ";
			else
				header = ctsc._c_title + ": ";
			for(int p : usedPositionList) {
				// A position repeated n times adds one message for each earlier step that has the
				// same position.
				if (p == ctsc.get_a_Position()) msgList.add(header+Messages.getString("CustomTestStepContentList.0002")); //$NON-NLS-1$
			}
			usedPositionList.add(ctsc.get_a_Position());
			for(int ixComp = 0; ixComp < size(); ixComp++) {
				if (ixComp == ixCTSC) continue;
				CustomTestStepContent comp = get(ixComp);
				// Matching titles are reported from both sides, each message citing the other
				// step's position plus one.
				if (comp.get_c_Title().length() > 0 && 
						comp.get_c_Title().equals(ctsc.get_c_Title())) msgList.add(header+
						 Messages.getString("CustomTestStepContentList.0003")+" ["+
						(comp.get_a_Position()+1)+"] "+
						Messages.getString("CustomTestStepContentList.0004")); 
			}
			msgList.addAll(ctsc.errorCheck(header));
		}
		if (msgList.size() > 0) {
			String msg = Messages.getString("CustomTestStepContentList.0005")+"\n\n"; //$NON-NLS-1$
			for (String m : msgList) {
				msg += m + "\n";
			}
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg, Messages.getString("CustomTestStepContentList.0006"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	public int welcheKatbistDu(String tag) {
		// Returns the index of the first category that lists the tag, matching case exactly, or -1
		// if none does.
		for (int i = 0; i < _kategorien.size(); i++) {
			for (int j = 0; j < _kategorien.get(i)._testschritte.size(); j++) {
				if (_kategorien.get(i)._testschritte.get(j).equals(tag)) {
					return i;
				}
			}
		}
		return -1;
	}
	public CustomTestStepContent getTestStepByTag(String aktuelleTag) {
		
		for(CustomTestStepContent ctsc : this) {
			// Tags are matched ignoring case, and the first match wins.
			if (ctsc._b_tag.equalsIgnoreCase(aktuelleTag)) return ctsc;
		}
		return null;
	}

}
