/*
 * Tests ExcuteShell's text search calls by their effects. A restart is checked through script
 * names appended to a log file, counted before and after the call. An index run is checked with a
 * temporary makeIndex.sh. actions is static so PublishManagerTest can compare the log the same
 * way.
 */
package com.list.facility.publish;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * text search scripts run through the stand-in under stubs/textsearch
 */
public class ExcuteShellTest {
	static final Path LOG=Path.of("stubs/textsearch/logs/textsearch.log");

	/**
	 * script names of the log lines after the first skip lines
	 */
	static List<String> actions(int skip) throws Exception {
		List<String> names=new ArrayList<String>();
		if(Files.exists(LOG)){
			for(String line : Files.readAllLines(LOG)){
				// Keeps the text after the last space, e.g. "run shutdown.bat" gives
				// "shutdown.bat"; a line without a space is kept whole.
				names.add(line.substring(line.lastIndexOf(' ')+1));
			}
		}
		// min keeps subList in range when the log is shorter than skip, and a missing log gives an
		// empty list.
		return names.subList(Math.min(skip, names.size()), names.size());
	}

	@Test
	void restartRunsWindowsScriptsInOrder() throws Exception {
		int before=actions(0).size();
		new ExcuteShell().doTextSearchRestart("stubs/textsearch", "windows");
		assertEquals(List.of("shutdown.bat", "startup.bat"), actions(before));
	}

	@Test
	void indexEndsWhenTheScriptWritesMuchToStderr(@TempDir Path dir) throws Exception {
		Path script=Files.createDirectory(dir.resolve("bin")).resolve("makeIndex.sh");
		// 200000 bytes on stderr can fill a pipe that nobody reads and block the script; the
		// marker file is touched only after that write returns.
		Files.writeString(script, "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' x >&2\ntouch \"$0.done\"\n");
		script.toFile().setExecutable(true);
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new ExcuteShell().doTextSearchIndex(dir.toString()));
		assertTrue(Files.exists(dir.resolve("bin/makeIndex.sh.done")));
	}
}
