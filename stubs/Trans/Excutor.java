package Trans;

import Msg.MessageCode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;

/**
 * Replacement of the outside conversion library's Excutor, on Apache Jena.
 * A rule file (properties) names the collected CSV (source, header line first), the RDF file to
 * write (target) and a class of the mapping ontology (class). Each CSV row becomes one resource of
 * that class, with one literal per column whose header is the local name of an ontology property.
 */
public class Excutor {
	private HashMap<String, Object> resultMap=new HashMap<String, Object>();

	/**
	 * Converts the rule file's source to its target as N-Triples; 0 on success, else a code of
	 * MessageCode. The result map then holds the target path (the rule file path while the rule
	 * can't be read) with the triple count or the message.
	 */
	public int run(String ruleFile, String mappingOntology) {
		resultMap.clear();
		Properties rule=new Properties();
		try (InputStreamReader in=new InputStreamReader(new FileInputStream(ruleFile), StandardCharsets.UTF_8)) {
			rule.load(in);
		} catch (IOException e) {
			return fail(ruleFile, 1);
		}
		String target=rule.getProperty("target");
		if(target==null){
			return fail(ruleFile, 1);
		}
		Model onto;
		try {
			onto=RDFDataMgr.loadModel(mappingOntology);
		} catch (RuntimeException e) {
			return fail(target, 2);
		}
		List<String> lines;
		try {
			lines=Files.readAllLines(Paths.get(rule.getProperty("source")), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			return fail(target, 3);
		}
		Resource cls=onto.createResource(rule.getProperty("class"));
		if(!onto.contains(cls, RDF.type, OWL.Class) && !onto.contains(cls, RDF.type, RDFS.Class)){
			return fail(target, 4);
		}
		Model rdf=ModelFactory.createDefaultModel();
		HashMap<String, Property> props=new HashMap<String, Property>();
		for(Resource type : new Resource[] {RDF.Property, OWL.DatatypeProperty, OWL.ObjectProperty}){
			for(Resource p : onto.listSubjectsWithProperty(RDF.type, type).toList()){
				if(p.isURIResource()){
					props.put(p.getLocalName(), rdf.createProperty(p.getURI()));
				}
			}
		}
		String[] header=lines.isEmpty() ? new String[0] : lines.get(0).split(",", -1);
		String name=Paths.get(target).getFileName().toString();
		for(int row=1; row<lines.size(); row++){
			Resource r=rdf.createResource(cls.getURI()+"/"+name+"/"+row, cls);
			String[] values=lines.get(row).split(",", -1);
			for(int i=0; i<header.length && i<values.length; i++){
				Property p=props.get(header[i].trim());
				if(p!=null){
					r.addProperty(p, values[i].trim());
				}
			}
		}
		try {
			Files.createDirectories(Paths.get(target).toAbsolutePath().getParent());
			try (OutputStream out=new FileOutputStream(target)) {
				RDFDataMgr.write(out, rdf, Lang.NTRIPLES);
			}
		} catch (IOException e) {
			return fail(target, 5);
		}
		resultMap.put(target, rdf.size());
		return 0;
	}

	private int fail(String path, int code) {
		resultMap.put(path, MessageCode.getString(code));
		return code;
	}

	public HashMap<String, Object> getResultMap() {
		return resultMap;
	}
}
