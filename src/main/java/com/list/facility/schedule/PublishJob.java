/*
 * Quartz job that reloads setting/system.properties from the working directory on each firing and
 * runs one full PublishManager publish pass.
 */
package com.list.facility.schedule;

import com.list.facility.publish.PublishManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * quartz scheduler에서 실행되는 publish job
 *
 */
public class PublishJob implements Job {
	
	Properties p = new Properties(); 
	/**
	 * Static, so it is shared by every instance and set again by each Property call.
	 */
	private static String path;
	
	public void execute(JobExecutionContext context) throws JobExecutionException {
		Property();
		PublishManager pm=new PublishManager(p, path);
		pm.publish();
		
	}
	
	public void Property(){
		path = System.getProperty("user.dir");
		FileInputStream in;
		try {
			in = new FileInputStream(path+"/setting/system.properties");
			p.load(in);
			// Load failures are only printed; with an empty p, the PublishManager constructor then
			// fails when it parses port.
			in.close();
		} catch (FileNotFoundException e1) {	
			e1.printStackTrace();
		}
		
		 catch (IOException e) {
			e.printStackTrace();
		}
	
		
	}

}
