/*
 * Gathers per-game summary values from one person's test documents, and orders such clients by
 * birth day and then by creation date. The constructor only stores its inputs. fillDocumentList
 * must run before the arrays are read, because they stay null until then. Slot i of every array
 * mirrors _docDescList[i]. A null entry leaves zero or false in its slot, and a failing entry
 * keeps whatever was assigned before the failure.
 */
package com.privotix.meditools.normdata;

import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.util.Calendar;
import java.util.Comparator;

class NormdataCreationClient {
  static final int _level = 11;
  PersonDescriptor _person = null;
  DocumentDescriptor[] _docDescList = null;
  int[] _best = null;
  int[] _worst = null;
  int[] _start = null;
  int[] _end = null;
  int[] _nbItems = null;
  boolean[] _hasEnoughResults = null;
  Calendar _creationDate;
  public String _altersstufe = null;
  public int _marker;

  public NormdataCreationClient(PersonDescriptor person, DocumentDescriptor[] docDescList, Calendar creationDate) {
    _person = person;
    _docDescList = docDescList;
    _creationDate = creationDate;
  }

  /** compares by birthday and then by creation date */
  public int compareByBirthdayAndCreationDate(NormdataCreationClient other) {
    // Birth dates count as equal when day, month and year match, so time of day is ignored. For
    // example, two people born on the same day at different hours fall through to the
    // creation-date comparison.
    if (_person.getBirthdate().getDate() == other._person.getBirthdate().getDate() && _person.getBirthdate().getMonth() == other._person.getBirthdate().getMonth()
            && _person.getBirthdate().getYear() == other._person.getBirthdate().getYear())
      return _creationDate.compareTo(other._creationDate);
    return _person.getBirthdate().compareTo(other._person.getBirthdate());
  }

  static final Comparator<NormdataCreationClient> OrderByBirthdayAndCreationDate = new Comparator<NormdataCreationClient>() {
    public int compare(NormdataCreationClient e1, NormdataCreationClient e2) {
      return e1.compareByBirthdayAndCreationDate(e2);
    }
  };

  public void fillDocumentList() {
    MTUtil.profiling();
    // A non-null _best marks a finished load, so later calls reuse the arrays instead of reading
    // every document again.
    if (_best != null) {
      // On reentry: Just return ...
      MTUtil.profiling();
      return;
    }
    // All six arrays are sized by the game-class count, while the loop indexes them by position in
    // _docDescList.
    _best = new int[BBUP_Setup.GAME_CLASS.length];
    _worst = new int[BBUP_Setup.GAME_CLASS.length];
    _start = new int[BBUP_Setup.GAME_CLASS.length];
    _end = new int[BBUP_Setup.GAME_CLASS.length];
    _nbItems = new int[BBUP_Setup.GAME_CLASS.length];
    _hasEnoughResults = new boolean[BBUP_Setup.GAME_CLASS.length];

    DocumentDescriptor dd = null;
    for (int i = 0; i < _docDescList.length; i++) {
      dd = _docDescList[i];
      if (dd != null) {
        try {
          BUPXMLDocument d = (BUPXMLDocument) Database.getDocument(dd, false, false);
          d.calculateSummaryValues();
          _best[i] = d._best;
          _worst[i] = d._worst;
          // When _isSyncBoy is set, start and end come from starttakt and endtakt, otherwise from
          // startwert and endwert. A non-numeric value throws NumberFormatException, which the
          // catch below handles.
          _start[i] = d._isSyncBoy ? Integer.parseInt(d.starttakt) : Integer.parseInt(d.startwert);
          _end[i] = d._isSyncBoy ? Integer.parseInt(d.endtakt) : Integer.parseInt(d.endwert);
          _nbItems[i] = d._anzahl;
          _hasEnoughResults[i] = d._hasEnoughResults;
          // The first document that reaches this line sets the age level, and later documents do
          // not override it.
          if (_altersstufe == null) {
            _altersstufe = d._altersstufe;
          }
        }
        catch (Exception e) {
          // A failure is only logged, so the loop goes on with the next descriptor.
          e.printStackTrace();
        }
      }
    }
    MTUtil.profiling();
  }
}
