/*
 * Builds a norm-data client list from the database and exports it as a semicolon-separated CSV
 * file in UTF-8. normDataCreation runs three static steps on a background thread, in a fixed
 * order. The fill step selects persons whose latest BUP result for each of eight meta ids falls on
 * one calendar day. The sort step orders them by birthday and creation date and drops duplicates,
 * and the save step writes one row per remaining client, prints an age histogram and asks for a
 * target file. The same list and ProgressView pass through all three steps, and each step resets
 * the progress bar.
 */
package com.privotix.meditools.normdata;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import javax.swing.JFileChooser;

public class NormDataCreation {

	/**
	 * Returns at once; the work runs on thread t1, so callers cannot expect the list or the file
	 * to exist when this method returns.
	 */
	public static void normDataCreation() {
		final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(), "NormDataCreation", 1, false, true, true, false);
		progress.setIndeterminate();
		progress.setProgressLabel("Initialisierung ");
		progress.open();

		// Update events stay off for the whole run and are switched back on in the finally block,
		// even when a step throws.
		Database.setFireUpdateEvents(false);

		Thread t1 = new Thread(new Runnable() {

			@Override
			public void run() {

				ArrayList<NormdataCreationClient> normDataCreationClientList = new ArrayList<NormdataCreationClient>();

				try {
					// The three steps share one list and must run in this order: filtering needs
					// the filled list, and saving reads the filtered result.
					fillNormDataCreateClientList(normDataCreationClientList, progress);

					sortAndFilterNormDataCreateClientList(normDataCreationClientList, progress);

					saveNormDataCreationClientList(normDataCreationClientList, progress);
				} finally {
					Database.setFireUpdateEvents(true);
					progress.close();
				}

				// Reached only when no step threw, because an exception propagates past the
				// finally block.
				System.out.println(MTUtil.dumpProfilingList());
			}

		});
		t1.start();
	}

	/**
	 * Row layout is Nr, Name, Vorname, Geburtstag, Geschlecht, Datum, Alter, Marker, then six
	 * columns per game; index 0 of the game tables is skipped in both header and rows.
	 */
	public static void saveNormDataCreationClientList(ArrayList<NormdataCreationClient> normDataCreationClientList, ProgressView progress) {
		MTUtil.profiling();

		System.out.println("SaveNormDataCreationClientList");
		System.out.println("###############################################################################");

		String fb = "";
		fb += "Nr;";
		fb += "Name;";
		fb += "Vorname;";
		fb += "Geburtstag;";
		fb += "Geschlecht;";
		fb += "Datum;";
		fb += "Alter;";
		fb += "Marker;";

		for (int ixM = 1; ixM < BBUP_Setup.GAME_META_ID.length; ixM++)
		{
			fb += BBUP_Setup.GAME_META_ID[ixM] + "_Best;";
			fb += BBUP_Setup.GAME_META_ID[ixM] + "_Worst;";
			fb += BBUP_Setup.GAME_META_ID[ixM] + "_Start;";
			fb += BBUP_Setup.GAME_META_ID[ixM] + "_End;";
			fb += BBUP_Setup.GAME_META_ID[ixM] + "_NbItems;";
			fb += BBUP_Setup.GAME_META_ID[ixM] + "_Enough;";
		}

		fb += "\n";

		progress.setIndeterminate();
		progress.setMaxProgressSteps(normDataCreationClientList.size());
		progress.setProgressStep(0);
		MTUtil.profiling();

		// Age histograms for ages 0 to 99: count2 has one slot per exact age, while count holds
		// single ages below 20 and decade buckets from 20 up. Age 47 adds to count2[47] and
		// count[40]; age 15 adds to count2[15] and count[15].
		int count[] = new int[100];
		int count2[] = new int[100];

		for (int ixC0 = 0; ixC0 <normDataCreationClientList.size(); ixC0++)
		{
			MTUtil.profiling();
			progress.setProgressLabel("Schritt 4 : Schreibe Klientendaten");
			String fbb = "";
			NormdataCreationClient cl = normDataCreationClientList.get(ixC0);
			MTUtil.profiling();
			// Called before the per-game arrays are read, as the filter step does before comparing
			// best values.
			cl.fillDocumentList();
			MTUtil.profiling();
			// Nr is the zero-based position after sorting and filtering, not a database id.
			fbb += ixC0 + ";";
			fbb += cl._person.getLastName() + ";";
			fbb += cl._person.getFirstName() + ";";
			fbb += Util.dateFormat.format(cl._person.getBirthdate()) + ";";
			String g = "";
			// MALE is written as "m" and FEMALE as "w"; any other value leaves the column empty.
			if (cl._person.getGender() == PersonDescriptor.MALE)
				g = "m";
			else if (cl._person.getGender() == PersonDescriptor.FEMALE)
				g = "w";
			fbb += g + ";";			
			fbb += Util.dateFormat.format(cl._creationDate.getTime()) + ";";
			fbb += cl._altersstufe + ";";
			fbb += cl._marker + ";";

			for (int ixM = 1; ixM < BBUP_Setup.GAME_LIST_TXT.length; ixM++)
			{
				fbb += cl._best[ixM] + ";";
				fbb += cl._worst[ixM] + ";";
				fbb += cl._start[ixM] + ";";
				fbb += cl._end[ixM] + ";";
				fbb += cl._nbItems[ixM] + ";";
				fbb += cl._hasEnoughResults[ixM] + ";";
			}

			fbb += "\n";
			fb += fbb;

			try {
				// A non-numeric level, or an age outside 0 to 99 that overruns count2, is caught
				// below and leaves both histograms unchanged, while the row is already in fb.
				int age = Integer.parseInt(cl._altersstufe);
				count2[age] ++;
				if (age >= 90) { count[90] ++; }
				else if (age >= 80) { count[80] ++; }
				else if (age >= 70) { count[70] ++; }
				else if (age >= 60) { count[60] ++; }
				else if (age >= 50) { count[50] ++; }
				else if (age >= 40) { count[40] ++; }
				else if (age >= 30) { count[30] ++; }
				else if (age >= 20) { count[20] ++; }
				else if (age >= 0) { count[age] ++; }
			}
			catch (Exception e) { }

			MTUtil.profiling();
			progress.incProgressStep();
		}

		System.out.println("###############################################################################");
		System.out.println(fb);
		System.out.println("###############################################################################");
		for (int ixa = 0; ixa < 100; ixa++)
		{
			// Index 0 of count is not printed.
			if (ixa != 0) System.out.println("Count " + ixa + " " + count[ixa]);
		}
		for (int ixa = 0; ixa < 100; ixa++)
		{
			System.out.println("Count2 " + ixa + " " + count2[ixa]);
		}



		// The whole CSV has already been printed to the console above, so its content is visible
		// even if no file is chosen.
		try {

			String ext = "csv";
			String initialFilename = "MeditoolsNormDataClientList" + 
					Util.fileDateFormat.format(Calendar.getInstance().getTime());
			initialFilename += "." + ext;

			ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
			filters[0] = new ExtensionFileFilter(ext, ext + "-Datei");
			File fOut = MTUtil.chooseAndRememberDocument("databasetree.export.path", "Normdatenklientenliste schreiben", 
					filters, JFileChooser.SAVE_DIALOG, MediTools.getSoleInstance().getView(), ext, JFileChooser.FILES_ONLY, initialFilename);
			// A null file ends the method without writing; the thread's finally block still closes
			// the progress view.
			if (fOut == null)
			{
				return;
			}
			byte[] complete = null;

			// ---------------------------------------------------------------
			// UTF-8 & BOM
			// Set BOM as first three bytes
			byte[] bom  = {(byte)0xEF, (byte)0xBB, (byte)0xBF};     // UTF-8s BOM
			// The BOM is prepended to the UTF-8 bytes so spreadsheet programs recognise the
			// encoding; Files.write with no options creates the file or truncates an existing one.
			byte[] sBuffer = fb.getBytes("UTF-8");
			complete = new byte[bom.length + sBuffer.length];
			System.arraycopy(bom, 0, complete, 0, bom.length);
			System.arraycopy(sBuffer, 0, complete, bom.length, sBuffer.length);
			Files.write(Paths.get(fOut.getAbsolutePath()), complete);

		} catch (Exception e) {
			// Failures are only printed; nothing is reported to the caller.
			e.printStackTrace();
		} 
	}

	/**
	 * Removes duplicates from the sorted list in place. A duplicate is a follower for the same
	 * PersonDescriptor object, or one whose birthday and creation date compare equal and whose
	 * best values match for every game class.
	 */
	public static void sortAndFilterNormDataCreateClientList(ArrayList<NormdataCreationClient> normDataCreationClientList, ProgressView progress)
	{
		progress.setIndeterminate();
		progress.setMaxProgressSteps(0);
		progress.setProgressStep(0);
		progress.setProgressLabel("Schritt 2 : Klienten werden sortiert");
		// Sorting first puts clients with equal birthday and creation date next to each other; the
		// scan below stops at the first follower that compares unequal.
		Collections.sort(normDataCreationClientList, NormdataCreationClient.OrderByBirthdayAndCreationDate);

		System.out.println("SortAndFilterNormDataCreateClientList");
		System.out.println("------------------------------------------------------------------------------------------------------------");
		System.out.println(String.format("-->   %d of %d clients have correct results", 
				normDataCreationClientList.size(), Database.getDescriptorSet().getPersonDescriptorList().size()));
		System.out.println("============================================================================================================");

		progress.setIndeterminate();
		progress.setMaxProgressSteps(normDataCreationClientList.size());
		progress.setProgressStep(0);

		for (int ixC0 = 0; ixC0 <normDataCreationClientList.size(); ixC0++)
		{
			progress.setProgressLabel("Schritt 3 : Klienten werden gefiltert");
			NormdataCreationClient cl = normDataCreationClientList.get(ixC0);
			// Each outer client removes at most one follower, because every removal is followed by
			// break. A follower that compares equal but differs in some best value is kept, and
			// the scan moves on.
			for (int ixC1 = ixC0 + 1; ixC1 < normDataCreationClientList.size(); ixC1++)
			{
				NormdataCreationClient clc = normDataCreationClientList.get(ixC1);
				// A follower for the very same person is always removed, whatever its results.
				if (cl._person == clc._person)
				{
					clc._marker = 1;
					normDataCreationClientList.remove(clc);
					break;
				}
				else
				{
					if (cl.compareByBirthdayAndCreationDate(clc) == 0)
					{
						MTUtil.logprint(11, "NormDataCreation.normDataCreation 100: " + Util.isoDateTimeFormat_Space.format(Calendar.getInstance().getTime()));
						cl.fillDocumentList();
						clc.fillDocumentList();
						MTUtil.logprint(11, "NormDataCreation.normDataCreation 110: " + Util.isoDateTimeFormat_Space.format(Calendar.getInstance().getTime()));
						boolean isIdentical = true;
						// Starts at index 0 over all game classes, unlike the CSV, which starts at
						// 1; the first mismatching best value ends the check.
						for (int ixM = 0; ixM < BBUP_Setup.GAME_CLASS.length; ixM++)
						{
							System.out.println(String.format("[%d] %d/%d", ixM, cl._best[ixM], clc._best[ixM] )); 
							if (cl._best[ixM] != clc._best[ixM])
							{
								isIdentical = false;
								break;
							}
						}
						if (isIdentical)
						{
							normDataCreationClientList.remove(clc);
							break;
						}

					}

					else break;
				}
			}
			progress.incProgressStep();
		}
		System.out.println("------------------------------------------------------------------------------------------------------------");
		System.out.println(String.format("-->   %d of %d clients without doubles.", 
				normDataCreationClientList.size(), Database.getDescriptorSet().getPersonDescriptorList().size()));
		System.out.println("============================================================================================================");

	}

	/**
	 * Adds a client only when the person has BUP results under exactly eight distinct meta ids and
	 * the latest result of each lies on the same calendar day as the earliest of those latest
	 * results.
	 */
	static void fillNormDataCreateClientList(ArrayList<NormdataCreationClient> normDataCreationClientList, ProgressView progress)
	{
		System.out.println("fillNormDataCreateClientList");
		progress.setIndeterminate();
		progress.setMaxProgressSteps(Database.getDescriptorSet().getPersonDescriptorList().size());
		progress.setProgressStep(0);
		for (PersonDescriptor pd : Database.getDescriptorSet().getPersonDescriptorList())
		{
			progress.setProgressLabel("Schritt 1 : \u00dcberpr\u00fcfe alle Klienten");
			ArrayList<DocumentDescriptor> docsOfClientList = Database.getDescriptorSet().getDocumentDescriptorList(pd.getId());
			HashMap<String, ArrayList<DocumentDescriptor>> docsOfClientPerMetaidList = new HashMap<String, ArrayList<DocumentDescriptor>>();
			for (DocumentDescriptor dd :  docsOfClientList)
			{
				// Non-BUP documents are ignored before grouping.
				if (!dd.isBupResult()) continue;
				String key = dd.getMetaid();
				if (!docsOfClientPerMetaidList.containsKey(key))
					docsOfClientPerMetaidList.put(key, new ArrayList<DocumentDescriptor>());
				docsOfClientPerMetaidList.get(key).add(dd);
			}
			// Persons with fewer or more than eight meta ids are skipped without advancing the
			// progress bar, which only advances for added clients.
			if (docsOfClientPerMetaidList.size() != 8) continue;

			for (ArrayList<DocumentDescriptor> ddList : docsOfClientPerMetaidList.values())
			{
				// last result has highest index
				Collections.sort(ddList, DocumentDescriptor.OrderByCreationDate);
			}
			Calendar firstDate = null;
			// get latest result for each meta id
			DocumentDescriptor[] bupResultList = new DocumentDescriptor[BBUP_Setup.GAME_CLASS.length];
			// bupResultList[i] lines up with GAME_META_ID[i]; firstDate ends as the earliest
			// creation date among the picked latest results.
			for (int i = 0; i < BBUP_Setup.GAME_META_ID.length; i++)
			{
				String metaid = BBUP_Setup.GAME_META_ID[i];
				if (docsOfClientPerMetaidList.containsKey(metaid))
				{
					bupResultList[i] = docsOfClientPerMetaidList.get(metaid).get(docsOfClientPerMetaidList.get(metaid).size() - 1);
					if (firstDate == null)
					{
						firstDate = Calendar.getInstance();
						firstDate.setTime(new Date(bupResultList[i].getCreationdate().getTime()));
					}
					else
					{
						Calendar otherDate = Calendar.getInstance();
						otherDate.setTime(new Date(bupResultList[i].getCreationdate().getTime()));
						if (otherDate.before(firstDate))
							firstDate = otherDate;
					}
				}
			}

			// check if all results are on same day; first result is a reference
			Calendar otherDate = Calendar.getInstance();
			int nbResults = 0;
			for (DocumentDescriptor dd : bupResultList)
			{
				if (dd != null)
				{
					otherDate.setTime(new Date(dd.getCreationdate().getTime()));
					// Same day means same year and day of year in the default calendar. Results at
					// 09:00 and 17:30 on one date both count, while 23:50 and 00:10 on the next
					// day do not.
					if (otherDate.get(Calendar.YEAR) == firstDate.get(Calendar.YEAR) && 
							otherDate.get(Calendar.DAY_OF_YEAR) == firstDate.get(Calendar.DAY_OF_YEAR))
					{
						nbResults = nbResults + 1;
					}
				}
			}
			// All eight results must fall on that one day; a single latest result from another day
			// drops the person.
			if (nbResults != 8) continue;

			normDataCreationClientList.add(new NormdataCreationClient(pd, bupResultList, firstDate));
			progress.incProgressStep();
		}
	}


}
