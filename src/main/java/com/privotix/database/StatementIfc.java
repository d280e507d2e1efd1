package com.privotix.database;

import java.sql.Connection;

/**
 * Gives a statement's handle and transaction handle as longs, its connection, and close.
 */
public interface StatementIfc
{
	public void close() throws java.sql.SQLException;

	public long getHandle();

	public long getTransactionHandle();
	
	public Connection getConnection();

}
