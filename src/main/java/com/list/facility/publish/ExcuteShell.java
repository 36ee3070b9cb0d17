package com.list.facility.publish;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * shell 형태의 명령 실행 class
 */
public class ExcuteShell {
	
	/**
	 * text search instance shutdown , startup
	 */
	public void doTextSearchRestart(String path) {
		
		// Shutdown finishes before startup begins, since doShell waits for the script's output to
		// end.
		System.out.println("	==>  TextSearch Shutdown :: "+this.doShell(path, "/bin/shutdown.sh"));
		System.out.println("	==>  TextSearch Startup :: "+this.doShell(path, "/bin/startup.sh"));
		
	}
	
	/**
	 * text search instance shutdown , startup
	 */
	public void doTextSearchRestart(String path, String type) {
			
		System.out.println("	==>  TextSearch Shutdown :: "+this.doShell(path, "/bin/shutdown.bat"));
		System.out.println("	==>  TextSearch Startup :: "+this.doShell(path, "/bin/startup.bat"));
			
	}
	
	/**
	 * text search indexing
	 */
	public void doTextSearchIndex(String path) {
			
		System.out.println("	==>  TextSearch Index  :: "+this.doShell(path, "/bin/makeIndex.sh"));
			
	}
	
	/**
	 * Runs path+shell as one command and returns true once its output (stderr merged) ends; the script's
	 * exit code is not checked.
	 */
	private boolean doShell(String path, String shell) {
		
		// No separator is added, e.g. "/opt/ts" + "/bin/startup.sh".
		String execStr = path+shell;
		try {
			
            Process proc = new ProcessBuilder(execStr).redirectErrorStream(true).start();
            BufferedReader readOut = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            
            String line = "";
             
            // 프로세스 출력 및 에러 스트림을 끝까지 읽어서 비움
            while((line = readOut.readLine()) != null){
                  
                  
            }
              
            readOut.close();
            
        } catch(Exception e) {
     	   System.out.println(":: Error Occured");
            e.printStackTrace();
            return false;
        }
		return true;
		
	}
}
