/*
 * Top-level layout of a device dataset: an optional results block, three two-byte logAppIsi
 * values, the two stored setups, the current setup and a ten-character id. After parsing,
 * postBuildFromBytes moves each logAppIsi value onto its setup and then brings the results into
 * one sequential list, merging a split layout in integrateIsiSplit or shifting ISI values in
 * correctIsis. correctIsis relies on the logAppIsi attribute that the first step puts on
 * CurrentSetup.
 */
package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;

import org.w3c.dom.NodeList;

/**
 * Datensatz, der alle benötigten Klassenzuordnungen enthält, die für die
 * Verarbeitung auf Top-Level benötigt werden.
 */
public class OSA30_Dataset extends SequentialData {

	/**
	 * Set by the second CHECK in getPattern; postBuildFromBytes branches on it and
	 * integrateIsiSplit rewrites it to SEQ_ID.
	 */
	protected final String SPLIT_ATTR = "listType";
	protected final String SPLIT_ID = "isiSplit";
	protected final String SEQ_ID = "sequential";
	protected final String ISILIST_TAG = "ISISplitList";
	protected final String ISI_TAG = "ISI";
	protected final String SEQRESULT_TAG = "Result";
	protected final String ISIRESULTLIST_TAG = "ISISplitResultList";
	protected final String SEQRESULTLIST_TAG = "SeqResultList";
	protected final String ISIRESULTATTR_NAME = "isi";
	protected final String ISIATTR_NAME = "wert";
	protected final String RESULT_TAG = "RandomResult";
	protected final String ISI_ATTR = "isi";
	/**
	 * LAISI1, LAISI2 and LAISIC concatenate to logAppIsi1, logAppIsi2 and logAppIsiC, the names
	 * getPattern builds with LAISI + 1 and so on.
	 */
	protected final String LAISI = "logAppIsi";
	protected final String LAISI1 = LAISI + "1";
	protected final String LAISI2 = LAISI + "2";
	protected final String LAISIC = LAISI + "C";
	protected final String SETUP1 = "Setup1";
	protected final String SETUP2 = "Setup2";
	protected final String SETUPC = "CurrentSetup";
	protected final String LOGAPP = "logApp";
	protected final String SUKZAPP = "sukzApp";
	protected final String RANDOM = "random";
	protected final String ISW = "isw";

	protected Object[][] getPattern() {
		// The first CHECK compares four bytes with 0xAA and records empty or resultlist in
		// content; OR then uses the block at the matching position, 4000 fill bytes or the results
		// block. There a CHECK against four zero bytes sets listType, choosing fill plus
		// OSA30_SeqResultList or the split layout of ISI list, 404 fill bytes and result list.
		return new Object[][] {
			new Object[] {CHECK, new Integer[] {new Integer(0xAA), new Integer(0xAA),
				new Integer(0xAA), new Integer(0xAA)},
				"content", "empty", "resultlist"},
			new Object[] {OR, "@content", new String[] {"empty", "resultlist"},
				new Object[][][] {

					// Datenblock ohne Ergebnisse
					new Object[][] {
						{FILL, new Integer(4000)}
					},

					// Datenblock mit Ergebnissen
					new Object[][] {
						new Object[] {CHECK, new Integer[] {
							new Integer(0), new Integer(0),
							new Integer(0), new Integer(0)},
							"listType", "sequential", "isiSplit"},
						new Object[] {OR, "@listType", new String[] {"sequential", "isiSplit"},
							new Object[][][] {

								new Object[][] {
									new Object[] {FILL, new Integer(4)},
									new Object[] {CLASS, "com.privotix.meditools.comm.OSA30_SeqResultList"}
								},

								new Object[][] {
									new Object[] {CLASS, "com.privotix.meditools.comm.OSA30_ISISplitList"},
									new Object[] {FILL, new Integer(404)},
									new Object[] {CLASS, "com.privotix.meditools.comm.OSA30_ISISplitResultList"}
								}

							}
						}
					}

				}
			},

			new Object[] {FILL, new Integer(32)},

			new Object[] {U_SHORT_HILO, LAISI + 2},
			new Object[] {U_SHORT_HILO, LAISI + 1},
			new Object[] {U_SHORT_HILO, LAISI + "C"},
			new Object[] {CLASS, "com.privotix.meditools.comm.OSA30_Setup2"},
			new Object[] {CLASS, "com.privotix.meditools.comm.OSA30_Setup1"},
			new Object[] {CLASS, "com.privotix.meditools.comm.OSA30_CurrentSetup"},
			new Object[] {FILL, new Integer(4084)},
			new Object[] {STRING, "id", new Integer(10)}

		};
	}


