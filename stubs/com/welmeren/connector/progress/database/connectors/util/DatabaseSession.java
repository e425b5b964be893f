package com.welmeren.connector.progress.database.connectors.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.h2.tools.RunScript;

/**
 * Stand-in for the ERP database connector: a JDBC connection to the H2 database whose URL is in
 * system property erp.database.url. A database with no tables yet gets the schema (schema.sql) and
 * then the demo rows (demo-data.sql).
 */
public class DatabaseSession {

	/** URLs whose database is known to hold the tables, so later connections skip the check. */
	private static final Set<String> checkedUrls = ConcurrentHashMap.newKeySet();

	public Connection getConnection() throws SQLException {
		String url = System.getProperty("erp.database.url", "jdbc:h2:mem:erp;DB_CLOSE_DELAY=-1");
		Connection con = org.h2.Driver.load().connect(url, new Properties());
		if (!checkedUrls.contains(url)) {
			synchronized (DatabaseSession.class) {
				try (ResultSet rs = con.getMetaData().getTables(null, null, "PERIMOVI", null)) {
					if (!rs.next()) {
						runScript(con, "/schema.sql");
						runScript(con, "/demo-data.sql");
					}
				}
				checkedUrls.add(url);
			}
		}
		return con;
	}

	private void runScript(Connection con, String resource) throws SQLException {
		try (Reader reader = new InputStreamReader(DatabaseSession.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			RunScript.execute(con, reader);
		} catch (java.io.IOException e) {
			throw new SQLException(e);
		}
	}
}
