package com.list.ontobase.client.mgr;

import com.list.ontobase.msg.common.OntoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.riot.RDFLanguages;

/**
 * Replacement of the RDF store server's client, on Apache Jena. The store is kept as one
 * N-Triples file, ontobase/<service>/<store>.nt under the working directory; ip, port, id and
 * password are not used.
 */
public class StoreManager {
	private File storeFile;

	public StoreManager(String id, String pwd, String ip, int port, String service, String store) {
		storeFile=new File(System.getProperty("user.dir"), "ontobase/"+service+"/"+store+".nt");
	}

	/**
	 * Adds the file's triples; returns how many were new to the store.
	 */
	public int addFile(File file) throws OntoException, IOException {
		Model model=readStore();
		long before=model.size();
		model.add(read(file));
		return save(model, model.size()-before);
	}

	/**
	 * Removes the file's triples; returns how many were in the store.
	 */
	public int deleteFile(File file) throws OntoException, IOException {
		Model model=readStore();
		long before=model.size();
		model.remove(read(file));
		return save(model, before-model.size());
	}

	/**
	 * Empties the store and loads every RDF file of the folder; returns the store's triple count.
	 */
	public int bulkLoading(String dirName) throws OntoException, IOException {
		File[] files=new File(dirName).listFiles();
		if(files==null){
			throw new OntoException("not a readable folder: "+dirName, null);
		}
		Model model=ModelFactory.createDefaultModel();
		for(File f : files){
			if(f.isFile() && RDFLanguages.filenameToLang(f.getName())!=null){
				model.add(read(f));
			}
		}
		return save(model, model.size());
	}

	private Model read(File file) throws OntoException {
		Model model=ModelFactory.createDefaultModel();
		try {
			RDFDataMgr.read(model, file.getPath());
		} catch (RuntimeException e) {
			throw new OntoException("can't read "+file, e);
		}
		return model;
	}

	private Model readStore() throws OntoException {
		return storeFile.exists() ? read(storeFile) : ModelFactory.createDefaultModel();
	}

	private int save(Model model, long count) throws IOException {
		storeFile.getParentFile().mkdirs();
		try (OutputStream out=new FileOutputStream(storeFile)) {
			RDFDataMgr.write(out, model, Lang.NTRIPLES);
		}
		return (int) count;
	}
}