	/**
	 * Any exception while copying, such as a missing setup element making item(0) null, silently
	 * skips the remaining copies and removals; the list handling below still runs.
	 */
	protected void postBuildFromBytes() throws DeviceException {
		try {
			NodeList nl = getElementsByTagName(SETUP1);
			ElementNode setup = (ElementNode) nl.item(0);
			// Copies logAppIsi1 onto Setup1 as logAppIsi and appends a 0 to the setup's isi text,
			// so an isi of 25 becomes 250; Setup2 and CurrentSetup follow the same steps.
			setup.setAttribute(LAISI, getAttribute(LAISI1));
			setup.setAttribute(ISI_ATTR, setup.getAttribute(ISI_ATTR)+"0");
			nl = getElementsByTagName(SETUP2);
			setup = (ElementNode) nl.item(0);
			setup.setAttribute(LAISI, getAttribute(LAISI2));
			setup.setAttribute(ISI_ATTR, setup.getAttribute(ISI_ATTR)+"0");
			nl = getElementsByTagName(SETUPC);
			setup = (ElementNode) nl.item(0);
			setup.setAttribute(LAISI, getAttribute(LAISIC));
			setup.setAttribute(ISI_ATTR, setup.getAttribute(ISI_ATTR)+"0");

			removeAttribute(LAISI1);
			removeAttribute(LAISI2);
			removeAttribute(LAISIC);
		// Fehler beim Übertragen der Setup-Werte werden ignoriert
		} catch (Exception e) {}

		// Only listType equal to isiSplit, ignoring case, takes the merge path; the merged list is
		// not shifted by correctIsis afterwards.
		if (getAttribute(SPLIT_ATTR).equalsIgnoreCase(SPLIT_ID))
			integrateIsiSplit();
		else
			correctIsis();
	}


	/**
	 * Korrigiert sequentiell gelesene ISI-Werte: Jedes Ergebnis erhält die ISI
	 * des vorherigen Ergebnisses, das erste die Start-ISI aus dem aktuellen
	 * Setup.
	 */
	protected void correctIsis() throws DeviceException {
		// Exactly one CurrentSetup must exist, otherwise a DeviceException stops the
		// post-processing; a random test leaves the results untouched.
		NodeList nl = getElementsByTagName(SETUPC);
		if (nl.getLength() != 1) {
			throw new DeviceException("OSA30_Dataset.postBuildFromBytes: " + Messages.getString("OSA30_Dataset.0000"));
		}

		ElementNode setup = (ElementNode) nl.item(0);
		if (setup.getAttribute(RANDOM).equalsIgnoreCase(Messages.getString("OSA30_Dataset.0001")))
			return; // random-Test -> keine Datenkorrektur nötig

		// The start ISI is the setup's logAppIsi when logApp matches its localized label, the
		// fixed 512 when sukzApp matches, and otherwise the setup's isi with the 0 already
		// appended.
		String firstIsi = "0";
		if (setup.getAttribute(LOGAPP).equalsIgnoreCase(Messages.getString("OSA30_Dataset.0002")))
			firstIsi = setup.getAttribute(LAISI);
		else if (setup.getAttribute(SUKZAPP).equalsIgnoreCase(Messages.getString("OSA30_Dataset.0003")))
			firstIsi = "512";
		else
			firstIsi = setup.getAttribute(ISI_ATTR);

		nl = getElementsByTagName(SEQRESULTLIST_TAG);
		if (nl.getLength() != 1) {
			System.err.println("OSA30_Dataset.postBuildFromBytes: Die Isi-Korrektur konnte nicht durchgeführt werden.");
		} else {
			ElementNode seqResultList = (ElementNode) nl.item(0);
			nl = seqResultList.getElementsByTagName(SEQRESULT_TAG);
			if (nl.getLength() == 0) return;
			int i = 0;
			String lastIsi = firstIsi;
			// Each Result takes the ISI read for the one before it: start 250 with read values
			// 260, 270, 280 gives 250, 260, 270, and the last read value is dropped.
			while (i < nl.getLength()) {
				ElementNode n = (ElementNode) nl.item(i++);
				String tmpIsi = n.getAttribute(ISI_ATTR);
				n.setAttribute(ISI_ATTR, lastIsi);
				lastIsi = tmpIsi;
			}
		}
	}


