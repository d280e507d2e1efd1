package com.privotix.meditools.updates.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP;
import com.privotix.meditools.utilities.Language;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Converts the files in a BUP directory in place, one version step at a time, after copying the
 * directory to a backup.
 */
public class BUPConvert {

	private final String buildString = "BUP";

	private File ini;
	private File bupDir;
	private File bupDrive;
	private int currentVersion_;
	private PrintStream out = System.out;
	private PrintStream err = System.err;

	/**
	 * Class to convert old BUP file system
	 * 
	 * @param bupDrive
	 *            the location of the BUP bupDrive
	 */
	public BUPConvert(File bupDrive, PrintStream out, PrintStream err) {
		if (out != null)
			this.out = out;
		if (err != null)
			this.err = err;
		// The BUP folder lies at the top of the drive (or of the folder standing in for it), so
		// "E:\" gives E:\BUP\BUP.INI.
		ini = new File(bupDrive, "BUP" + File.separator + "BUP.INI");
		bupDir = new File(bupDrive, "BUP");
		this.bupDrive = bupDrive;
	}

	/**
	 * Guesses the firmware version from the ini file.
	 */
	public int guessFirmwareVersion() {
		FileInputStream fis = null;
		byte b[] = null;
		try {
			fis = new FileInputStream(ini);
		} catch (FileNotFoundException e) {
			return 0;
		}

		try {
			b = BBUP.getBytesFromFile(ini);
		} catch (IOException ioe) {
		}
		if (b.length <= 5) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return 9; // short ini files belong to version 0.9
		}

