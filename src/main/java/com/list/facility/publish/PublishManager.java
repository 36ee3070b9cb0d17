/*
 * Converts every pending collection job and then republishes the output. publish() fetches the job
 * map through DBManager and, when the map is non-empty, hands it to publish(HashMap). That method
 * runs the converter for each entry, stamps the job and logs the result. It then triggers an
 * OntoBase full build of dataDirName and a text-search index and restart at the textsearch path.
 */
package com.list.facility.publish;

import Msg.MessageCode;

import Trans.Excutor;

import com.list.facility.db.DBManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Table에 등록된 수집정보들 전환 및 전환된 RDF를 Ontobase에 등록 처리 함. 
 * Ontobase: Full rebuild.
 * 
 */
public class PublishManager {
	private String ip;
	private int port;
	private String serviceName;
	private String storeName;
	private String dataDirName;
	private String MappingOntology;
	private String textsearch;
	private String path;
	
	DBManager dm=new DBManager();
	
	public PublishManager(Properties p, String path) {
		this.MappingOntology=p.getProperty("MappingOntology");
		this.ip=p.getProperty("ip");
		// Throws NumberFormatException if the port property is absent or not numeric, so the
		// properties must be loaded first.
		this.port=Integer.parseInt(p.getProperty("port"));
		this.serviceName=p.getProperty("service");
		this.storeName=p.getProperty("store");
		this.dataDirName=p.getProperty("dataDir");
		this.textsearch=p.getProperty("textsearch");
		this.path=path;
	}

	public void publish() {
		dm.getTarget();
		HashMap<String, String> targetMap=dm.getTargetMap();
		System.out.println("##"+targetMap.size()+" works ..");
		if(! targetMap.isEmpty()){
			System.out.println("start");
			publish(targetMap);
		}
		System.out.println("Publish excution is completed...");
	}
	/**
	 * 수집 정보 변환
	 */
	public void publish(HashMap<String, String> tMap) {
		Iterator<String> iter= tMap.keySet().iterator();
		Excutor t= new Excutor();
		String ord_no;
		while(iter.hasNext()){
			ord_no = iter.next();
			String ruleFile=tMap.get(ord_no);
			
			System.out.println(ord_no+"	"+ ruleFile);
			int code= t.run(ruleFile, this.MappingOntology);
			
			String oper ="y";
			// Any code other than 0 marks the attempt as failed: code 0 logs oper y, while code 3
			// logs n.
			if(code!=0){
				oper="n";
			}
			
			String rst= MessageCode.getString(code);
			
			Iterator<String> iterator = t.getResultMap().keySet().iterator();
			
			String path = null;			
			// Only the last key seen survives, so the log gets one output path even when the
			// result map holds several.
			while(iterator.hasNext()){
				path = iterator.next();
						
			}
			
			//파일명만 추출			
			 File file = new File(path);
			 String fileName=file.getName();
			
			dm.updateStatus(ord_no);
			dm.insertHistory(ord_no, oper, rst, path, fileName);
			
		}
		//ontobase
		OntoBaseManager obm=new OntoBaseManager();
		// Runs once after the whole loop, whatever result code each entry produced.
		obm.fullBuild(ip, port, serviceName, storeName, dataDirName);
		ExcuteShell exs=new ExcuteShell();
		exs.doTextSearchIndex(textsearch);
		exs.doTextSearchRestart(textsearch);
	}
	
	

}
