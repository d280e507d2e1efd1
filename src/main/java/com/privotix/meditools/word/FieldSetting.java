/*
 * Keeps an ordered list of Entry objects, each pairing a bookmark name with the rule that fills
 * it, and stores and loads that list as a bean. The update method matches the list against the
 * bookmarks of a Word document: it flags entries whose bookmark has vanished and appends new
 * entries for unknown bookmarks. clearObsolete then removes the flagged entries. processFields
 * prepares the data documents once and then lets every entry run its rule against the Word
 * document in list order. createPictures renders the images for picture rules beforehand.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.sort.ExchangeSorter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;

//===========================================================================
/**
* fieldselect-type stores the assignments between field-names and rules.<p>
* @see Entry
* */// ==========================================================================
public class FieldSetting extends ArrayList<Entry> {
    private static final long serialVersionUID = 1L;
    /**
     * Only stored and returned here; no method of this class reads it.
     */
    private boolean isMasterSetting_ = false;
    public FieldSetting() {
    }

    /**
     * Every given name gets a CopyContentRule, and the list is sorted afterwards, so entry order
     * does not follow the array order.
     */
    public FieldSetting(String[] fields) {
        for (int i = 0; i < fields.length; i++) {
            add(new Entry(fields[i], new CopyContentRule()));
        }
        sort();
    }

    /**
     * Returns null both when the stream holds some other bean type and when loadBean yields null.
     */
    public static FieldSetting load(InputStream fs) {
        Object o = MTUtil.loadBean(fs);
        if (o instanceof FieldSetting)
            return (FieldSetting) o;
        else
            return null;

    }

    public void store(OutputStream os) {
        MTUtil.storeBean(this, os);
    }
    
    /**
     * Serializes through store into an in-memory buffer, so the bytes match what store writes to a
     * stream.
     */
    public byte[] getBytes() {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      store(bout);
      return bout.toByteArray();
    }

    public String[] getFields() {
        String[] result = new String[this.size()];
        for (int i = 0; i < this.size(); i++) {
            result[i] = getEntry(i).getField();
        }
        return result;
    }

