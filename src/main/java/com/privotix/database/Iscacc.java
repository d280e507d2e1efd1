package com.privotix.database;

import com.privotix.utilities.Util;

import java.io.File;
import java.util.GregorianCalendar;

/**
 * IscAcc interface class which defines native methods to access Interbase databases.
 */
public class Iscacc
{
	/**
	 * equivalent to ISC_SQL_TEXT
	 */
	public static final short ISC_SQL_TEXT = 452;

	/**
	 * equivalent to ISC_SQL_VARYING
	 */
	public static final short ISC_SQL_VARYING = 448;

	/**
	 * equivalent to ISC_SQL_SHORT
	 */
	public static final short ISC_SQL_SHORT = 500;

	/**
	 * equivalent to ISC_SQL_LONG
	 */
	public static final short ISC_SQL_LONG = 496;

	/**
	 * equivalent to ISC_SQL_FLOAT
	 */
	public static final short ISC_SQL_FLOAT = 482;

	/**
	 * equivalent to ISC_SQL_DOUBLE
	 */
	public static final short ISC_SQL_DOUBLE = 480;

	/**
	 * equivalent to ISC_SQL_D_FLOAT
	 */
	public static final short ISC_SQL_D_FLOAT = 530;

	/**
	 * equivalent to ISC_SQL_TIMESTAMP
	 */
	public static final short ISC_SQL_TIMESTAMP = 510;

	/**
	 * equivalent to ISC_SQL_BLOB
	 */
	public static final short ISC_SQL_BLOB = 520;

	/**
	 * equivalent to ISC_SQL_ARRAY
	 */
	public static final short ISC_SQL_ARRAY = 540;

	/**
	 * equivalent to ISC_SQL_QUAD
	 */
	public static final short ISC_SQL_QUAD = 550;

	/**
	 * equivalent to ISC_SQL_TYPE_TIME
	 */
	public static final short ISC_SQL_TYPE_TIME = 560;

	/**
	 * equivalent to ISC_SQL_TYPE_DATE
	 */
	public static final short ISC_SQL_TYPE_DATE = 570;

	/**
	 * equivalent to ISC_SQL_INT64
	 */
	public static final short ISC_SQL_INT64 = 580;

	/**
	 * open a database
	 * 
	 * @param databaseName database name
	 * @param username user name
	 * @param password password
	 * @return database handle
	 * @throws SQLException
	 */
	public static synchronized native long open(String databaseName, String username, String password)
			throws SQLException;

	/**
	 * close a database
	 * 
	 * @param databaseHandle database handle
	 * @throws SQLException
	 */
	public static synchronized native void close(long databaseHandle) throws SQLException;

	/**
	 * Start Transaction on a database.
	 * 
	 * @param databaseHandle database handle
	 * @return transaction handle
	 * @throws SQLException
	 */
	public static synchronized native long startTransaction(long databaseHandle) throws SQLException;

	/**
	 * Allocate a statement on a database.
	 * 
	 * @param databaseHandle database handle
	 * @return statement handle
	 * @throws SQLException
	 */
	public static synchronized native long allocateStatement(long databaseHandle) throws SQLException;

	/**
	 * Prepare a statement.
	 * 
	 * @param statement SQL statement
	 * @param statementHandle statement handle
	 * @param transactionHandle transaction handle
	 * @return pointer to a SQLDA containing the input parameters
	 * @throws SQLException
	 */
	public static synchronized native long prepareStatement(String statement, long statementHandle,
			long transactionHandle) throws SQLException;

	/**
	 * Bind parameter on a statement.
	 * 
	 * @param statementHandle statement handle
	 * @return pointer to a SQLDA containing the output parameters
	 * @throws SQLException
	 */
	public static synchronized native long bindParameters(long statementHandle) throws SQLException;

	/**
	 * Set a string field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setString(long SQLDA, int fieldIndex, String value) throws SQLException;

	/**
	 * Set a string field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setString(long SQLDA, String fieldName, String value) throws SQLException;

	/**
	 * get a string field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native String getString(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get a string field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native String getString(long SQLDA, String fieldName) throws SQLException;

	/**
	 * Set an int fieldon a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setInt(long SQLDA, int fieldIndex, int value) throws SQLException;

	/**
	 * Set an int fieldon a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setInt(long SQLDA, String fieldName, int value) throws SQLException;

	/**
	 * get an int field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native int getInt(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get an int field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native int getInt(long SQLDA, String fieldName) throws SQLException;

	/**
	 * set a timestamp field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @exception SQLException
	 */
	public static synchronized native void
		setTimestamp(long SQLDA, int fieldIndex, int year, int month, int day, int hour, int minute, int second)
			throws SQLException;

