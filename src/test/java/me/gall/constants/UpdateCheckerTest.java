/*
 * Runs the update check against an HTTP server on the loopback address. For any path, the server's
 * page is that path without its slash, then a notes line, so /1.2.0 reads as version 1.2.0. The
 * server and the update.address property last for the whole class. paths keeps every requested
 * path from all tests, so each test counts only its own path.
 */
package me.gall.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The update check against a version page served on this machine; the app's version is 1.0.0 (AndroidManifest). */
@RunWith(GameRunner.class)
public class UpdateCheckerTest {
	static HttpServer server;
	/**
	 * A Vector because the server's handler threads add to it while the test thread reads it.
	 */
	static final Vector paths = new Vector();

	@BeforeClass
	public static void serve() throws Exception {
		// Port 0 takes any free port; page reads the chosen one back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 4);
		// the page at /1.2.0 says version 1.2.0
		server.createContext("/", x -> {
			paths.add(x.getRequestURI().getPath());
			byte[] page = (x.getRequestURI().getPath().substring(1) + "\nnotes\n").getBytes("UTF-8");
			x.sendResponseHeaders(200, page.length);
			x.getResponseBody().write(page);
			x.close();
		});
		server.start();
		System.setProperty("update.address", page("1.2.0"));
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
		System.clearProperty("update.address");
	}

	static String page(String version) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + version;
	}

	/** Runs a new checker on its own thread, as the game does; result starts true to see it set. */
	static UpdateChecker check(String url) throws Exception {
		Game.start();
		UpdateChecker c = new UpdateChecker(url, url);
		c.result = true;
		Thread t = new Thread(c);
		t.start();
		t.join(10000);
		assertFalse(c.enabled);
		return c;
	}

	@Test
	public void startChecksOnceAndFindsNewerVersion() throws Exception {
		Game.start();
		UpdateChecker c = (UpdateChecker) GameData.tasks[8];
		c.thread.join(10000);
		assertTrue(c.result);
		assertFalse(c.enabled);
		// Running the checker again must not fetch the page a second time: the count stays 1.
		c.run();
		assertEquals(1, Collections.frequency(paths, "/1.2.0"));
	}

	@Test
	public void sameVersionIsNoUpdate() throws Exception {
		assertFalse(check(page("1.0.0")).result);
		assertEquals(1, Collections.frequency(paths, "/1.0.0"));
	}

	@Test
	public void unreachableAddressIsNoUpdate() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Nothing listens on the freed port, so the fetch is expected to fail and leave result
		// false.
		closed.close();
		assertFalse(check("http://127.0.0.1:" + closed.getLocalPort() + "/1.2.0").result);
	}
}