    public ArrayList<String> getFieldsAsList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < this.size(); i++) {
            result.add(getEntry(i).getField());
        }
        return result;
    }

    public Entry getEntry(int i) {
        return this.get(i);
    }
    
    public boolean getIsMasterSetting() {
      return isMasterSetting_;
    }
    
    public void setIsMasterSetting(boolean master) {
      isMasterSetting_ = master;
    }

    /**
     * Entries that no marker matches stay OBSOLETE, and those are the ones clearObsolete removes;
     * matched entries get state OK and the marker's index as their location.
     */
    public void update(String[] textmarken) {
        // mark every entry as missing until a matching bookmark is found
        for (int i = 0; i < this.size(); i++) {
            getEntry(i).setState(Entry.OBSOLETE);
        }
        ArrayList<Entry> newEntries = new ArrayList<Entry>();
        // This snapshot is taken before any entry is appended, so ixField indexes both oldFields
        // and this list identically.
        ArrayList<String> oldFields = getFieldsAsList();
        for (int ixTextMarker=0; ixTextMarker < textmarken.length; ixTextMarker++) {
          String marker = textmarken[ixTextMarker];
          boolean isFound=false;
          int ixField=0;
          for (ixField = 0; ixField < oldFields.size(); ixField++) {
            String field = oldFields.get(ixField);
            // Fields are compared by prefix: for marker "Name", field "Name_1" is cut to "Name"
            // and matches, while a field shorter than the marker must equal it exactly; the first
            // matching field wins.
            if (field.length() > marker.length())
              field = field.substring(0, marker.length());
            if (field.equals(marker)) {
              isFound=true;
              break;
            }
          }
          if (isFound) {
            getEntry(ixField).setState(Entry.OK);
            getEntry(ixField).setLocation(ixTextMarker);
          } else {
            // A marker that appears twice in the input and is absent from the old fields yields
            // one new entry for each occurrence.
            newEntries.add(new Entry(textmarken[ixTextMarker], new CopyContentRule(),ixTextMarker));
          }
        }
        // Appending only after the loop keeps the indices used above valid.
        addAll(newEntries);
    }

    ExchangeSorter sorter_=null;

  public void sort() {
    // The sorter is created on first use and reused afterwards; the order it produces depends on
    // ExchangeSorter.
    if (sorter_ == null) sorter_ = new ExchangeSorter();
    sorter_.sort(this);
  }

  /**
   * Orders by location difference, e.g. locations 3 and 5 give -2; when both are -1 it falls back
   * to Entry.compareTo.
   */
  Comparator<Entry> compareByLocation = new Comparator<Entry>() {
    public int compare(Entry o1,Entry o2) {
      if (o1.getLocation() == -1 && o2.getLocation() == -1) {
        if (o1.getLocation() == -1 && o2.getLocation() == -1) {
          return (o1.compareTo(o2));
        } else if (o1.getLocation() == -1) {
          return (-1);
        } else if (o2.getLocation() == -1) {
          return (1);
        } else
          return (0);
      } else
        return (o1.getLocation() - o2.getLocation());
    }
  };

  Comparator<Entry> compareByName = new Comparator<Entry>() {
    public int compare(Entry o1,Entry o2) {
      int result;
      result = o1.compareTo(o2);
      return result;
    }
  };

    /**
     * Matches are collected first and removed afterwards, so removing elements cannot shift the
     * indices being scanned.
     */
    public void clearObsolete() {
        ArrayList<Entry> toDelete = new ArrayList<Entry>();
        for (int i = 0; i < this.size(); i++) {
            Entry e = this.get(i);
            if (e.getState() == Entry.OBSOLETE) {
                toDelete.add(e);
            }
        }
        for (int i = 0; i < toDelete.size(); i++) {
            this.remove(toDelete.get(i));
        }
    }

  /**
   * This is the routine to connect and processes all Entries to the WordDoc
   * @param progress
   * @param wordDoc
   * @param document
   * @param log
   * @throws java.io.IOException
   * @throws com.privotix.msword.WordException
   */
  public void processFields(ProgressView progress, OleWordDocument wordDoc,
       XMLDocument document,LogViewer log) throws IOException, WordException {
    // The Stammdaten document is loaded once and passed to every entry, and its salutation is
    // filled in beforehand when empty or when the service is running.
    XMLDocument std = Database.getStammdatenDocument(document.getPersonDescriptor().getId());
    if (std.getAttribute("/Stammdaten/Body/Proband/Brief/Kopf@Anrede").length()==0 || MediTools._isServiceRunning)
      ed_PIS_1_2.fillSalutation(std);
    XMLDocument anm_=null;
    // The META_ANAMNESE attachment is fetched only for meta ids "F066" and "EPA"; for any other id
    // the entries receive null.
    if (document.getMetaid().equals("F066") || document.getMetaid().equals("EPA"))
      anm_ = (XMLDocument)XMLEditor.getInstance(
          MediTools.getSoleInstance()
         ,document
         ).getAttachment(Database.META_ANAMNESE);
    // Entries run in list order, and the progress view advances by one step per entry.
    for (int i = 0; i < size(); i++) {
      getEntry(i).process(progress, wordDoc, document,std,anm_,log);
      if (progress != null)
        progress.incProgressStep();
    }
  }

    public ArrayList<InsertPictureRule> createPictures(XMLDocument document,File tempDir) {
    // Returns null without a full license; otherwise it returns the picture rules whose pictures
    // were created.
    if (!LicenseManager.isLicensedFull())
      return null;
        String s= document.getAttribute("ergebnisBilderImBericht@wert",false);
        // Result pictures are included only when the attribute equals "ja"; when it is absent or
        // has any other value, only non-result pictures are made.
        boolean useResultPic = (s!=null && s.equals("ja")) ? true : false;
        ArrayList<InsertPictureRule> used=new ArrayList<InsertPictureRule>();
        for (int i = 0; i < size(); i++) {
            if (  getEntry(i).getRule() instanceof InsertPictureRule) {
                InsertPictureRule r = (InsertPictureRule) getEntry(i).getRule();
                if (  useResultPic || !r.isResultPicture()) {
                    ((InsertPictureRule) getEntry(i).getRule()).createPicture(
                            document,tempDir);
                    used.add(r);
                }
            }
        }
        return(used);
    }
}
