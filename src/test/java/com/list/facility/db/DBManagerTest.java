/*
 * Tests DBManager against the XE database through ConnFactory. setTarget seeds COLLECTING_MGMT and
 * query reads back a single value; both are static and reused by PublishManagerTest. The test
 * checks the target map keyed by collection id, then the LAST_DATE stamp for a known id, then that
 * two history inserts raise CONVERTING_LOG's largest id by exactly two.
 */
package com.list.facility.db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * DBManager against database XE (setting/db.sh)
 */
public class DBManagerTest {

	/**
	 * COLLECTING_MGMT holds only row 99, pointing at rule; null empties it
	 */
	public static void setTarget(String rule) throws Exception {
		try (Connection con=ConnFactory.getDefaultFactory().createConnection("XE")) {
			// Deleting every row first leaves the table holding only what the caller inserts, so
			// rows of any other collection are lost.
			con.createStatement().executeUpdate("DELETE FROM COLLECTING_MGMT");
			if(rule!=null){
				PreparedStatement ps=con.prepareStatement("INSERT INTO COLLECTING_MGMT (COLLECTION_ID, CONVERT_FILE_PATH) VALUES (99, ?)");
				ps.setString(1, rule);
				ps.executeUpdate();
			}
		}
	}

	/**
	 * first column of the first row
	 */
	public static String query(String sql) throws Exception {
		try (Connection con=ConnFactory.getDefaultFactory().createConnection("XE");
				ResultSet rs=con.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	void readsStampsAndLogs() throws Exception {
		setTarget("rule.properties");
		try (Connection con=ConnFactory.getDefaultFactory().createConnection("XE")) {
			// A second row beside 99 makes getTargetMap prove it collects every row, not just the
			// first.
			con.createStatement().executeUpdate("INSERT INTO COLLECTING_MGMT (COLLECTION_ID, CONVERT_FILE_PATH) VALUES (7, 'other.properties')");
		}
		DBManager dm=new DBManager();
		dm.getTarget();
		assertEquals(Map.of("99", "rule.properties", "7", "other.properties"), dm.getTargetMap());

		assertTrue(dm.updateStatus("99"));
		assertNotNull(query("SELECT LAST_DATE FROM COLLECTING_MGMT WHERE COLLECTION_ID=99"));
		// No row has id "x", so the update is expected to touch nothing and report false.
		assertFalse(dm.updateStatus("x"));

		// nvl turns an empty log into 0, so the check below still works from an empty table, e.g.
		// 0 then expects "2".
		int max=Integer.parseInt(query("SELECT nvl(max(CONVERTING_ID),0) FROM CONVERTING_LOG"));
		assertTrue(dm.insertHistory("99", "y", "done", "data/a.nt", "a.nt"));
		assertTrue(dm.insertHistory("99", "n", "failed", "data/b.nt", "b.nt"));
		// Assumes nothing else writes CONVERTING_LOG between the two reads.
		assertEquals(String.valueOf(max+2), query("SELECT max(CONVERTING_ID) FROM CONVERTING_LOG"));
		// Empties the table, row 7 included; an earlier failed assertion skips this.
		setTarget(null);
	}
}
