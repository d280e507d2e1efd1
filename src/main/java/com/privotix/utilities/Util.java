/*
 * Static helpers for parsing dates, measuring time spans, handling file names and paths, copying,
 * reading and writing files, rendering bytes as hex or decimal text, and reporting the runtime
 * environment. The date parsers share one strategy: try a primary format, then walk the shared
 * DATE_FORMATS or DATE_TIME_FORMATS arrays in order until one succeeds, printing a message to
 * standard error and returning null when none does. The static initializer makes those arrays
 * strict, so every fallback parse depends on it. parseIsoDate and parseIsoDateTime delegate to
 * parseDate and parseTimestamp, and the byte dump methods build on printHexadezimal(byte) and
 * prettyPrint.
 */
package com.privotix.utilities;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationView;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class Util
{
	public static boolean DEBUG = false;
	/**
	 * Maps a nibble value from 0 to 15 to its uppercase hex digit; printHexadezimal(byte) indexes
	 * it with each half of a byte.
	 */
	private static final String[] HEXCONST = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	/**
	 * Fallback date patterns tried in array order by parseDate and parseSQLDate; the first one
	 * that parses wins, so day-first layouts beat month-first ones for ambiguous input, and
	 * 03.04.20 is read as day 3, month 4.
	 */
	public static final DateFormat[] DATE_FORMATS = new DateFormat[] { new SimpleDateFormat("dd.MM.yy"), new SimpleDateFormat("dd.MM.yyyy"),
																											new SimpleDateFormat("dd/MM/yy"),
																											new SimpleDateFormat("dd/MM/yyyy"), new SimpleDateFormat("dd-MM-yy"),
																											new SimpleDateFormat("dd-MM-yyyy"), new SimpleDateFormat("MM.dd.yy"),
																											new SimpleDateFormat("MM.dd.yyyy"), new SimpleDateFormat("MM/dd/yy"),
																											new SimpleDateFormat("MM/dd/yyyy"), new SimpleDateFormat("MM-dd-yy"),
																											new SimpleDateFormat("MM-dd-yyyy"), new SimpleDateFormat("yyyy-MM-dd"),
																											new SimpleDateFormat("yyyy/MM/dd"), new SimpleDateFormat("MMM dd,yyyy"),
																											new SimpleDateFormat("MM.yy"), new SimpleDateFormat("MM.yyyy"), new SimpleDateFormat("MM/yy"),
																											new SimpleDateFormat("MM/yyyy") };

	/**
	 * Fallback date-time patterns for parseTimestamp, tried in order; each layout appears first
	 * with minutes and later again with seconds, and the ISO layouts accept either a space or a
	 * literal T before the time.
	 */
	public static final DateFormat[] DATE_TIME_FORMATS = new DateFormat[] { new SimpleDateFormat("dd.MM.yy HH:mm"),
																																					new SimpleDateFormat("dd.MM.yyyy HH:mm"),
																																					new SimpleDateFormat("dd/MM/yy HH:mm"),
																																					new SimpleDateFormat("dd/MM/yyyy HH:mm"),
																																					new SimpleDateFormat("dd-MM-yy HH:mm"),
																																					new SimpleDateFormat("dd-MM-yyyy HH:mm"),
																																					new SimpleDateFormat("MM.dd.yy HH:mm"),
																																					new SimpleDateFormat("MM.dd.yyyy HH:mm"),
																																					new SimpleDateFormat("MM/dd/yy HH:mm"),
																																					new SimpleDateFormat("MM/dd/yyyy HH:mm"),
																																					new SimpleDateFormat("MM-dd-yy HH:mm"),
																																					new SimpleDateFormat("MM-dd-yyyy HH:mm"),
																																					new SimpleDateFormat("yyyy-MM-dd HH:mm"),
																																					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm"),
																																					new SimpleDateFormat("yyyy/MM/dd HH:mm"),
																																					new SimpleDateFormat("MMM dd,yyyy HH:mm"),
																																					new SimpleDateFormat("MM.yy HH:mm"),
																																					new SimpleDateFormat("MM.yyyy HH:mm"),
																																					new SimpleDateFormat("MM/yy HH:mm"),
																																					new SimpleDateFormat("MM/yyyy HH:mm"),
																																					new SimpleDateFormat("dd.MM.yy HH:mm:ss"),
																																					new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"),
																																					new SimpleDateFormat("dd/MM/yy HH:mm:ss"),
																																					new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"),
																																					new SimpleDateFormat("dd-MM-yy HH:mm:ss"),
																																					new SimpleDateFormat("dd-MM-yyyy HH:mm:ss"),
																																					new SimpleDateFormat("MM.dd.yy HH:mm:ss"),
																																					new SimpleDateFormat("MM.dd.yyyy HH:mm:ss"),
																																					new SimpleDateFormat("MM/dd/yy HH:mm:ss"),
																																					new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"),
																																					new SimpleDateFormat("MM-dd-yy HH:mm:ss"),
																																					new SimpleDateFormat("MM-dd-yyyy HH:mm:ss"),
																																					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
																																					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
																																					new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"),
																																					new SimpleDateFormat("MMM dd,yyyy HH:mm:ss"),
																																					new SimpleDateFormat("MM.yy HH:mm:ss"),
																																					new SimpleDateFormat("MM.yyyy HH:mm:ss"),
																																					new SimpleDateFormat("MM/yy HH:mm:ss"),
																																					new SimpleDateFormat("MM/yyyy HH:mm:ss") };

	/**
	 * Locale-dependent formats that parseDate, parseSQLDate and parseTimestamp try before the
	 * fixed pattern arrays; they are public and not final, so reassigning them changes what those
	 * parsers accept first.
	 */
	public static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	public static DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	/**
	 * Compact layout whose only separator is an underscore, giving a 15-character string: eight
	 * date digits, the underscore, six time digits.
	 */
	public static DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss");
	public static DateFormat dateTimeWithSecondsFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	public static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/**
	 * isoDateFormat is the first attempt of parseIsoDate and isoDateTimeFormat_Space the first
	 * attempt of parseIsoDateTime.
	 */
	public static DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static DateFormat isoDateTimeFormat_Space = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static DateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static DateFormat isoDateTimeMilliSecondsFormat_Space = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

	/**
	 * Makes every fallback pattern strict, so out-of-range fields such as month 13 or day 32 fail
	 * and the loop moves to the next pattern instead of rolling over into a later date; the locale
	 * formats above keep their default leniency.
	 */
	static
	{
		for (int i = 0; i < Util.DATE_FORMATS.length; i++)
		{
			Util.DATE_FORMATS[i].setLenient(false);
		}

		for (int i = 0; i < Util.DATE_TIME_FORMATS.length; i++)
		{
			Util.DATE_TIME_FORMATS[i].setLenient(false);
		}
	}

	/**
	 * Tries dateTimeFormat first, then each DATE_TIME_FORMATS entry in order, and returns a
	 * Timestamp for the first match; when nothing matches it prints the input to standard error
	 * and returns null. Unlike parseDate there is no null check before parsing.
	 */
	public static Timestamp parseTimestamp(String string)
	{
		Date date = null;

		try
		{
			// A successful parse returns at once, so the catch block runs only when the locale
			// format rejects the input.
			date = Util.dateTimeFormat.parse(string);
			return new Timestamp(date.getTime());
		} catch (ParseException ex)
		{
			// The date == null condition ends the loop at the first pattern that succeeds, so
			// earlier entries take precedence.
			for (int idx = 0; date == null && idx < Util.DATE_TIME_FORMATS.length; idx++)
			{
				try
				{
					date = Util.DATE_TIME_FORMATS[idx].parse(string);
				} catch (ParseException e)
				{
					// try next DateFormat
				}
			}
			if (date == null)
			{
				System.err.println(new StringBuilder("Util.parseTimestamp(): \"").append(string).append("\" ist kein gültiges Datum.")
						.toString());
				return null;
			}

			return new Timestamp(date.getTime());
		}

	}

	/**
	 * Tries yyyy-MM-dd first; on a ParseException it falls back to parseDate and converts that
	 * result, passing its null through when no pattern matches.
	 */
	public static java.sql.Date parseIsoDate(String string)
	{
		try
		{
			Date date = Util.isoDateFormat.parse(string);

			return new java.sql.Date(date.getTime());
		} catch (ParseException e)
		{
			Date d = Util.parseDate(string);
			if (d != null)
			{
				return new java.sql.Date(d.getTime());
			} else
			{
				return null;
			}

		}
	}

	/**
	 * Tries yyyy-MM-dd HH:mm:ss first; on a ParseException it falls back to parseTimestamp and
	 * copies that result into a new Timestamp, passing null through when no pattern matches.
	 */
	public static Timestamp parseIsoDateTime(String string)
	{
		try
		{
			Date date = Util.isoDateTimeFormat_Space.parse(string);

			return new Timestamp(date.getTime());
		} catch (ParseException e)
		{
			Date d = Util.parseTimestamp(string);
			if (d != null)
			{
				return new Timestamp(d.getTime());
			} else
			{
				return null;
			}

		}
	}

	/**
	 * Same order as parseDate, locale dateFormat and then DATE_FORMATS, but it returns
	 * java.sql.Date, has no null check and its error message omits the input.
	 */
	public static java.sql.Date parseSQLDate(String string)
	{
		Date date = null;

		try
		{
			date = Util.dateFormat.parse(string);
			return new java.sql.Date(date.getTime());
		} catch (ParseException ex)
		{
			for (int idx = 0; date == null && idx < Util.DATE_FORMATS.length; idx++)
			{
				try
				{
					date = Util.DATE_FORMATS[idx].parse(string);
				} catch (ParseException e)
				{
					// try next DateFormat
				}
			}
			if (date == null)
			{
				System.err.println("Util.parseSQLDate(): Kein gültiges Datum.");

				return null;
			}
			return new java.sql.Date(date.getTime());
		}
	}

	public static java.util.Date parseDate(String string)
	{
		java.util.Date date = null;
		// Null input returns here before any format is tried.
		if (string == null)
			return null;
		try
		{
			// A success returns at once; the fallback loop runs only when the locale format
			// throws.
			date = Util.dateFormat.parse(string);
			return date;
		} catch (java.text.ParseException ex)
		{
			for (int idx = 0; date == null && idx < Util.DATE_FORMATS.length; idx++)
			{
				try
				{
					date = Util.DATE_FORMATS[idx].parse(string);
				} catch (java.text.ParseException e)
				{
					// Datum parsten nicht geklappt, nächstes Format probieren.
				}
			}
			if (date == null)
			{
				System.err.println("Util.parseDate(): Kein gültiges Datum.");

				return null;
			} else
			{
				return date;
			}
		}
	}

	public static java.sql.Date todaySQLDate()
	{
		// The millisecond value keeps the current time of day; it is not cut to midnight.
		return new java.sql.Date(new java.util.Date().getTime());
	}

	public static Timestamp todayTimestamp()
	{
		return new Timestamp(new java.util.Date().getTime());
	}

	/**
	 * Treats millis as an epoch offset and moves the instant back one hour, so 3,600,000 gives the
	 * epoch instant 0; the locale only affects calendar settings such as the first day of the
	 * week.
	 */
	public static Date getRelTimeFromMillis(long millis)
	{
		Calendar cal = new GregorianCalendar(Locale.GERMANY);
		cal.setTimeInMillis(millis);
		cal.add(Calendar.HOUR, -1);
		return cal.getTime();
	}

	/**
	 * Same as getRelTimeFromMillis after scaling to milliseconds in long arithmetic: 7200 seconds
	 * become 7,200,000 ms, and one hour earlier is 3,600,000 ms.
	 */
	public static Date getRelTimeFromSeconds(long seconds)
	{
		Calendar cal = new GregorianCalendar(Locale.GERMANY);
		cal.setTimeInMillis(seconds * 1000);
		cal.add(Calendar.HOUR, -1);
		return cal.getTime();
	}

	/**
	 * Passes only the bare name to the String overload, so dots in parent directory names never
	 * count; a null file gives an empty string.
	 */
	public static String getExtension(File f)
	{
		if (f != null)
		{
			return getExtension(f.getName());
		}
		return "";
	}

	/**
	 * Rounds instead of truncating: 36 hours are 1.5 days and give 2, 35 hours give 1. A negative
	 * span rounds halves toward positive infinity, so -1.5 days give -1.
	 */
	public static int getDifferenceInDays(long from, long to)
	{
		// 86400000 ms sind ein Tag (Stunde * Minute * Sekunde * 1000)
		return (int) Math.round((to - from) / (double) (24 * 60 * 60 * 1000));
	}

	/**
	 * Same rounding at hour granularity: 90 minutes give 2.
	 */
	public static int getDifferenceInHours(long from, long to)
	{
		return (int) Math.round((to - from) / (double) (60 * 60 * 1000));
	}

	/**
	 * 30 seconds round up to 1 minute, 29 seconds down to 0.
	 */
	public static int getDifferenceInMinutes(long from, long to)
	{
		return (int) Math.round((to - from) / (double) (60 * 1000));
	}

	public static int getDifferenceInSeconds(long from, long to)
	{
		// Rounded to the nearest second: 1500 ms give 2, 1499 ms give 1.
		return (int) Math.round((to - from) / (double) (1000));
	}

	/**
	 * Splits d2 - d1 into whole days, hours, minutes and seconds and writes them into the date and
	 * time fields of a Calendar whose year and month are 0. For example 90,061,000 ms give 1 day,
	 * 1 hour, 1 minute and 1 second.
	 */
	public static Calendar timeDiff(long d1, long d2)
	{
		Calendar out = Calendar.getInstance();
		out.set(0, 0, 0);
		try
		{
			long diff = d2 - d1;
			// The % operators keep each unit below the next larger one; days are not wrapped, so a
			// span of 40 days gives 40.
			long diffSeconds = (diff / 1000) % 60;
			long diffMinutes = (diff / (60 * 1000)) % 60;
			long diffHours = (diff / (60 * 60 * 1000)) % 24;
			long diffDays = (diff / (24 * 60 * 60 * 1000));
			out.set(0, 0, (int) diffDays, (int) diffHours, (int) diffMinutes, (int) diffSeconds);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * Returns the lowercased text after the last dot, or an empty string when there is no dot, the
	 * dot is the first character or it is the last one: Photo.JPG gives jpg, while .profile and
	 * name. give an empty string.
	 */
	public static String getExtension(String filename)
	{
		String ext = "";

		if (filename != null)
		{
			int i = filename.lastIndexOf('.');

			if (i > 0 && i < filename.length() - 1)
			{
				ext = filename.substring(i + 1).toLowerCase();
			}
		}
		return ext;
	}

	/**
	 * Returns the absolute path instead of propagating an IOException from canonical resolution.
	 */
	public static String getCanonicalPathSafe(File filename)
	{
		try
		{
			return filename.getCanonicalPath();
		} catch (IOException e)
		{
			return filename.getAbsolutePath();
		}
	}

	/**
	 * Same fallback as getCanonicalPathSafe, returning a File.
	 */
	public static File getCanonicalFileSafe(File filename)
	{
		try
		{
			return filename.getCanonicalFile();
		} catch (IOException e)
		{
			return filename.getAbsoluteFile();
		}
	}

	/**
	 * Wraps path in a File first, then applies the same canonical-or-absolute fallback.
	 */
	public static File getCanonicalFileSafe(String path)
	{
		File filename = new File(path);
		try
		{
			return filename.getCanonicalFile();
		} catch (IOException e)
		{
			return filename.getAbsoluteFile();
		}
	}

	/**
	 * Canonicalizes both the parent and the full path, then drops the parent prefix plus one
	 * separator character: for /tmp/a/b.txt the parent /tmp/a has length 6, so the substring from
	 * index 7 is b.txt. The file must have a parent component.
	 */
	public static String getLastFilenameComponent(File composedFile)
	{
		String parent = getCanonicalPathSafe(composedFile.getParentFile());
		String composedPath = getCanonicalPathSafe(composedFile);
		return composedPath.substring(parent.length() + 1);
	}

	/**
	 * Removes the last dot and everything after it: report.tar.gz gives report.tar. Names without
	 * a dot, names whose only dot is the first character, and null come back unchanged.
	 */
	public static String getHead(String filename)
	{
		if (filename != null)
		{
			int i = filename.lastIndexOf('.');

			if (i > 0)
			{
				return filename.substring(0, i);
			}
		}
		return filename;
	}

	/**
	 * Liefert detaillierte Angaben zur Systemumgebung.
	 * 
	 * @return die Angaben als Text, bei einem Fehler ein leerer String
	 */
	public static String getEnvironmentInformation()
	{
		StringWriter writer = new StringWriter();
		try
		{
			// Resolution stays 0x0 when the screen size cannot be read, as in a headless
			// environment, because that exception is only printed and the report continues.
			int x = 0;
			int y = 0;

			try
			{
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				x = (int) screenSize.getWidth();
				y = (int) screenSize.getHeight();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// Each entry is a key=value line ending in CRLF; a property that is not set shows as
			// the text null, which is how StringBuilder appends a null reference.
			writer.write("------ Environment information ------\r\n");
			writer.write(new StringBuilder("OS name=").append(System.getProperty("os.name")).append("\r\n").toString());
			writer.write(new StringBuilder("OS version=").append(System.getProperty("os.version")).append("\r\n").toString());
			writer.write(new StringBuilder("Java version=").append(System.getProperty("java.version")).append("\r\n").toString());
			writer.write(new StringBuilder("Java home=").append(System.getProperty("java.home")).append("\r\n").toString());
			writer.write(new StringBuilder("Java runtime version=").append(System.getProperty("java.runtime.version")).append("\r\n").toString());
			writer.write(new StringBuilder("JVM version=").append(System.getProperty("java.vm.version")).append("\r\n").toString());
			writer.write(new StringBuilder("JVM name=").append(System.getProperty("java.vm.name")).append("\r\n").toString());
			writer.write(new StringBuilder("Resolution=").append(x).append("x").append(y).append("\r\n").toString());
			writer.write(new StringBuilder("Hardware=").append(System.getProperty("sun.cpu.isalist")).append("\r\n").toString());
			writer.write(new StringBuilder("User name=").append(System.getProperty("user.name")).append("\r\n").toString());
			writer.write(new StringBuilder("Working dir=").append(System.getProperty("user.dir")).append("\r\n").toString());
			writer.write(new StringBuilder("Temp dir=").append(System.getProperty("java.io.tmpdir")).append("\r\n").toString());
			writer.write(new StringBuilder("Encoding=").append(System.getProperty("file.encoding")).append("\r\n").toString());
			writer.write(new StringBuilder("Lang=").append(Locale.getDefault()).append("\r\n").toString());
			writer.write("-------------------------------------\r\n");
			// Closing a StringWriter leaves its buffer intact, so toString below still returns the
			// report.
			writer.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}

		return writer.toString();
	}

	public static String getApplIdentificator()
	{
		Desktop d = Desktop.getSoleInstance();
		// Produces the form name v version Build id from the Desktop singleton's three values.
		return new StringBuilder(String.valueOf(d.getApplicationName())).append(" v").append(d.getApplicationVersion()).append(" Build ")
				.append(d.getApplicationID()).toString();
	}

	/**
	 * Walks up the parent chain recursively, starting from comp's parent, so comp itself is never
	 * returned even if it is an ApplicationView; null means the top of the hierarchy was reached
	 * without finding one.
	 */
	public static ApplicationView getApplicationView(Container comp)
	{
		Container parent = comp.getParent();

		// Wenn die Root Ebene erreicht ist ohne die Applicationview zu finden
		if (parent == null)
		{
			return null;
		}
		// Ist der direkte Parent schon die Applicationview?
		if (parent instanceof ApplicationView)
		{
			return (ApplicationView) parent;
		} else
		{
			return getApplicationView(parent);
		}

	}

	/**
	 * Two lowercase hex characters per byte: masking with 0xFF turns -1 into 255, shown as ff, and
	 * single digits get a leading zero, so 10 becomes 0a. An empty array gives an empty string.
	 */
	public static String bytesToString(byte array[])
	{
		String rep = "";
		for (int i = 0; i < array.length; i++)
		{
			String hex = Integer.toHexString(array[i] & 0xFF);
			if (hex.length() == 1)
				hex = "0" + hex;
			rep += hex;
		}
		return rep;
	}

	/**
	 * Reads the string as pairs of hex digits in either case; byteValue wraps values above 127, so
	 * ff becomes -1. Integer division of the length ignores an odd trailing character, null gives
	 * an empty array, and a pair that is not hex throws NumberFormatException.
	 */
	public static byte[] stringToBytes(String str)
	{
		if (str == null)
			return new byte[0];
		byte[] buf = new byte[(str.length() / 2)];

		for (int i = 0; i < (str.length() / 2); i++)
		{
			String valStr = str.substring((i * 2), (i * 2 + 2));
			byte val = Integer.valueOf(valStr, 16).byteValue();
			buf[i] = val;
		}
		return buf;
	}

	/**
	 * Deletes a plain file directly; for a directory it recurses into each entry first, because
	 * File.delete removes only empty directories, and then deletes the directory itself.
	 */
	public static void deleteWithSubdirectories(File dir)
	{
		if (dir.isFile() && dir.exists())
		{
			dir.delete();
		}

		if (dir.isDirectory() && dir.exists())
		{
			String files[] = dir.list();

			if (files.length > 0)
			{
				for (int i = 0; i < files.length; i++)
				{
					deleteWithSubdirectories(new File(dir, files[i]));
				}
			}
			dir.delete();
		}
	}

	/**
	 * Creates missing parent directories, copies the bytes through the stream overload, closes
	 * both streams even when copying throws, and finally gives the destination the source's
	 * modification time; an existing destination is overwritten.
	 */
	public static void copyFile(File source, File destination) throws IOException
	{
		File dir = destination.getParentFile();
		if (dir != null && !dir.exists())
		{
			dir.mkdirs();
		}

		FileInputStream fin = new FileInputStream(source);
		try
		{
			// Opening the output inside the input's try block ensures the input is closed even if
			// the destination cannot be opened.
			FileOutputStream fos = new FileOutputStream(destination);
			try
			{
				copyFile(fin, fos);
			} finally
			{
				fos.close();
			}
		} finally
		{
			fin.close();
		}

		destination.setLastModified(source.lastModified());
	}

	/**
	 * Copies in 2048-byte chunks until read returns -1, then flushes the buffered output; neither
	 * stream is closed here, so closing stays with the caller.
	 */
	public static void copyFile(InputStream source, OutputStream destination) throws IOException
	{
		BufferedInputStream bufin = new BufferedInputStream(source);
		BufferedOutputStream bufout = new BufferedOutputStream(destination);

		int amount = 0;
		byte[] copyBuffer = new byte[2048];

		while (amount != -1)
		{
			amount = bufin.read(copyBuffer);
			// Only -1 ends the loop; a read of 0 bytes writes nothing and the loop goes on.
			if (amount >= 0)
			{
				bufout.write(copyBuffer, 0, amount);
			}
		}
		bufout.flush();
	}

	/**
	 * Looks up the high nibble via an unsigned shift of the masked value and the low nibble via &
	 * 0xF: -1 (0xFF) gives FF, 10 gives 0A.
	 */
	public static String printHexadezimal(byte b)
	{
		int b1 = (b & 0xFF) >>> 4;
		String str = Util.HEXCONST[b1];
		b1 = b & 0xFF & 0xF;
		str += Util.HEXCONST[b1];
		return str;
	}

	/**
	 * Right-aligns val in a field of the given width by counting its digits as ceil(log10(val +
	 * 1)): 42 has 2 digits, so width 5 gives three spaces then 42. The +1 lets 10 count as 2
	 * digits, and values below 2 count as 1 digit because log10(1) would give 0 for val 0. Wider
	 * values get no padding and are not cut.
	 */
	public static String prettyPrint(int val, int columns)
	{
		String result = "";
		double lett;
		if (val < 2)
			lett = 1;
		else
			lett = Math.ceil(Math.log(val + 1) / Math.log(10));

		for (double i = lett; i < columns; i++)
		{
			result += " ";
		}
		result += Integer.toString(val);
		return result;
	}

	public static String prettyPrint(byte bval, int columns)
	{
		String result = "";
		double lett;
		// Masking makes the value unsigned, so -1 prints as 255 with the same padding rule.
		int val = 0xFF & bval;
		if (val < 2)
			lett = 1;
		else
			lett = Math.ceil(Math.log(val + 1) / Math.log(10));

		for (double i = lett; i < columns; i++)
		{
			result += " ";
		}
		result += Integer.toString(val);
		return result;
	}

	/**
	 * colCount starts at 1 so the first byte opens a line; after that a new line starts every
	 * columns bytes, beginning with a newline, the decimal offset right-aligned to five characters
	 * and a colon. With columns 16 the offsets are 0, 16, 32, and each byte is followed by a
	 * space.
	 */
	public static String printHexadezimal(byte[] bytes, int columns)
	{
		String result = "";
		int colCount = 1;

		for (int i = 0; i < bytes.length; i++)
		{
			if (--colCount == 0)
			{
				result += "\n" + prettyPrint(i, 5) + ": ";
				colCount = columns;
			}
			result += printHexadezimal(bytes[i]) + " ";
		}
		return result;
	}

	/**
	 * Same layout as printHexadezimal(byte[], int), but each byte is shown unsigned in decimal and
	 * right-aligned to three characters.
	 */
	public static String printDezimal(byte[] bytes, int columns)
	{
		String result = "";
		int colCount = 1;
		for (int i = 0; i < bytes.length; i++)
		{
			if (--colCount == 0)
			{
				result += "\n" + prettyPrint(i, 5) + ": ";
				colCount = columns;
			}
			result += prettyPrint(bytes[i], 3) + " ";
		}
		return result;
	}

	/**
	 * For a Class it returns the name after the package prefix; for any other object it adds @ and
	 * the hex hash code, so an instance of a.b.Foo gives Foo@ followed by that code. Nested
	 * classes keep their $ part, and the +1 skips the dot after the package name.
	 */
	public static String getClassNameWithoutPackage(Object obj)
	{
		String packageName;
		String className;
		if (!(obj instanceof Class))
		{
			packageName = obj.getClass().getPackage().getName();
			className = obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode());
		} else
		{
			packageName = ((Class<?>) obj).getPackage().getName();
			className = ((Class<?>) obj).getName();
		}
		return className.substring(packageName.length() + 1, className.length());
	}

	/**
	 * Uppercases one character at a time but leaves ß as it is, since String.toUpperCase turns it
	 * into SS and the output would grow by one character; the other characters follow the default
	 * locale's rules.
	 */
	public static String toUpperCase(String input)
	{
		String output = "";
		String c;

		for (int i = 0; i < input.length(); i++)
		{
			c = input.substring(i, i + 1);
			if (!c.equals("ß"))
			{
				output += c.toUpperCase();
			} else
			{
				output += c;
			}
		}
		return output;
	}

	/**
	 * Sizes the array from the file length and fills it from the start; any exception, including a
	 * missing file, is printed and turns into null.
	 */
	public static byte[] readFile(String fileName)
	{
		byte[] b = null;
		try
		{
			RandomAccessFile f = new RandomAccessFile(fileName, "r");
			try
			{
				b = new byte[(int) f.length()];
				f.read(b);
			} finally
			{
				f.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return b;
	}

	/**
	 * Writes from the start of the file, creating it if needed, and returns false after printing
	 * any exception.
	 */
	public static boolean writeFile(String fileName, byte[] fileContent)
	{

		try
		{
			RandomAccessFile f = new RandomAccessFile(fileName, "rw");
			try
			{
				f.write(fileContent);
				// Truncating to the new length removes old bytes: overwriting a 10-byte file with
				// 4 bytes would otherwise keep bytes 4 to 9.
				f.setLength(fileContent.length);
			} finally
			{
				f.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Copies elements in array order into a list presized to the array length; null elements are
	 * kept.
	 */
	public static <T> ArrayList<T> arrayToArrayList(T[] array)
	{
		ArrayList<T> l = new ArrayList<T>(array.length);
		for (T s : array)
		{
			l.add(s);
		}
		return l;
	}

	/**
	 * Uses the default time zone and locale, set to the given instant.
	 */
	public static Calendar toCalendar(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

}
