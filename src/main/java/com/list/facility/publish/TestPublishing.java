package com.list.facility.publish;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/*
 * 특정 작업 수행을 위한 test operation
 *  
 */

/**
 * 1.client pc의작업 시작점
 * 2. setting/system.properties --> 설정정보, 수집 저장소 위치에 따른 path 정보
 *
 */
public class TestPublishing {

	static Properties p = new Properties(); 
	private static String path;
	/**
	 * Loads setting/system.properties under the working directory; a missing file only prints a
	 * trace and leaves p empty.
	 */
	public static void Property(){
		path = System.getProperty("user.dir");
		System.out.println(path);
		FileInputStream in;
		try {
			in = new FileInputStream(path+"/setting/system.properties");
			// p is static, so loading again overwrites matching keys and keeps the rest.
			p.load(in);
			in.close();
		} catch (FileNotFoundException e1) {	
			e1.printStackTrace();
		}
		
		 catch (IOException e) {
			e.printStackTrace();
		}
	
		
	}
	
	/**
	 * client: test
	 */
	public static void main(String[] args) {
		
		Property();
		PublishManager pm=new PublishManager(p, path);
		
		pm.publish();
		
	}

}
