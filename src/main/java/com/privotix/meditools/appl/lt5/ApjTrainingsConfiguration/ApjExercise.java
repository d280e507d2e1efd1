/*
 * Abstract base for a training exercise that holds its task list, enabling status, average level
 * and completion condition: whether tasks must be solved or processed, and whether all, a fixed
 * number or a percentage of the maximum task count is needed. Most setters change state only when
 * the value differs, and then set the dirty flag, which save clears. The minimal-task count and
 * the fraction are kept in step, so changing the maximum, the count or the fraction recomputes the
 * other. Reading wraps a byte array or file in a reader and hands it to the subclass's
 * read(BufferedReader,int). Save builds the id and file name, then writes through the subclass, or
 * deletes the file when there are no tasks.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import com.privotix.meditools.Messages;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class ApjExercise {

	/**
	 * Which task outcome the condition counts; getName returns the localized display text that
	 * Messages gives for each constant.
	 */
	public enum ConditionType {
		EC2T_None, EC2T_Processed, EC2T_Solved;

		public String getName() {
			if (this == EC2T_None)
				return Messages.getString("ApjExercise.0013"); //$NON-NLS-1$
			else if (this == EC2T_Processed)
				return Messages.getString("ApjExercise.0014"); //$NON-NLS-1$
			else if (this == EC2T_Solved)
				return Messages.getString("ApjExercise.0015"); //$NON-NLS-1$
			else
				return Messages.getString("ApjExercise.0016"); //$NON-NLS-1$
		}
	}

	/**
	 * How many tasks the condition needs: none, all, a fixed number or a percentage of the maximum
	 * task count.
	 */
	public enum Condition3Type {
		EC3T_None, EC3T_All, EC3T_Number, EC3T_Percent;

		public String getName() {
			if (this == EC3T_None)
				return Messages.getString("ApjExercise.0017"); //$NON-NLS-1$
			else if (this == EC3T_All)
				return Messages.getString("ApjExercise.0018"); //$NON-NLS-1$
			else if (this == EC3T_Number)
				return Messages.getString("ApjExercise.0019"); //$NON-NLS-1$
			else if (this == EC3T_Percent)
				return Messages.getString("ApjExercise.0020"); //$NON-NLS-1$
			else
				return Messages.getString("ApjExercise.0021"); //$NON-NLS-1$
		}
	}

	/**
	 * NbEnablingStatus is not a real status but the count of the constants before it, used as the
	 * loop bound when matching abbreviations.
	 */
	public enum EnablingStatus {
		EES_None, EES_FreeF, EES_FreeG, EES_AutoBlocked, EES_FullyBlocked, EES_Solved, NbEnablingStatus
	}

	/**
	 * Indexed by EnablingStatus ordinal, so the entry order must follow the enum; the six entries
	 * stop before NbEnablingStatus, which has no abbreviation.
	 */
	static String[] EnablingStatusAbbreviation = {
			Messages.getString("ApjExercise.0022"), //$NON-NLS-1$
			Messages.getString("ApjExercise.0023"), //$NON-NLS-1$
			"G", //$NON-NLS-1$
			Messages.getString("ApjExercise.0024"), //$NON-NLS-1$
			Messages.getString("ApjExercise.0025"), //$NON-NLS-1$
			Messages.getString("ApjExercise.0026") //$NON-NLS-1$
	};

	private double m_level;
	private EnablingStatus m_status;

	private int m_predecessorId;
	private ArrayList<Predecessor> m_predecessor = new ArrayList<Predecessor>();
	private int m_nbMaxTasks;
	private ConditionType m_conditionType;
	private int m_conditionNbMinimalTasks;
	/**
	 * Stored as a fraction, not a percent: 1.0 means every task, 0.5 half of them.
	 */
	private double m_conditionPrctMinimalTasks;
	private Condition3Type m_condition3Type;

	private String m_moduleId;
	private String m_id;

	private int m_nbTrained;
	private int m_nbSolved;

	private ArrayList<ApjTask> m_task = new ArrayList<ApjTask>();
	private boolean m_isDirty;
	private String m_fileName;

	/**
	 * Defaults to a free status and a condition of all tasks solved; m_nbMaxTasks is still 0 here,
	 * so the minimal count starts at 0.
	 */
	public ApjExercise(int preID) {
		m_predecessorId = preID;
		m_isDirty = false;
		m_level = 0.0;
		m_status = EnablingStatus.EES_FreeF;
		m_conditionType = ConditionType.EC2T_Solved;
		m_condition3Type = Condition3Type.EC3T_All;
		m_conditionNbMinimalTasks = 0;
		m_conditionPrctMinimalTasks = 1.0f;
		m_nbTrained = 0;
		m_nbSolved = 0;
		m_conditionNbMinimalTasks = getNbMaxTasks();
	}

	public int getNbMaxTasks() {
		return m_nbMaxTasks;
	}

	/**
	 * The minimal count follows the new maximum for All and Percent, and is left alone for Number.
	 * Example: a fraction of 0.5 and a maximum of 5 give ceil(2.5) = 3 tasks.
	 */
	void setNbMaxTasks(int nbMaxTasks) {
		if (m_nbMaxTasks == nbMaxTasks)
			return;

		if (m_condition3Type == Condition3Type.EC3T_All)
			m_conditionNbMinimalTasks = nbMaxTasks;
		if (m_condition3Type == Condition3Type.EC3T_Percent)
			m_conditionNbMinimalTasks = (int) Math.ceil(nbMaxTasks
					* m_conditionPrctMinimalTasks);

		m_nbMaxTasks = nbMaxTasks;

		// Drops tasks beyond the new maximum and keeps the first nbMaxTasks in order.
		if (m_task.size() > m_nbMaxTasks)
			m_task.subList(nbMaxTasks, m_task.size()).clear();
		setDirty();
	}

	public String getFileName() {
		return m_fileName;
	}

	public void setFileName(String fileName) {
		if (m_fileName == fileName)
			return;
		m_fileName = fileName;
		setDirty();
	}

	public String getId() {
		return m_id;
	}

	void setId(String id) {
		m_id = id;
	}

	void setModuleId(String moduleID) {
		m_moduleId = moduleID;
	}

	public String getModuleID() {
		return m_moduleId;
	}

	void setEnablingStatus(EnablingStatus status) {
		if (m_status == status)
			return;
		m_status = status;
		setDirty();
	}

	public EnablingStatus getEnablingStatus() {
		return m_status;
	}

	/**
	 * An abbreviation matching no entry leaves the status at EES_None, and the exercise is still
	 * marked dirty.
	 */
	void setEnablingStatusByAbbreviation(String abbr) {
		if (abbr.compareTo(getAbbreviationOfEnablingStatus()) == 0)
			return;
		m_status = EnablingStatus.EES_None;
		for (int i = 0; i < EnablingStatus.NbEnablingStatus.ordinal(); i++) {
			if (abbr.compareTo(EnablingStatusAbbreviation[i]) == 0) {
				m_status = EnablingStatus.values()[i];
				break;
			}
		}
		setDirty();
	}

	/**
	 * Passing NbEnablingStatus indexes past the six entries of the table.
	 */
	public static String getAbbreviationOfEnablingStatus(EnablingStatus status) {
		return EnablingStatusAbbreviation[status.ordinal()];
	}

	public String getAbbreviationOfEnablingStatus() {
		return EnablingStatusAbbreviation[m_status.ordinal()];
	}

	public int getNbPredecessors() {
		return m_predecessor.size();
	}

	public Predecessor getPredecessor(int index) {
		return m_predecessor.get(index);
	}

	void addPredecessor(Predecessor predecessor) {
		m_predecessor.add(predecessor);
	}

	void clearPredecessorList() {
		m_predecessor.clear();
	}

	public int getPredecessorId() {
		return m_predecessorId;
	}

	void setDirty() {
		m_isDirty = true;
	}

	void setNotDirty() {
		m_isDirty = false;
	}

	public boolean isDirty() {
		return m_isDirty;
	}

	public void setNbTrained(int nbTrained) {
		m_nbTrained = nbTrained;
	}

	public void setNbSolved(int nbSolved) {
		m_nbSolved = nbSolved;
	}

	public int getNbTrained() {
		return m_nbTrained;
	}

	public int getNbSolved() {
		return m_nbSolved;
	}

	void setConditionType(ConditionType type) {
		if (m_conditionType == type)
			return;
		m_conditionType = type;
		setDirty();
	}

	public ConditionType getConditionType() {
		return m_conditionType;
	}

	public boolean isConditionTasksSolved() {
		if (m_conditionType == ConditionType.EC2T_Solved)
			return true;
		return false;
	}

	public boolean isConditionTasksProcessed() {
		if (m_conditionType == ConditionType.EC2T_Processed)
			return true;
		return false;
	}

	public int getConditionNbMinimalTasks() {
		return m_conditionNbMinimalTasks;
	}

	/**
	 * The fraction is derived as count over maximum, e.g. 3 of 4 gives 0.75; with a maximum of 0
	 * the double division yields an infinite or NaN fraction instead of throwing.
	 */
	void setConditionNbMinimalTasks(int nbMinTasks) {
		if (m_conditionNbMinimalTasks == nbMinTasks)
			return;
		m_conditionNbMinimalTasks = nbMinTasks;
		m_conditionPrctMinimalTasks = (double) m_conditionNbMinimalTasks
				/ (double) getNbMaxTasks();
		setDirty();
	}

	/**
	 * Converts the stored fraction to a whole percent, rounding up: 2/3 becomes 66.67 and then 67.
	 */
	public int getConditionPrctMinimalTasks() {
		return (int) Math.ceil(m_conditionPrctMinimalTasks * 100.0);
	}

	/**
	 * Takes a whole percent, e.g. 40 with 8 tasks gives a fraction of 0.4 and a count of ceil(3.2)
	 * = 4.
	 */
	void setConditionPrctMinimalTasks(int prctMinTasks) {
		if (m_conditionPrctMinimalTasks == (double) prctMinTasks / 100.0)
			return;
		m_conditionPrctMinimalTasks = (double) prctMinTasks / 100.0;
		m_conditionNbMinimalTasks = (int) Math.ceil(getNbMaxTasks()
				* m_conditionPrctMinimalTasks);
		setDirty();
	}

	void setConditionPrctMinimalTasks(double prctMinTasks) {
		if (m_conditionPrctMinimalTasks == prctMinTasks)
			return;
		m_conditionPrctMinimalTasks = prctMinTasks;
		m_conditionNbMinimalTasks = (int) Math.ceil(getNbMaxTasks()
				* m_conditionPrctMinimalTasks);
		setDirty();
	}

	public Condition3Type getCondition3Type() {
		return m_condition3Type;
	}

	/**
	 * Any change of type resets the condition to all tasks at 100%, and the new type's own count
	 * or percent must be set afterwards.
	 */
	void setCondition3Type(Condition3Type type) {
		if (m_condition3Type == type)
			return;
		m_condition3Type = type;
		m_conditionNbMinimalTasks = getNbMaxTasks();
		m_conditionPrctMinimalTasks = 1.0;
		setDirty();
	}

	public boolean isEmpty() {
		if (m_task.size() == 0)
			return true;
		return false;
	}

	// ----------------- Read/Write to File

	HV_DataTransferEntryListGrouped m_dataSetup = new HV_DataTransferEntryListGrouped(
			this);

	/**
	 * Clears earlier bindings first, so repeated calls do not add them twice; each call passes a
	 * file key, the field name and a group (Header, Param, Condition).
	 */
	void connect() {
		m_dataSetup.clear();
		String group = "Header"; //$NON-NLS-1$
		m_dataSetup.connect("Lv", "m_level", group); //$NON-NLS-1$ //$NON-NLS-2$
		m_dataSetup.connect("Id", "m_id", group); //$NON-NLS-1$ //$NON-NLS-2$
		m_dataSetup.connect("GTCID", "m_moduleId", group); //$NON-NLS-1$ //$NON-NLS-2$
		m_dataSetup.connect_STLString("Code", group); //$NON-NLS-1$
		m_dataSetup.connect_STLString("Lang", group); //$NON-NLS-1$

		group = "Param"; //$NON-NLS-1$
		m_dataSetup.connect("NbTasks", "m_nbMaxTasks", group); //$NON-NLS-1$ //$NON-NLS-2$

		group = "Condition"; //$NON-NLS-1$
		m_dataSetup.connect("CndType", "m_conditionType", group); //$NON-NLS-1$ //$NON-NLS-2$
		m_dataSetup.connect("NbMin", "m_conditionNbMinimalTasks", group); //$NON-NLS-1$ //$NON-NLS-2$
		m_dataSetup.connect("Cnd3Type", "m_condition3Type", group); //$NON-NLS-1$ //$NON-NLS-2$
		m_dataSetup.connect("PrcMin", "m_conditionPrctMinimalTasks", group); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Averages the task levels, e.g. levels 2 and 4 give 3.0; with no tasks the level stays 0.0
	 * and the division is skipped.
	 */
	void calcLevel() {
		double oldLevel = m_level;
		m_level = 0.0;
		for (int i = 0; i < m_task.size(); i++)
			m_level += m_task.get(i).getLevel();
		if (m_task.size() > 0)
			m_level /= m_task.size();
		if (oldLevel != m_level)
			setDirty();
	}

	public double getLevel() {
		return m_level;
	}

	void setLevel(double level) {
		if (m_level == level)
			return;
		m_level = level;
		setDirty();

	}

	/**
	 * Returns false when the reader has nothing ready, when the subclass read throws, or when
	 * closing fails; exceptions are printed, not rethrown.
	 */
	public boolean read(byte[] buffer) {
		InputStream inputStream = null;
		BufferedReader reader = null;
		boolean ret = true;
		try {
			inputStream = new ByteArrayInputStream(buffer);
			reader = new BufferedReader(new InputStreamReader(inputStream));

			if (reader.ready()) {
				ret = read(reader, buffer.length);
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
				ret = false;
			}

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				ret = false;

				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * An unreadable file returns false at once; the length given to the subclass is the file size
	 * in bytes, cast to int.
	 */
	public boolean read(File file) {
		if (file.canRead() == false)
			return false;
		FileInputStream inputStream = null;
		BufferedReader reader = null;
		boolean ret = true;

		try {
			inputStream = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(
					new DataInputStream(inputStream)));

			if (reader.ready()) {
				ret = read(reader, (int) file.length());
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
				ret = false;
			}

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				ret = false;
			}
		}
		return ret;
	}

	public abstract boolean read(BufferedReader reader, int length)
			throws Exception;

	// ---------- Access to the data

	public int getNbTasks() {
		return m_task.size();
	}

	public ApjTask getTask(int index) {
		return m_task.get(index);
	}

	/**
	 * Resets the status to EES_None and the condition to its defaults, but keeps the maximum
	 * count, id, file name and predecessors, and does not touch the dirty flag.
	 */
	void clear() {
		m_level = 0.0;
		m_status = EnablingStatus.EES_None;

		m_conditionType = ConditionType.EC2T_Solved;
		m_condition3Type = Condition3Type.EC3T_All;
		m_conditionPrctMinimalTasks = 1.0f;
		m_conditionNbMinimalTasks = getNbMaxTasks();
		m_task.clear();
	}

	void addTask(ApjTask tn) {
		m_task.add(tn);
		setDirty();
	}

	/**
	 * Unlike addTask, this recomputes the average level, because the removed task's level no
	 * longer counts.
	 */
	void removeTask(int index) {
		m_task.remove(index);
		calcLevel();
		setDirty();
	}

	void deleteAllTasks() {
		m_task.clear();
		m_level = 0.0;
		setDirty();
	}

	public abstract int getTypeAsInt();

	/**
	 * The id is the module id plus the type and position as two digits each: module "M1", type 3
	 * and position 7 give "M10307" and the file "M10307.stp" in dataDir.
	 */
	void save(String dataDir, String moduleID, int position) {
		File file = null;
		setModuleId(moduleID);
		m_id = String.format("%s%02d%02d", m_moduleId, getTypeAsInt(), //$NON-NLS-1$
				position);
		m_fileName = String.format("%s.stp", m_id); //$NON-NLS-1$
		String fName = String.format("%s/%s", dataDir, m_fileName); //$NON-NLS-1$
		if (isEmpty() == false) {
			try {
				// An integrity failure is only printed; the file is still written.
				checkIntegrity(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			file = new File(fName);
			write(file);
		} else {
			if (new File(fName).exists())
				new File(fName).delete();
		}
		// Cleared in both branches, so an emptied exercise whose file was deleted also counts as
		// saved.
		setNotDirty();
	}

	abstract void checkIntegrity(int position) throws Exception;

	abstract void write(File file);

	public abstract String getTypeName();
}