	/**
	 * Integriert eine ISI-Liste zusammen mit resultListSplit zu
	 * SeqResultList.
	 */
	protected void integrateIsiSplit() throws DeviceException {
		// If either split list is missing, a message is printed and the split structure stays as
		// parsed.
		NodeList nl = getElementsByTagName(ISILIST_TAG);
		if (nl.getLength() != 1) {
			System.err.println("OSA30_Dataset.postBuildFromBytes: Der Node "+
					"Split konnte nicht zusammengeführt werden, weil das "+
					"IsiListTag nicht gefunden wurde.");
			return;
		}
		ElementNode isiListNode = (ElementNode) nl.item(0);
		NodeList isis = isiListNode.getElementsByTagName(ISI_TAG);

		nl = getElementsByTagName(ISIRESULTLIST_TAG);
		if (nl.getLength() != 1) {
			System.err.println("OSA30_Dataset.postBuildFromBytes: Der Node "+
					"Split konnte nicht zusammengeführt werden, weil das "+
					"ResultListTag nicht gefunden wurde.");
			return;
		}
		ElementNode resultListNode = (ElementNode) nl.item(0);
		NodeList results = resultListNode.getElementsByTagName(RESULT_TAG);

		// With more results than ISI entries both split lists are removed and content is set to
		// empty, discarding the results; surplus ISI entries are simply unused.
		if (results.getLength() > isis.getLength()) {
			System.err.println("OSA30_Dataset.postBuildFromBytes: Der Node "+
					"Split konnte nicht zusammengeführt werden, weil die "+
					"ISI-Liste zuwenig Werte enthält. " +
					"isis="+isis.getLength()+" "+
					"results"+"="+results.getLength());
			removeChild(resultListNode);
			removeChild(isiListNode);
			setAttribute("content", "empty");
			return;
		}

		OSA30_SeqResultList newListNode = new OSA30_SeqResultList();
		int j = 0;
		// Result j gets ISI j. Each pass moves the first remaining RandomResult into the new list
		// and queries again, so the loop ends when the old list is empty. wert is divided by ten
		// with integer division, 1257 giving 125; a non-numeric wert makes parseInt throw
		// NumberFormatException.
		while (results.getLength() > 0) {
			String isiStr = ((ElementNode) isis.item(j)).getAttribute(ISIATTR_NAME);
			int isiValue = Integer.parseInt(isiStr);

			ElementNode resultItem = (ElementNode) results.item(0);
			resultItem.setAttribute(ISIRESULTATTR_NAME, ""+(isiValue/10));
			resultListNode.removeChild(resultItem);
			newListNode.appendChild(resultItem);

			results = resultListNode.getElementsByTagName(RESULT_TAG);
			j++;
		}

		// The new list replaces the result list in place and listType reads sequential, matching
		// the layout of a sequential read.
		setAttribute(SPLIT_ATTR, SEQ_ID);

		removeChild(isiListNode);
		replaceChild(newListNode, resultListNode);
	}
}
