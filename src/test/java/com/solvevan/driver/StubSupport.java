package com.solvevan.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: the stub server on the port of the driver.server setting, and a wait for async answers. */
public final class StubSupport {
	private static StubServer server;

	private StubSupport() {
	}

	/** The running stub server, started once per test JVM and reset to its seed for each test. */
	public static synchronized StubServer server() {
		if (server == null) {
			server = StubServer.start(URI.create(System.getProperty("driver.server")).getPort());
		}
		server.reset();
		return server;
	}

	/** Runs the main looper until the condition holds (requests answer on a background thread). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