		byte version[] = new byte[1];
		try {
			// Reads offset 6, one past the byte determineVersion reads.
			fis.skip(6);
			fis.read(version); // version information
			fis.close();
		} catch (IOException e) {
			return 0; // current BUP ini is somehow broken
		}
		return version[0];
	}

	/**
	 * Determines the current version of this BUP.
	 */
	public int determineVersion() {
		FileInputStream fis = null;
		byte b[] = null;
		try {
			fis = new FileInputStream(ini);
		} catch (FileNotFoundException e) {
			return 0;
		}

		try {
			b = BBUP.getBytesFromFile(ini);
		} catch (IOException ioe) {
		}
		if (b.length <= 5) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return 9; // short ini files belong to version 0.9
		}

		byte version[] = new byte[1];
		try {
			// The version byte sits at offset 5, the same byte updateVersionInINI writes. An ini
			// of 5 bytes or fewer has no such byte and counts as 0.9 (9).
			fis.skip(5);
			fis.read(version); // version information
			fis.close();
		} catch (IOException e) {
			return 0; // current BUP ini is somehow broken
		}
		return version[0];
	}

	/**
	 * Determines the headphone type setting of this BUP.
	 */
	public int determineHeadPhoneType() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(ini);
		} catch (FileNotFoundException e) {
			return 4; // assume default type
		}
		byte hp[] = new byte[1];
		try {
			// The headphone type byte is at offset 4. A missing ini or a read error gives 4. The
			// value is not range checked here; getVolumeIndexByValue treats types outside 1 to 4
			// as unknown.
			fis.skip(4); // headphone type
			fis.read(hp); // headphone information
			fis.close();
		} catch (IOException e) {
			return 4; // BUP ini header empty, assume default type
		}

		return hp[0];
	}

	/**
	 * Converts the patient info files of an older revision to a newer revision
	 * 
	 * @param currentVersion
	 *            current Version
	 * @param newVersion
	 *            new Version
	 * @return number of successfully converted patients
	 */
	public int convertPatients(File BUPDir, int currentVersion, int newVersion) throws IOException {
		File pat[] = BUPDir.listFiles(new EndingFileFilter(".pat"));
		File dat[];
		int count = 0;
		for (int j = 0; j < pat.length; j++) {
			// Each .pat entry is a directory holding the patient file; the first entry whose name
			// ends in pat.dat, ignoring case, is converted.
			dat = pat[j].listFiles(new EndingFileFilter("pat.dat"));
			if (dat.length == 0)
				continue;
			// An unwritable file aborts the whole pass with an IOException instead of being marked
			// broken, and later files are not touched.
			if (!dat[0].canWrite())
				throw new IOException(Messages.getString("BUPConvert.0000")); //$NON-NLS-1$
			try {
				convertClient(dat[0], currentVersion, newVersion);
				// count grows for every call that doesn't throw, including calls that return false
				// for an unexpected length.
				count++;
			} catch (Exception e) {
				e.printStackTrace();
				out.print("\n" + Messages.getString("BUPConvert.0001") + " '" + pat[j].getName() + "'"); //$NON-NLS-1$
				// On failure the whole patient directory gets "_broken" appended. That name no
				// longer ends in ".pat", so later passes skip it.
				File brokenName = new File(pat[j].getAbsolutePath() + "_broken");
				if (pat[j].renameTo(brokenName))
					out.print(" -> " + Messages.getString("BUPConvert.0002") + " '" + brokenName.getName() + "'"); //$NON-NLS-1$
			}
		}
		return count;
	}

	/**
	 * Converts the setup files of an older revision to a newer revision
	 * 
	 * @param currentVersion
	 *            current Version
	 * @param newVersion
	 *            new Version
	 * @return number of successfully converted setups
	 */
	public int convertSetups(File BUPDir, int currentVersion, int newVersion) throws IOException {
		File[] stp = BUPDir.listFiles(new EndingFileFilter(".stp"));
		int count = 0;
		for (int i = 0; i < stp.length; i++) {
			if (!stp[i].canWrite())
				throw new IOException(Messages.getString("BUPConvert.0003")); //$NON-NLS-1$
			try {
				convertSetup(stp[i], currentVersion, newVersion);
				count++;
			} catch (Exception e) {
				e.printStackTrace();
				out.print("\n" + Messages.getString("BUPConvert.0004") + " '" + stp[i].getName() + "'"); //$NON-NLS-1$
				// The renamed file no longer ends in ".stp", so later passes skip it.
				File brokenName = new File(stp[i].getAbsolutePath() + "_broken");
				if (stp[i].renameTo(brokenName))
					out.print(" -> " + Messages.getString("BUPConvert.0005") + " '" + brokenName.getName() + "'"); //$NON-NLS-1$
			}
		}
		// Setups also live inside each patient directory, so both levels are converted into one
		// count.
		File[] pat = BUPDir.listFiles(new EndingFileFilter(".pat"));
		for (int j = 0; j < pat.length; j++) {
			stp = pat[j].listFiles(new EndingFileFilter(".stp"));
			for (int i = 0; i < stp.length; i++) {
				if (!stp[i].canWrite())
					throw new IOException(Messages.getString("BUPConvert.0006")); //$NON-NLS-1$
				try {
					convertSetup(stp[i], currentVersion, newVersion);
					count++;
				} catch (Exception e) {
					e.printStackTrace();
					out.print("\n" + Messages.getString("BUPConvert.0007") + " '" + stp[i].getName() + "'"); //$NON-NLS-1$
					File brokenName = new File(stp[i].getAbsolutePath() + "_broken");
					if (stp[i].renameTo(brokenName))
						out.print(" -> " + Messages.getString("BUPConvert.0008") + " '" + brokenName.getName() + "'"); //$NON-NLS-1$
				}
			}
		}

		return count;
	}

	/**
	 * Converts the result files of an older revision to a newer revision
	 * 
	 * @param currentVersion
	 *            current Version
	 * @param newVersion
	 *            new Version
	 * @return number of successfully converted results
	 */
	public int convertResults(File BUPDir, int currentVersion, int newVersion) throws IOException {
		// Results are only looked for inside patient directories.
		File[] pat = BUPDir.listFiles(new EndingFileFilter(".pat"));
		File[] res;
		int count = 0;
		for (int j = 0; j < pat.length; j++) {
			res = pat[j].listFiles(new EndingFileFilter(".res"));
			for (int i = 0; i < res.length; i++) {
				if (!res[i].canWrite())
					throw new IOException(Messages.getString("BUPConvert.0009")); //$NON-NLS-1$
				try {
					convertResult(res[i], currentVersion, newVersion);
					count++;
				} catch (Exception e) {
					e.printStackTrace();
					out.print("\n" + Messages.getString("BUPConvert.0010") + " '" + res[i].getName() + "'"); //$NON-NLS-1$
					File brokenName = new File(res[i].getAbsolutePath() + "_broken");
					if (res[i].renameTo(brokenName))
						out.print(" -> " + Messages.getString("BUPConvert.0011") + " '" + brokenName.getName() + "'"); //$NON-NLS-1$
				}
			}
		}
		return count;
	}

	/**
	 * Updates the version info in the current ini file.
	 * 
	 * @param ini
	 *            ini file
	 */
	@SuppressWarnings("resource")
	private boolean updateVersionInINI(File ini, int currentVersion, int newVersion) throws IOException {
		if (!ini.canWrite())
			throw new IOException(Messages.getString("BUPConvert.0012")); //$NON-NLS-1$
		try {
			FileInputStream fis = new FileInputStream(ini);
			// Only the first 7 bytes are read, and the ini is rewritten with exactly those 7
			// bytes. A shorter ini ends up padded with zero bytes, and anything past offset 6 is
			// dropped. Offset 5 must stay in step with determineVersion.
			byte[] iniData = new byte[7];
			fis.read(iniData);
			fis.close();
			iniData[5] = (byte) (newVersion & 0xff); // update version
														// information in ini
														// file
			FileOutputStream fos = new FileOutputStream(ini);
			fos.write(iniData);
			fos.flush();
			fos.close();
			return true;
		} catch (Exception e) {
			err.print(Messages.getString("BUPConvert.0013") + ":"); //$NON-NLS-1$
			out.println(ini.getAbsolutePath());
			e.printStackTrace();
		}
		throw new IOException(Messages.getString("BUPConvert.0013")); //$NON-NLS-1$
	}

	/**
	 * Copies an arbitrary file or a directory including all subdirectories to a
	 * specified location.
	 * 
	 * @param source
	 * @param dest
	 */
	public static void copy(File source, File dest) throws IOException {
		// Directories are copied recursively, and missing destination directories are created with
		// their parents.
		if (source.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdirs();
			}
			File[] list = source.listFiles();
			for (int i = 0; i < list.length; i++) {
				copy(list[i], new File(dest, list[i].getName()));
			}
			return;
		}

		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);
			// files are read in a single pass of at most 1000000 bytes
			byte[] buffer = new byte[1000000];
			int size = in.read(buffer);
			// An empty source still leaves an empty destination, because opening the output stream
			// already creates it.
			if (size > 0) {
				byte[] buffer2 = new byte[size];
				for (int i = 0; i < size; i++)
					buffer2[i] = buffer[i];
				dest.createNewFile();
				out.write(buffer2);
				out.flush();
				out.close();
			}
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Converts an integer version number to a readable string.
	 * 
	 * @param version
	 *            as integer (e.g. version 1.2 = 12, version 2.3 = 23)
	 * @return version as string (e.g. version 1.2 = 1.2, version 2.3 = 2.3)
	 */
	public static String vStr(int version) {
		// Tens are the major part and units the minor part, so 13 gives "1.3" and 9 gives "0.9".
		return (version / 10) + "." + (version % 10);
	}

	/**
	 * Copies firmware only.
	 */
	public void copyFW(int newFwVersion) {
		File src, dest;
		try {
			// For version 13 this copies BUP.ROM.13 from the language's update directory to
			// BUP.ROM at the drive root.
			src = new File("./data/" + Language.getDirectory() + "/updates/" + buildString + "/BUP.ROM" + "."
					+ newFwVersion);
			dest = new File(bupDrive, "BUP.ROM");
			BUPConvert.copy(src, dest);
		} catch (IOException e) {
			err.print(e.getMessage());
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Converts version 0.9 to 1.0
	 * 
	 * @return erfolgreichkeit der Konversion
	 */
	private boolean convert_09_to_10(int displayStep) {
		int newVersion = 10; // set newVersion to 1.0
		if (currentVersion_ != 9)
			return false;
		try {
			out.println(Messages.getString("BUPConvert.0014") + "..."); //$NON-NLS-1$
			out.print(" " + Messages.getString("BUPConvert.0015") + " " + displayStep + "b" + ": " + Messages.getString("BUPConvert.0016")); //$NON-NLS-1$
			int count;
			count = convertPatients(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0017") + ".");

			out.print(" " + Messages.getString("BUPConvert.0018") + " " + displayStep + "c" + ": " + Messages.getString("BUPConvert.0019")); //$NON-NLS-1$
			count = convertResults(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0020") + "."); //$NON-NLS-1$

			out.print(" " + Messages.getString("BUPConvert.0021") + " " + displayStep + "d" + ": " + Messages.getString("BUPConvert.0022") + "/" + Messages.getString("BUPConvert.0023")); //$NON-NLS-1$
			count = convertSetups(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0024") + "."); //$NON-NLS-1$

			updateVersionInINI(ini, currentVersion_, newVersion);
			out.println(" " + Messages.getString("BUPConvert.0025") + " " + displayStep + "e" + ": " + Messages.getString("BUPConvert.0026"));

		} catch (Exception e) {
			err.println("\n" + Messages.getString("BUPConvert.0027"));
			err.println(Messages.getString("BUPConvert.0028"));
			err.print("(" + Messages.getString("BUPConvert.0029") + ": " + e.getMessage() + ")");
			return false;
		}
		out.println(Messages.getString("BUPConvert.0030") + " " + vStr(newVersion) + " " + Messages.getString("BUPConvert.0031")); //$NON-NLS-1$
		currentVersion_ = 10;
		return true;
	}

	/**
	 * Converts version 1.0 to 1.1
	 * 
	 * @return erfolgreichkeit der Konversion
	 */
	private boolean convert_10_to_11(int displayStep) {
		int newVersion = 11; // set newVersion to 1.1

		if (currentVersion_ != 10)
			return false;

		try {
			out.println(Messages.getString("BUPConvert.0032") + "..."); //$NON-NLS-1$

			int count;

			out.print(" " + Messages.getString("BUPConvert.0033") + " " + displayStep + "b" + ": " + Messages.getString("BUPConvert.0034")); //$NON-NLS-1$
			count = convertPatients(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0035") + "."); //$NON-NLS-1$

			updateVersionInINI(ini, currentVersion_, newVersion);
			out.println(" " + Messages.getString("BUPConvert.0036") + " " + displayStep + "c" + ": " + Messages.getString("BUPConvert.0037"));

		} catch (Exception e) {
			err.println("\n" + Messages.getString("BUPConvert.0038"));
			err.println(Messages.getString("BUPConvert.0039"));
			err.print("(" + Messages.getString("BUPConvert.0040") + ": " + e.getMessage() + ")");
			return false;
		}
		out.println(Messages.getString("BUPConvert.0041") + " " + vStr(newVersion) + " " + Messages.getString("BUPConvert.0042")); //$NON-NLS-1$
		currentVersion_ = 11;
		return true;
	}

	/**
	 * Converts version 1.1 to 1.2
	 * 
	 * @return erfolgreichkeit der Konversion
	 */
	private boolean convert_11_to_12(int displayStep) {
		int newVersion = 12; // set newVersion to 1.2

		if (currentVersion_ != 11)
			return false;

		try {
			out.println(Messages.getString("BUPConvert.0032") + "..."); //$NON-NLS-1$

			int count;

			out.print(" " + Messages.getString("BUPConvert.0033") + " " + displayStep + "b" + ": " + Messages.getString("BUPConvert.0034")); //$NON-NLS-1$
			count = convertPatients(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0035") + "."); //$NON-NLS-1$

			updateVersionInINI(ini, currentVersion_, newVersion);
			out.println(" " + Messages.getString("BUPConvert.0036") + " " + displayStep + "c" + ": " + Messages.getString("BUPConvert.0037"));

		} catch (Exception e) {
			err.println("\n" + Messages.getString("BUPConvert.0038"));
			err.println(Messages.getString("BUPConvert.0039"));
			err.print("(" + Messages.getString("BUPConvert.0040") + ": " + e.getMessage() + ")");
			return false;
		}
		out.println(Messages.getString("BUPConvert.0041") + " " + vStr(newVersion) + " " + Messages.getString("BUPConvert.0042")); //$NON-NLS-1$
		currentVersion_ = 12;
		return true;
	}

	/**
	 * Converts version 1.2 to 1.3
	 * 
	 * @return erfolgreichkeit der Konversion
	 */
	private boolean convert_12_to_13(int displayStep) {
		int newVersion = 13; // set newVersion to 1.3

		if (currentVersion_ != 12)
			return false;

		try {
			out.println(Messages.getString("BUPConvert.0032") + "..."); //$NON-NLS-1$

			int count;
			out.print(" " + Messages.getString("BUPConvert.0018") + " " + displayStep + "b" + ": " + Messages.getString("BUPConvert.0019")); //$NON-NLS-1$
			count = convertResults(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0020") + "."); //$NON-NLS-1$

			out.print(" " + Messages.getString("BUPConvert.0021") + " " + displayStep + "c" + ": " + Messages.getString("BUPConvert.0022") + "/" + Messages.getString("BUPConvert.0023")); //$NON-NLS-1$
			count = convertSetups(bupDir, currentVersion_, newVersion);
			out.println(" (" + count + ") " + Messages.getString("BUPConvert.0024") + "."); //$NON-NLS-1$

			updateVersionInINI(ini, currentVersion_, newVersion);
			out.println(" " + Messages.getString("BUPConvert.0036") + " " + displayStep + "c" + ": " + Messages.getString("BUPConvert.0037"));

		} catch (Exception e) {
			err.println("\n" + Messages.getString("BUPConvert.0038"));
			err.println(Messages.getString("BUPConvert.0039"));
			err.print("(" + Messages.getString("BUPConvert.0040") + ": " + e.getMessage() + ")");
			return false;
		}
		out.println(Messages.getString("BUPConvert.0041") + " " + vStr(newVersion) + " " + Messages.getString("BUPConvert.0042")); //$NON-NLS-1$
		currentVersion_ = 13;
		return true;
	}

	/**
	 * Converts from currently loaded BUP version to the given version by
	 * converting the BUP directory files.<br>
	 * Note: Version 0.9 to 1.0 means 9 to 10 and so on.
	 * 
	 * @return erfolgreichkeit der Konversion
	 */
	public boolean convert() {
		// Target version as an integer, 13 meaning 1.3.
		final String newVersionString = "13";
		int newVersion = Integer.parseInt(newVersionString);

		out.println("\n" + Messages.getString("BUPConvert.0043") + "...");

		currentVersion_ = determineVersion();

		// 0 means determineVersion could not open or read BUP.INI.
		if (currentVersion_ == 0) {
			err.print(Messages.getString("BUPConvert.0044")); //$NON-NLS-1$
			out.println("(" + ini.getAbsolutePath() + ")");
			return false;
		}

		out.print(Messages.getString("BUPConvert.0045") + " " + vStr(currentVersion_) + " -> ");
		out.println(Messages.getString("BUPConvert.0046") + " " + vStr(newVersion));

		// A BUP newer than the target is left unchanged.
		if (newVersion < currentVersion_) {
			// downgrade not possible
			out.println(Messages.getString("BUPConvert.0047"));
			return false;
		} else if (newVersion == currentVersion_) {
			// no change
			out.println(Messages.getString("BUPConvert.0048"));
			return true;
		} else if (newVersion > currentVersion_) {

			// let's make a backup of the BUP directory.
			File bak;
			int nr = 0;
			// Picks the first unused BUP_BAK<n> on the drive, starting at 1, so earlier backups
			// are never overwritten.
			do {
				nr++;
				bak = new File(bupDrive, "BUP_BAK" + nr);
			} while (bak.exists());
			out.print(" " + Messages.getString("BUPConvert.0049") + " " + 3 + "a" + ": " + Messages.getString("BUPConvert.0050") + " " + bak);
			// The backup finishes before any file is changed; if copying fails, nothing is
			// converted.
			try {
				BUPConvert.copy(bupDir, bak);
			} catch (IOException e) {
				err.print(e.getMessage());
				e.printStackTrace();
				return false;
			}
			out.println(" " + Messages.getString("BUPConvert.0051"));
			boolean converted = true;
			// Up-conversion
			int displayStep = 3;

			// check for next version and do upgrade
			if (currentVersion_ == 9) {
				converted = convert_09_to_10(displayStep++);
			}

			// check for next version and do upgrade
			if (currentVersion_ == 10) {
				converted = convert_10_to_11(displayStep++);
			}

			// check for next version and do upgrade
			if (currentVersion_ == 11) {
				converted = convert_11_to_12(displayStep++);
			}

			// check for next version and do upgrade
			if (currentVersion_ == 12) {
				converted = convert_12_to_13(displayStep++);
			}

			return converted;
		}
		return false;
	}

	private static class EndingFileFilter implements FileFilter {
		String ending;

		/**
		 * Initialiserer einen FileFilter, der alle Files annimmt, die auf ein
		 * bestimmtes Ending enden
		 * 
		 * @param ending
		 *            zu prüfendes Ending in lowercase
		 */
		public EndingFileFilter(String ending) {
			this.ending = ending;
		}

		@Override
		public boolean accept(File file) {
			// Matching ignores case on the file name, so the ending must be given in lowercase.
			return file.getName().toLowerCase().endsWith(ending);
		}
	}

	private boolean convertResult(File result, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {
		// 0.9->1.0
		if (currentVersion == 9 && newVersion == 10)
			return convertResult09to10(result, currentVersion, newVersion);
		// 1.2->1.3
		else if (currentVersion == 12 && newVersion == 13)
			return BUPConvert.convertResult12to13(result, currentVersion, newVersion);

		return false;
	}

	private boolean convertResult09to10(File result, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {
		if (currentVersion == 9 && newVersion == 10) {

			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(result);
				byte b[] = null;
				try {
					// If reading fails, b stays null and b.length throws; the calling loop then
					// treats the file as broken.
					b = BBUP.getBytesFromFile(result);
				} catch (IOException ioe) {
				}
				// insert 3 extra bytes
				byte[] resultData = new byte[b.length + 3];
				fis.read(resultData);
				fis.close();
				fos = new FileOutputStream(result);
				// Shifts from the top down so no byte is overwritten before it is moved. Bytes
				// from offset 50 on move up by three: a 60-byte file becomes 63 bytes, with old
				// bytes 50 to 59 at 53 to 62. Bytes 49, 50 and 52 are then set below, and byte 51
				// keeps its old value unless byte 30 is 1. Files shorter than 50 bytes throw
				// IndexOutOfBoundsException at these writes.
				for (int i = resultData.length - 4; i >= 50; i--) {
					resultData[i + 3] = resultData[i];
				}

				if (resultData[0] == 4) {
					resultData[49] = 32;
					resultData[50] = 0;
				} else {
					resultData[49] = 0;
					resultData[50] = 2;
				}

				if (resultData[30] == 1) {
					resultData[51] = 3;
				}

				resultData[52] = 80;

				fos.write(resultData);

				fos.flush();
				fos.close();
				return true;
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		}
		return false;
	}

	/**
	 * Convert result files from version 1.2 to version 1.3
	 * 
	 * @param result
	 * @param currentVersion
	 * @param newVersion
	 */
	public static boolean convertResult12to13(File result, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {
		if (currentVersion == 12 && newVersion == 13) {
			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {

				fis = new FileInputStream(result);
				byte b[] = null;
				try {
					b = BBUP.getBytesFromFile(result);
				} catch (IOException ioe) {
				}
				// An empty file is left as it is and still reported as converted.
				if (b.length > 0) {
					byte[] resultData = new byte[b.length + 2];
					fis.read(resultData);

					fos = new FileOutputStream(result);
					// insert 2 extra bytes at offset 53
					for (int i = resultData.length - 3; i >= 53; i--) {
						resultData[i + 2] = resultData[i];
					}
					resultData[53] = 0;
					resultData[54] = 0;

					fos.write(resultData);

					fos.flush();
					fos.close();
				}
				fis.close();
				return true;
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		}
		return false;
	}

	/**
	 * Converts a setup file in order to use a new version of the device
	 * 
	 * @param setup
	 * @param currentVersion
	 *            current Version
	 * @param newVersion
	 *            new Version
	 * @return true if successful
	 */
	private boolean convertSetup(File setup, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {
		// 0.9->1.0
		if (currentVersion == 9 && newVersion == 10)
			return convertSetup09to10(setup, currentVersion, newVersion);
		// 1.2->1.3
		else if (currentVersion == 12 && newVersion == 13)
			return BUPConvert.convertSetup12to13(setup, currentVersion, newVersion);
		return false;
	}

	private boolean convertSetup09to10(File setup, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {
		if (currentVersion == 9 && newVersion == 10) {
			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {
				byte b[] = null;
				try {
					b = BBUP.getBytesFromFile(setup);
				} catch (IOException ioe) {
				}
				// Only 52-byte setups are converted. The result is 55 bytes, with byte 52 set to
				// 80 and bytes 53 and 54 left zero. That is the length convertSetup12to13 accepts.
				// Bytes 49 and 50 are overwritten, and byte 51 only when byte 30 is 1.
				if (b.length != 52)
					return false; // not the correct length for setupfile; don't
									// forge with the conversion
				// here, bytes are appended to better fit into the new setup
				// file struct
				fis = new FileInputStream(setup);
				byte[] setupData = new byte[b.length + 3];
				fis.read(setupData);
				fis.close();
				fos = new FileOutputStream(setup);

				// append details
				if (setupData[0] == 4) {
					setupData[49] = 32; // spielbox
					setupData[50] = 0; // steuer
				} else {
					setupData[49] = 0; // spielbox
					setupData[50] = 2; // steuer
				}

				if (setupData[30] == 1)
					setupData[51] = 3;

				setupData[52] = 80;

				fos.write(setupData);

				fos.flush();
				fos.close();
				return true;
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		}
		return false;
	}

	/**
	 * Convert setup files from version 1.2 to version 1.3
	 * 
	 * @param setup
	 *            file
	 * @param currentVersion
	 * @param newVersion
	 */
	public static boolean convertSetup12to13(File setup, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {
		if (currentVersion == 12 && newVersion == 13) {
			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {
				byte b[] = null;
				try {
					b = BBUP.getBytesFromFile(setup);
				} catch (IOException ioe) {
				}
				if (b.length != 55)
					return false; // not the correct length for setupfile; don't
									// forge with the conversion
				// here, bytes are inserted to better fit into the new setup
				// file struct
				fis = new FileInputStream(setup);
				byte[] setupData = new byte[b.length + 2];
				fis.read(setupData);
				fis.close();

				// Old bytes 53 and 54 move to 55 and 56, and zeros go in at 53 and 54, so 55 bytes
				// become 57.
				for (int i = setupData.length - 3; i >= 53; i--) {
					setupData[i + 2] = setupData[i];
				}
				setupData[53] = 0;
				setupData[54] = 0;

				fos = new FileOutputStream(setup);

				fos.write(setupData);

				fos.flush();
				fos.close();
				return true;
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		}
		return false;
	}

	/**
	 * Converts a patient file in order to use a new version of the device
	 * 
	 * @param client
	 *            file
	 * @param currentVersion
	 *            current Version
	 * @param newVersion
	 *            new Version
	 * @return true if successful
	 */
	@SuppressWarnings("resource")
	private boolean convertClient(File client, int currentVersion, int newVersion) throws IOException,
			IndexOutOfBoundsException {

		FileOutputStream fos = null;
		FileInputStream fis = null;

		// conversions:
		// 0.9 -> 1.0
		if (currentVersion == 9 && newVersion == 10) {
			try {
				byte b[] = null;
				try {
					b = BBUP.getBytesFromFile(client);
				} catch (IOException ioe) {
				}
				if (b.length != 104)
					return false; // not the correct length for patient file;
									// don't forge with the conversion
				// here, bytes are inserted to better fit into the new patient
				// file struct
				fis = new FileInputStream(client);
				byte[] patData = new byte[b.length + 63];
				fis.read(patData);
				fis.close();

				fos = new FileOutputStream(client);

				// shift the trailing bytes by 63
				for (int i = patData.length - 64; i >= 102; i--) {
					patData[i + 63] = patData[i];
				}
				// append details
				for (int i = 0; i < 64; i++)
					patData[101 + i] = 64;

				fos.write(patData);

				fos.flush();
				fos.close();
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		}
		// 1.0 -> 1.1
		else if (currentVersion == 10 && newVersion == 11) {
			// The headphone type is read from the ini once per patient file, before the file is
			// opened.
			int headPhoneType = determineHeadPhoneType();
			try {
				// 167 is the length the 0.9 to 1.0 step produces; files of any other length are
				// left unchanged.
				if (client.length() != 167)
					return false; // not the correct length for patient file;
									// don't forge with the conversion
				// here, nothing will be added, just the volume levels will be
				// adjusted

				fis = new FileInputStream(client);
				byte[] patData = new byte[(int) client.length()];
				fis.read(patData);
				fis.close();

				// Bytes 101 to 132 are master volumes, mapped with the headphone type from the
				// ini. Bytes 133 to 164 are channel volumes, mapped without it. Each raw value is
				// replaced by its table index.
				for (int i = 0; i < 32; i++) {
					int volumeCorrect = patData[101 + i] & 0xff;
					volumeCorrect = getVolumeIndexByValue(volumeCorrect, headPhoneType, true);
					patData[101 + i] = (byte) volumeCorrect;
				}
				for (int i = 0; i < 32; i++) {
					int volumeCorrect = patData[133 + i];
					volumeCorrect = getVolumeIndexByValue(volumeCorrect, false);
					patData[133 + i] = (byte) volumeCorrect;
				}

				fos = new FileOutputStream(client);

				fos.write(patData);

				fos.flush();
				fos.close();
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		}
		// 1.1 -> 1.2
		else if (currentVersion == 11 && newVersion == 12) {

			try {
				// Same 167-byte check as the previous step; after this step the file is 168 bytes.
				if (client.length() != 167)
					return false; // not the correct length for patient file;
									// don't forge with the conversion
				// here, the sign will be added

				fis = new FileInputStream(client);
				byte[] patData = new byte[(int) client.length() + 1];
				fis.read(patData);
				fis.close();

				int offset = 165;
				int shift = 1;

				// Moves bytes 165 and 166 up to 166 and 167 to make room for the sign at offset
				// 165, so 167 bytes become 168.
				for (int i = patData.length - (shift + 1); i >= offset; i--) {
					patData[i + shift] = patData[i];
				}

				patData[offset] = 32; // sign

				fos = new FileOutputStream(client);

				fos.write(patData);

				fos.flush();
				fos.close();
			} catch (IndexOutOfBoundsException ibe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ibe;
			} catch (IOException ioe) {
				if (fos != null)
					fos.close();
				if (fis != null)
					fis.close();
				throw ioe;
			}
		} else
			return false;

		return true;
	}

	/**
	 * @param value
	 *            the byte representation of the volume.
	 * @param masterVolume
	 *            boolean discerning master volume (true) from channel volume
	 *            (false).
	 * @return the index of the currently nearest volume value.
	 */
	public static int getVolumeIndexByValue(int value, boolean masterVolume) {
		// Channel volumes don't depend on the headphone type; the 2 passed here only matters for
		// master volume calls.
		return getVolumeIndexByValue(value, 2, masterVolume);
	}

	/**
	 * @param value
	 *            the byte representation of the volume.
	 * @param masterVolume
	 *            boolean discerning master volume (true) from channel volume
	 *            (false).
	 * @param headPhoneType
	 *            (1..4)
	 * @return the index of the currently nearest volume value.
	 */
	public static int getVolumeIndexByValue(int value, int headPhoneType, boolean masterVolume) {
		if (!masterVolume) {
			do {
				// Entries must stay ascending for the index lookup.
				int volumeLevels[] = { 0x0a, // -24 dB
						0x0b, // -22 dB
						0x0d, // -20 dB
						0x0e, // -18 dB
						0x10, // -16 dB
						0x12, // -14 dB
						0x14, // -12 dB
						0x16, // -10 dB
						0x19, // -8 dB
						0x1C, // -6 dB
						40 - 0x08, // -4 dB
						40 - 0x04, // -2 dB
						40 }; // 0 dB

				return getVolumeIndexByValue(value, volumeLevels);

			} while (false);
		}
		// Master
		else {
			if (headPhoneType == 1) {
				do {
					int volumeLevels[] = { 35, // -12 dB
							40, // -11 dB
							45, // -10 dB
							49, // -9 dB
							54, // -8 dB
							60, // -7 dB
							66, // -6 dB
							76, // -5 dB
							86, // -4 dB
							100, // -3 dB
							112, // -2 dB
							126, // -1 dB
							141, // 0 dB
							158, // +1 dB
							178, // +2 dB
							200 }; // +3 dB

					return getVolumeIndexByValue(value, volumeLevels);

				} while (false);
			} else if (headPhoneType == 2 || headPhoneType == 4) {
				do {
					int volumeLevels[] = { 67, // -12 dB
							69, // -11 dB
							72, // -10 dB
							76, // -9 dB
							80, // -8 dB
							85, // -7 dB
							91, // -6 dB
							95, // -5 dB
							101, // -4 dB
							110, // -3 dB
							123, // -2 dB
							140, // -1 dB
							157, // 0 dB
							180, // +1 dB
							210, // +2 dB
							0xff }; // +3 dB

					return getVolumeIndexByValue(value, volumeLevels);

				} while (false);

			} else if (headPhoneType == 3) {
				do {
					int volumeLevels[] = { 14, // -16 dB
							16, // -15 dB
							18, // -14 dB
							20, // -13 dB
							22, // -12 dB
							26, // -11 dB
							30, // -10 dB
							33, // -9 dB
							36, // -8 dB
							40, // -7 dB
							45, // -6 dB
							50, // -5 dB
							57, // -4 dB
							64, // -3 dB
							73, // -2 dB
							86 }; // -1 dB
					return getVolumeIndexByValue(value, volumeLevels);

				} while (false);
			} else {
				// Any type outside 1 to 4 maps every master volume to index 0.
				return 0; // unknown headphone type
			}
		}
	}

	private static int getVolumeIndexByValue(int value, int DACValues[]) {
		int i = 0;
		// Returns the first index whose entry is not below value, so a value between two steps
		// rounds up; anything above the last entry gets the last index. Tables must be ascending.
		// Example: master type 2 with value 100 gives 8 (entry 101, -4 dB), and channel value 30
		// gives 10 (entry 40 - 0x08 = 32).
		while (i < DACValues.length - 1) { // values above the table map to the
											// last index
			if (value <= DACValues[i])
				break;
			i++;
		}
		return i;
	}

}
