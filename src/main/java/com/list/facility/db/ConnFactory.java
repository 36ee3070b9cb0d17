package com.list.facility.db;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * database 연결 생성 및 해제
 * 연결 정보(db.url, db.user, db.password)는 user.dir 아래 setting/system.properties에서 읽음
 */
public class ConnFactory {
	private static ConnFactory defaultFactory=new ConnFactory();

	public static ConnFactory getDefaultFactory() {
		return defaultFactory;
	}

	/**
	 * dbName database 연결 (db.url 뒤에 dbName을 붙임)
	 */
	public Connection createConnection(String dbName) throws SQLException, IOException {
		Properties p=new Properties();
		try (FileInputStream in=new FileInputStream(System.getProperty("user.dir")+"/setting/system.properties")) {
			p.load(in);
		}
		return DriverManager.getConnection(p.getProperty("db.url")+dbName, p.getProperty("db.user"), p.getProperty("db.password"));
	}

	/**
	 * null이 아닌 것만 닫음
	 */
	public void release(Connection con, Statement stmt, ResultSet rs) {
		try {
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
			if(con!=null) con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void release(Connection con, Statement stmt) {
		release(con, stmt, null);
	}
}
