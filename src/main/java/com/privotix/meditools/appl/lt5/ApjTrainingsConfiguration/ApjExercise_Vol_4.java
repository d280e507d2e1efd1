/*
 * Holds the settings of one exercise of this volume: title, audio and text file names, timing,
 * noise, channel and condition values. It moves them to and from a setup file through the
 * inherited m_dataSetup. Every read and write first calls connect, which binds each key in the
 * Header, Param and Condition groups to a field name, so that key list decides what is stored.
 * readFromDat(File) opens a file and passes the reader on. read parses through m_dataSetup,
 * rescans the same text for section headers, then rewinds the reader. write emits a version header
 * followed by the m_dataSetup output.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ApjExercise_Vol_4 extends ApjExercise {
	
	public static final int NbExerciseTypes = 33;
	
	int m_type;

	double m_restingTime = 2.0;
	double m_pendulumTime = 4.0;

	boolean m_doUseNoise = false;

	int m_monoStereo = 1;
	int m_mcvf = 0;

	int m_konsVer = 2;

	int m_latWidth = 180;

	String m_title = null;
	String m_audioFileNameMP3 = null;
	String m_audioFileNameWAV = null;
	String m_textFileName = null;

	/**
	 * Every new exercise starts with a processed-condition requirement of at least one task and a
	 * task maximum of 0.
	 */
	ApjExercise_Vol_4(int type, int preID) {
		super(preID);

		m_type = type;

		setConditionType(ConditionType.EC2T_Processed);
		setConditionNbMinimalTasks(1);
		setNbMaxTasks(0);
	}

	public String getTitle() {	return m_title;	}

	public void setTitle(String m_title) {	this.m_title = m_title; }

	public String getAudioFileNameMP3() {	return m_audioFileNameMP3;	}

	public void setAudioFileNameMP3(String m_audioFileNameMP3) {	this.m_audioFileNameMP3 = m_audioFileNameMP3;	}

	public String getAudioFileNameWAV() {	return m_audioFileNameWAV;	}

	public void setAudioFileNameWAV(String m_audioFileNameWAV) {	this.m_audioFileNameWAV = m_audioFileNameWAV;	}

	public String getTextFileName() {	return m_textFileName; }

	public void setTextFileName(String m_textFileName) {	this.m_textFileName = m_textFileName;	}

	public double getRestingTime() {	return m_restingTime;	}

	public void setRestingTime(double m_restingTime) {	this.m_restingTime = m_restingTime;	}

	public double getPendulumTime() {	return m_pendulumTime;	}

	public void setPendulumTime(double m_pendulumTime) {	this.m_pendulumTime = m_pendulumTime;	}

	public boolean getDoUseNoise() {	return m_doUseNoise;	}

	public void setDoUseNoise(boolean m_doUseNoise) {	this.m_doUseNoise = m_doUseNoise;	}

	public int getMonoStereo() {	return m_monoStereo;	}

	public void setMonoStereo(int m_monoStereo) {	this.m_monoStereo = m_monoStereo;	}

	public int getMcvf() {	return m_mcvf;	}

	public void setMcvf(int m_mcvf) {	this.m_mcvf = m_mcvf;	}

	public int getKonsVer() {	return m_konsVer;	}

	public void setKonsVer(int m_konsVer) {	this.m_konsVer = m_konsVer;	}

	public int getLatWidth() {	return m_latWidth;	}

	public void setLatWidth(int m_latWidth) {	this.m_latWidth = m_latWidth;	}

	public boolean readFromDat(File file) {

		// An unreadable file fails before any stream is opened.
		if (!file.canRead())
			return false;

			FileInputStream is = null;
			BufferedReader fb = null;
			boolean ret = true;
			
			try { // Catch errors in I/O if necessary.
				is = new FileInputStream(file);
				fb = new BufferedReader(new InputStreamReader(new DataInputStream(is)));
				// An empty file leaves the reader not ready, so it counts as a failed read.
				if (fb.ready()) {
					// The file length in bytes, cast to int, is passed on as the read-ahead size
					// for the reader.
					ret = readFromDat(fb, (int)file.length());
				} else {
					ret = false;
				}
			} catch (Exception e) { // Catch I/O errors.
				e.printStackTrace();
				ret = false;
			} finally {				
				// Each stream is closed in its own try, so a failure on one still lets the other
				// close, and either failure turns the result false.
				try {
					if (is != null)
						is.close();
				} catch (Exception fail) {
					ret = false;
				}
				try {
					if (fb != null)
						fb.close();
				} catch (IOException e) {
					ret = false;
				}
			}
			return ret;
	}

	private boolean readFromDat(BufferedReader fb, int bufferSize) throws IOException {
		connect();

		if (!m_dataSetup.read(fb, bufferSize)) {
			return false;
		}

		this.setDirty();

		//Reset buffer
		fb.reset();
		return true;
	}

	@Override
	public boolean read(BufferedReader fb, int bufferSize) throws Exception	{

		connect();

		if (!m_dataSetup.read(fb, bufferSize)) {
			return false;
		}

		// The mark lets the section scan below end with reset; its limit is the file size plus
		// room for a three-character byte order mark.
		fb.mark(bufferSize+3);	//+3 BOM

		String start;
		String line = "";
		boolean bIsTasksSection = false;
		String coding =  m_dataSetup.getCoding();
		String bom = "\u00ef\u00bb\u00bf";

		while ( (line = fb.readLine()) != null)	{
			if (line.length() == 0 || line.startsWith(";"))
				continue;
			// A leading byte order mark is stripped and switches the coding to UTF-8 for this and
			// every later line, replacing the coding taken from m_dataSetup.
			if (line.startsWith(bom)) {
				line = line.substring(bom.length());
				coding = "UTF-8";
			}
			// Re-decodes the line by taking its bytes in the platform default charset and reading
			// them back in the chosen coding.
			line = new String(line.getBytes(), coding);
			if (line.startsWith("["))	{
				bIsTasksSection = false;
				// Only a header that begins with [tasks], in any letter case, opens the tasks
				// section; any other header closes it.
				start = (line.toLowerCase()).indexOf("[tasks]") == 0 ? "[Tasks]" : "";
				if (start.equals("[Tasks]"))	{
					bIsTasksSection = true;
					setNbMaxTasks(getNbMaxTasks());
				}
				continue;
			}
			if (bIsTasksSection) {
				assert(false);
			}
		}
		this.setNotDirty();

		//Reset buffer
		fb.reset();
		// The file name is built from the id, so an id of 12 gives 12.stp.
		setFileName(getId() +  ".stp");

		return true;
	}

	//Write [SetupDat] section with value lines
	@Override
	void write(File file) {
		connect();
		BufferedWriter fb = null;
		FileOutputStream  fstream = null;
		try {
			fstream  = new FileOutputStream(file);
			DataOutputStream out = new DataOutputStream(fstream);
			fb = new BufferedWriter(new OutputStreamWriter(out));
			fb.append("GON SetupFile - Version 1.1\n\n");
			String content = m_dataSetup.write();
			fb.append(String.format("%s\n", content));
			// Reached only after the content was appended, so a failed write leaves the dirty flag
			// unchanged.
			this.setNotDirty();
		} catch (Exception e){//Catch exception if any
			e.printStackTrace();
		} finally {
			// Closing the writer also closes the streams beneath it, so the raw stream is closed
			// directly only when the writer was never built.
			try {
				// Closing the writer flushes its buffer to the file
				if (fb != null)
					fb.close();
				else if (fstream != null)
					fstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	void connect() {
		// Superclass keys are connected first, then this volume's keys are added under their
		// groups.
		super.connect();
		String group;
		group = "Header";
		m_dataSetup.connect("Typ", "m_type", group);
		group = "Param";
		m_dataSetup.connect("Title", "m_title", group);
		m_dataSetup.connect("AudioFileMP3", "m_audioFileNameMP3", group);
		m_dataSetup.connect("AudioFileWAV", "m_audioFileNameWAV", group);
		m_dataSetup.connect("TextFile", "m_textFileName", group);
		m_dataSetup.connect("RestingTime", "m_restingTime", group);
		m_dataSetup.connect("PendulumTime", "m_pendulumTime", group);
		m_dataSetup.connect("Noise", "m_doUseNoise", group);
		m_dataSetup.connect("Mono/Stereo", "m_monoStereo", group);
		m_dataSetup.connect("MCVF", "m_mcvf", group);
		m_dataSetup.connect("KonsVer", "m_konsVer", group);
		m_dataSetup.connect("LateralWidth", "m_latWidth", group);
		group = "Condition";
		// These Condition keys bind field names this class does not declare, so the fields come
		// from the superclass.
		m_dataSetup.connect("CndType", "m_conditionType", group);
		m_dataSetup.connect("NbMin", "m_conditionNbMinimalTasks", group);
		m_dataSetup.connect("Cnd3Type", "m_condition3Type", group);
		m_dataSetup.connect("PrcMin", "m_conditionPrctMinimalTasks", group);
	}

	@Override
	void checkIntegrity(int position) throws Exception {
	}

	// Maps a type number to "row-col" with 8 columns per row
	public static String getTypeName(int type) {
		int t = type;
		// A multiple of 8 maps to column 8 of row t/8 rather than column 0 of the next row: 9
		// gives 2-1, 16 gives 2-8 and 0 gives 0-8.
		int col = t % 8 != 0 ? t % 8 : 8;
		int row = t % 8 != 0 ? 1 + t / 8 : t / 8;
		return "" + row + "-" + col;
	}

	@Override
	public String getTypeName() {
		// Applies the same row-col mapping to this exercise's m_type.
		return getTypeName(m_type);
	}

	@Override
	public int getTypeAsInt() {
		return m_type;
	}

	public int getType() {	return m_type;	}

	void setType(int type) {	this.m_type = type;	}

}