	/**
	 * set a timestamp field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @exception SQLException
	 */
	public static synchronized native void
		setTimestamp(long SQLDA, String fieldName, int year, int month, int day, int hour, int minute, int second)
			throws SQLException;

	/**
	 * get a timestamp field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @exception SQLException
	 * @return value to be got
	 */
	public static synchronized native GregorianCalendar getTimestamp(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get a timestamp field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @exception SQLException
	 * @return value to be got
	 */
	public static synchronized native GregorianCalendar getTimestamp(long SQLDA, String fieldName) throws SQLException;

	/**
	 * set a float field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setFloat(long SQLDA, int fieldIndex, float value) throws SQLException;

	/**
	 * set a float field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setFloat(long SQLDA, String fieldName, float value) throws SQLException;

	/**
	 * get a float field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native float getFloat(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get a float field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native float getFloat(long SQLDA, String fieldName) throws SQLException;

	/**
	 * set a double field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setDouble(long SQLDA, int fieldIndex, double value) throws SQLException;

	/**
	 * set a double field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setDouble(long SQLDA, String fieldName, double value) throws SQLException;

	/**
	 * get a double field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native double getDouble(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get a double field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native double getDouble(long SQLDA, String fieldName) throws SQLException;

	/**
	 * set a long field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setLong(long SQLDA, int fieldIndex, long value) throws SQLException;

	/**
	 * set a long field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setLong(long SQLDA, String fieldName, long value) throws SQLException;

	/**
	 * get a long field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native long getLong(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get a long field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native long getLong(long SQLDA, String fieldName) throws SQLException;

	/**
	 * set a bytes field on a SQLDA.
	 * 
	 * @param statementHandle statement handle
	 * @param transactionHandle transaction handle
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setBytes(long statementHandle, long transactionHandle, long SQLDA,
			int fieldIndex, byte[] value) throws SQLException;

	/**
	 * set a bytes field on a SQLDA.
	 * 
	 * @param statementHandle statement handle
	 * @param transactionHandle transaction handle
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @param value value to be set
	 * @exception SQLException
	 */
	public static synchronized native void setBytes(long statementHandle, long transactionHandle, long SQLDA,
			String fieldName, byte[] value) throws SQLException;

	/**
	 * get a bytes field on a SQLDA.
	 * 
	 * @param statementHandle statement handle
	 * @param transactionHandle transaction handle
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param maxLength maximum length of the field
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native byte[] getBytes(long statementHandle, long transactionHandle, long SQLDA,
			int fieldIndex, int maxLength) throws SQLException;

	/**
	 * get a bytes field on a SQLDA.
	 * 
	 * @param statementHandle statement handle
	 * @param transactionHandle transaction handle
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @param blob blob reference
	 * @return value to be got
	 * @exception SQLException
	 */
	public static synchronized native byte[] getBytes(long statementHandle, long transactionHandle, long SQLDA,
			int fieldIndex, String blob) throws SQLException;

	/**
	 * get the db type of a field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldIndex index of the output field
	 * @exception SQLException
	 * @return (ISC_SQL_TEXT , ISC_SQL_VARYING, ISC_SQL_SHORT, ISC_SQL_LONG, ISC_SQL_FLOAT, ISC_SQL_DOUBLE,
	 * ISC_SQL_D_FLOAT, ISC_SQL_TIMESTAMP, ISC_SQL_BLOB, ISC_SQL_ARRAY, ISC_SQL_QUAD, ISC_SQL_TYPE_TIME,
	 * ISC_SQL_TYPE_DATE, ISC_SQL_INT64)
	 */
	public static synchronized native short getColumnType(long SQLDA, int fieldIndex) throws SQLException;

	/**
	 * get the db type of a field on a SQLDA.
	 * 
	 * @param SQLDA pointer to a SQLDA
	 * @param fieldName name of the output field
	 * @exception SQLException
	 * @return (ISC_SQL_TEXT , ISC_SQL_VARYING, ISC_SQL_SHORT, ISC_SQL_LONG, ISC_SQL_FLOAT, ISC_SQL_DOUBLE,
	 * ISC_SQL_D_FLOAT, ISC_SQL_TIMESTAMP, ISC_SQL_BLOB, ISC_SQL_ARRAY, ISC_SQL_QUAD, ISC_SQL_TYPE_TIME,
	 * ISC_SQL_TYPE_DATE, ISC_SQL_INT64)
	 */
	public static synchronized native short getColumnType(long SQLDA, String fieldName) throws SQLException;

	/**
	 * Runs the statement with input values taken from the SQLDA returned by prepareStatement. Like
	 * every method here marked static synchronized, it locks on the Iscacc class, so native calls
	 * from different threads run one at a time. setDebugMask, redirectSystemOut and loadGdsLibrary
	 * are not synchronized and take no lock.
	 */
	public static synchronized native void execute(long statementHandle, long transactionHandle, long SQLDA)
			throws SQLException;

	/**
	 * Variant for statements that have no input parameter SQLDA to pass.
	 */
	public static synchronized native void execute(long statementHandle, long transactionHandle) throws SQLException;

	/**
	 * fetch data after executeQuery on a statement
	 * 
	 * @param statementHandle
	 * @param outSQLDA
	 * @return true if there is another record
	 * @throws SQLException
	 */
	public static synchronized native boolean fetch(long statementHandle, long outSQLDA) throws SQLException;

	/**
	 * free all data of a statement
	 * 
	 * @param statementHandle
	 * @exception SQLException
	 */
	public static synchronized native void freeStatement(long statementHandle) throws SQLException;

	/**
	 * free a SQLDA
	 * 
	 * @param SQLDA pointer to a SQLDA
	 */
	public static synchronized native void freeSQLDA(long SQLDA);

	/**
	 * Closes the cursor on the given statement handle. Releasing the statement itself is the
	 * separate call freeStatement.
	 */
	public static synchronized native void closeCursor(long statementHandle) throws SQLException;

	/**
	 * Commits a transaction
	 * 
	 * @param transactionHandle transaction handle
	 * @exception SQLException
	 */
	public static synchronized native void commitTransaction(long transactionHandle) throws SQLException;

	/**
	 * frees an allocated resource
	 * 
	 * @param handle handle pointer
	 */
	public static synchronized native void free(long handle);

	/**
	 * Sets the Debug mask.
	 * 
	 * @param mask
	 */
	public static native void setDebugMask(int mask);

	/**
	 * redirect system out of the native code to file
	 * 
	 * @param file path of the file
	 */
	public static native void redirectSystemOut(String file) throws SQLException;

	/**
	 * loads the gds32.dll.
	 * 
	 * @param path
	 * @throws SQLException
	 */
	public static native void loadGdsLibrary(String path) throws SQLException;

	/**
	 * initialize the iscacc class: loads iscacc.dll and gds32.dll from the given directory.
	 * 
	 * @param basePath the directory containing iscacc.dll and gds32.dll
	 * @throws SQLException
	 */
	public static void initialize(File basePath) throws SQLException
	{
		// Both library names are resolved inside basePath, not through the system library search
		// path.
		String resourceName = "iscacc.dll"; //$NON-NLS-1$
		String gdsDll = "gds32.dll"; //$NON-NLS-1$
		File dll = new File(basePath, resourceName);
		// System.load accepts only an absolute path and throws otherwise, so the file is turned
		// into a full path first.
		String dllname = Util.getCanonicalPathSafe(dll);
		File gds = new File(basePath, gdsDll);
		String gdsname = Util.getCanonicalPathSafe(gds);
		// Writes the resolved library path to standard output, so the file actually loaded can be
		// seen in the console.
		System.out.println(dllname);
		// This must come before loadGdsLibrary. That method is native and lives in iscacc.dll, so
		// calling it before the load fails with UnsatisfiedLinkError. A load failure here is an
		// Error, not a SQLException, so callers catching only SQLException will not see it. A
		// second call with the same file name is ignored by the JVM.
		System.load(dllname);
		// The client library is loaded by the native side from the given full path. Only a failure
		// in this step is reported as SQLException.
		loadGdsLibrary(gdsname);
	}
}
