package com.list.facility.publish;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * full build, add and delete through the store replacement (ontobase/test/builds.nt)
 */
class OntoBaseManagerTest {

	private static String triple(int n) {
		return "<http://example.org/s> <http://example.org/p> \""+n+"\" .\n";
	}

	@Test
	void buildsAddsAndDeletes(@TempDir Path dir) throws Exception {
		// a and b share triple 2, so the full build is expected to count 3 distinct triples, not
		// 4.
		Files.writeString(dir.resolve("a.nt"), triple(1)+triple(2));
		Files.writeString(dir.resolve("b.nt"), triple(2)+triple(3));
		// getCount is expected to report what the last call touched: 3 after the build, 2 added, 2
		// removed, then 0.
		OntoBaseManager obm=new OntoBaseManager();
		assertTrue(obm.fullBuild("127.0.0.1", 5001, "test", "builds", dir.toString()));
		assertEquals(3, obm.getCount());

		String third=Files.writeString(dir.resolve("c.nt"), triple(4)+triple(5)).toString();
		assertTrue(obm.addBuild("127.0.0.1", 5001, "test", "builds", third));
		assertEquals(2, obm.getCount());
		assertTrue(obm.deleteBuild("127.0.0.1", 5001, "test", "builds", third));
		assertEquals(2, obm.getCount());

		// A missing file fails the add and leaves getCount at the previous 2.
		assertFalse(obm.addBuild("127.0.0.1", 5001, "test", "builds", dir.resolve("missing.nt").toString()));
		assertEquals(2, obm.getCount());
		// back to the union of a and b: adding b again adds nothing
		assertTrue(obm.addBuild("127.0.0.1", 5001, "test", "builds", dir.resolve("b.nt").toString()));
		assertEquals(0, obm.getCount());
	}
}
