package com.android.community;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts stubs/server (the server replacement) on the http.proxyPort unless something already listens
 * there; the process ends with the test JVM.
 */
public class TestServer {
	private static final int PORT = Integer.getInteger("http.proxyPort");

	public static synchronized void ensureStarted() throws Exception {
		if (accepts()) {
			return;
		}
		File src = new File(System.getProperty("server.src"));
		ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				src.getPath(), String.valueOf(PORT), new File(src.getParentFile(), "data.txt").getPath());
		builder.redirectErrorStream(true);
		builder.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(System.getProperty("server.log"))));
		final Process process = builder.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				process.destroy();
			}
		});
		for (int i = 0; i < 600 && !accepts(); i++) {
			Thread.sleep(100);
		}
		if (!accepts()) {
			throw new IllegalStateException("server replacement did not start, see " + System.getProperty("server.log"));
		}
	}

	private static boolean accepts() {
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
