/*
 * A JDBC Connection that also exposes its database handle as a long.
 */
package com.privotix.database;

import java.sql.Connection;

public interface IscaccConnection extends Connection
{
	public long getDatabaseHandle();
}
