package com.android.community.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.community.TestServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** network/Test (the update check) run through JUnit, as a test runner would, against the server replacement. */
public class UpdateCheckTest {

	@org.junit.Test
	public void updateCheckPrintsTheServersVersion() throws Exception {
		TestServer.ensureStarted();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		Result result;
		try {
			result = new JUnitCore().run(Test.class);
		} finally {
			System.setOut(out);
		}
		assertEquals(1, result.getRunCount());
		assertTrue(result.getFailures().toString(), result.wasSuccessful());
		assertEquals("1.1", Fetch_Wifi.resolveVersionData(printed.toString("UTF-8").trim()).get("version"));
	}
}
