/*
 * Reads pending collection jobs from COLLECTING_MGMT into a map of collection id to convert-file
 * path, and records each conversion attempt by stamping LAST_DATE and appending a CONVERTING_LOG
 * row. Each method opens its own connection from ConnFactory's default factory under dbName and
 * releases it in finally. Callers run getTarget before getTargetMap, then updateStatus and
 * insertHistory for each entry.
 */
package com.list.facility.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * 수집 작업에 대한 Action Class
 * 1. 수집 상태에 대한 정보 및 이력 정보 처리(database)
 * 
 */
public class DBManager {
	private String dbName="XE";
	/**
	 * Null until getTarget runs. Each call replaces it, and a repeated COLLECTION_ID keeps only
	 * the last path read.
	 */
	private HashMap<String, String> targetMap;
	
	/**
	 * COLLECTING_MGMT에서 해당 작업 목록 조회
	 * COLLECTION_ID(주문번호), CONVERT_FILE_PATH(전환 대상 파일 경로)
	 */
	public void getTarget() {
		targetMap=new HashMap<String, String>();
		ConnFactory conFac=ConnFactory.getDefaultFactory();
		
		String selectSql="SELECT COLLECTION_ID, CONVERT_FILE_PATH "
				+ " FROM COLLECTING_MGMT";
		
		
		Connection con=null;
		Statement stmt=null;
		ResultSet rs=null;
		try {
			con=conFac.createConnection(dbName);
			stmt =con.createStatement();
			rs = stmt.executeQuery(selectSql);
		
			boolean isRunning=false;
			while(rs.next()){
				targetMap.put(rs.getString(1), rs.getString(2));
			}
			if(isRunning){
				System.out.println("Other job is running now..");
				System.out.println("After the current job finished, new job will be started..");
			}
		} catch (Exception e) {
			// Errors are only printed, so a failed query leaves targetMap empty or partly filled
			// rather than null.
			e.printStackTrace();
		}finally {
			conFac.release(con,stmt,rs);
			
		}		
	}
	
	/**
	 * COLLECTING_MGMT의 전환시도 일시(LAST_DATE) 수정
	 */
	public boolean updateStatus(String ord_no) {
		ConnFactory conFac=ConnFactory.getDefaultFactory();
		
		String updateSql = "UPDATE COLLECTING_MGMT set LAST_DATE=SYSDATE WHERE COLLECTION_ID =?";
		
		Connection conn=null;
		PreparedStatement pstmt=null;
		try {
			conn = conFac.createConnection(dbName);
			pstmt = conn.prepareStatement(updateSql);		
			// The id string must parse as an int; a non-numeric value throws inside the try and
			// the method returns false.
			pstmt.setInt(1, Integer.parseInt(ord_no));
			pstmt.executeUpdate();
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			conFac.release(conn,pstmt);
		}
		return true;
	}
	/**
	 * 전환 이력(CONVERTING_LOG) 등록
	 * 전환 결과, 에러 내용, 생성 파일 경로 및 파일명, 등록 일시
	 */
	public boolean insertHistory(String ord_no, String oper,String msg, String filePath, String fileName) {
		ConnFactory conFac=ConnFactory.getDefaultFactory();
		StringBuilder sql=new StringBuilder("INSERT INTO CONVERTING_LOG (");
		sql.append(" CONVERTING_ID, COLLECTION_ID, CONVERTING_OPER, ERROR_MSG, RDF_FILE_PATH, REGDATE, RDF_FILE_NAME )");
		// The new key is the current maximum plus one, computed inside the insert: an empty table
		// gives nvl(null,0)+1 = 1, and a maximum of 7 gives 8.
		sql.append(" VALUES ((SELECT nvl(max(CONVERTING_ID),0)+1 from CONVERTING_LOG), ?, ?, ?, ?, sysdate, ?)");
		// Parsed before the try, so a non-numeric id throws to the caller instead of returning
		// false.
		int collectionId=Integer.parseInt(ord_no);

		Connection con=null;
		PreparedStatement stmt =null;
		try {
			con=conFac.createConnection(dbName);
			stmt = con.prepareStatement(sql.toString());
			stmt.setInt(1, collectionId);
			stmt.setString(2, oper);
			stmt.setString(3, msg);
			stmt.setString(4, filePath);
			stmt.setString(5, fileName);
			stmt.execute();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally {
			try {
				if(con!=null){
					// Runs in finally whenever a connection was opened, so a commit is attempted
					// after a failed insert too, before release.
					con.commit();
				}
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
			conFac.release(con,stmt);
		}
		return true;
	}


	public HashMap<String, String> getTargetMap() {
		return targetMap;
	}


	
}
