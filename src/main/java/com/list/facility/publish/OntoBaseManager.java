/*
 * Wraps three StoreManager operations against one service and store: loading a directory in bulk,
 * adding a file and deleting a file. Each call builds a fresh StoreManager from the given host,
 * port, service and store and runs one operation. It returns true, or prints the exception and
 * returns false.
 */
package com.list.facility.publish;

import com.list.ontobase.client.mgr.StoreManager;
import com.list.ontobase.msg.common.OntoException;

import java.io.File;
import java.io.IOException;

/**
 * OntoBase procedure 실행 
 * 1. 전체건 
 * 2. 등록 및 갱신
 * 3. 삭제
 * 
 *
 */
public class OntoBaseManager {
	/**
	 * Holds the number returned by the last successful operation; a failed call leaves the
	 * previous value.
	 */
	private int count=0;
	/**
	 * delete
	 */
	public Boolean deleteBuild(String ip, int port, String service, String store, String fileName) {
		String id="admin";
		String pwd="PASSWORD_PLACEHOLDER";
		
		StoreManager mgr;
		try {
			mgr = new StoreManager(id, pwd, ip, port, service, store); 
			count=mgr.deleteFile(new File(fileName));
			
			System.out.println("finish..");
			
		} catch (OntoException e) {			
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
			
		}		
		return true;
	}
	
	
	
	/**
	 * Read it after a call that returned true; before any such call it is 0.
	 */
	public int getCount() {
		return count;
	}



	/**
	 * add/update
	 */
	public Boolean addBuild(String ip, int port, String service, String store, String fileName) {
		String id="admin";
		String pwd="PASSWORD_PLACEHOLDER";
		
		StoreManager mgr;
		try {
			mgr = new StoreManager(id, pwd, ip, port, service, store); 
			count=mgr.addFile(new File(fileName));
			
			System.out.println("finish..");
			
		} catch (OntoException e) {			
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
			
		}		
		return true;
	}
	
	
	/**
	 * full build
	 */
	public Boolean fullBuild(String ip, int port, String service, String store, String dirName) {
		String id="admin";
		String pwd="PASSWORD_PLACEHOLDER";
		
		StoreManager mgr;
		try {
			mgr = new StoreManager(id, pwd, ip, port, service, store); 
			// dirName is passed as a path string, unlike add and delete, which wrap fileName in a
			// File.
			count=mgr.bulkLoading(dirName);
			
			System.out.println("finish..");
	
		} catch (OntoException e) {			
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
			
		}		
		return true;
		
	}
	
}
