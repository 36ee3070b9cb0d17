/*
 * Runs PublishManager from start to finish. publish writes a rule file, points row 99 at it, and
 * copies TestPublishing's properties with dataDir and store overridden. It then runs, clears the
 * table, and returns the text search scripts logged meanwhile. One test checks the written RDF,
 * the newest CONVERTING_LOG row, the store file and the script order. The other checks that a
 * failed conversion still logs "n" and still runs three scripts.
 */
package com.list.facility.publish;

import static org.junit.jupiter.api.Assertions.*;

import com.list.facility.db.DBManagerTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.riot.RDFDataMgr;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * publish run as TestPublishing starts it, row 99 pointing at a rule file of the example CSV
 */
class PublishManagerTest {
	/**
	 * The subquery picks the newest log row, and '|' joins four columns so one string compares
	 * them all, e.g. "y|conversion completed|<dir>/data/f.nt|f.nt".
	 */
	private static final String LAST_LOG="SELECT CONVERTING_OPER||'|'||ERROR_MSG||'|'||RDF_FILE_PATH||'|'||RDF_FILE_NAME"
			+ " FROM CONVERTING_LOG WHERE CONVERTING_ID=(SELECT max(CONVERTING_ID) FROM CONVERTING_LOG)";

	/**
	 * runs publish with a rule of source; returns the text search actions it ran
	 */
	private List<String> publish(Path dir, String source) throws Exception {
		Path rule=Files.writeString(dir.resolve("rule.properties"), "source="+source+"\ntarget="+dir.resolve("data/f.nt")
				+"\nclass=http://example.org/facility#Facility\n");
		DBManagerTest.setTarget(rule.toString());
		TestPublishing.Property();
		Properties p=new Properties();
		// Copying into a new Properties keeps the two overrides out of the shared
		// TestPublishing.p.
		p.putAll(TestPublishing.p);
		p.setProperty("dataDir", dir.resolve("data").toString());
		p.setProperty("store", "e2e");
		int before=ExcuteShellTest.actions(0).size();
		new PublishManager(p, null).publish();
		// Skipped if publish throws, leaving row 99 in place.
		DBManagerTest.setTarget(null);
		return ExcuteShellTest.actions(before);
	}

	@Test
	void convertsLogsBuildsAndIndexes(@TempDir Path dir) throws Exception {
		List<String> actions=publish(dir, "example/facility.csv");
		Model rdf=RDFDataMgr.loadModel(dir.resolve("data/f.nt").toString());
		// Excutor makes one subject per CSV data row, so 2 means two rows were converted.
		assertEquals(2, rdf.listSubjects().toList().size());
		assertEquals("y|conversion completed|"+dir.resolve("data/f.nt")+"|f.nt", DBManagerTest.query(LAST_LOG));
		// Equal sizes show the store file holds exactly the converted triples.
		assertEquals(rdf.size(), RDFDataMgr.loadModel("ontobase/facility/e2e.nt").size());
		assertEquals(List.of("makeIndex.sh", "shutdown.sh", "startup.sh"), actions);
	}

	@Test
	void failedConversionLogsNAndGoesOn(@TempDir Path dir) throws Exception {
		List<String> actions=publish(dir, "example/missing.csv");
		assertEquals("n|source file can't be read|"+dir.resolve("data/f.nt")+"|f.nt", DBManagerTest.query(LAST_LOG));
		// The scripts still run after the failed conversion.
		assertEquals(3, actions.size());
	}
}
