/*
 * Checks the handler the app installs as the default for uncaught exceptions. One exception is
 * raised through it, and the test expects a crash log file under the handler's private
 * STORAGE_DIR, LocationService and then PCBTrackService stopped, and finally System.exit(0).
 * NoExit turns that exit into a SecurityException, so the JVM keeps running and the test can read
 * the exit status.
 */
package com.solvevan.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.solvevan.driver.service.LocationService;
import com.solvevan.driver.service.PCBTrackService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	/** Lets everything but System.exit, which the handler calls last: that would end the test JVM. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// The message carries the status, which the test compares with "exit 0".
			throw new SecurityException("exit " + status);
		}
	}

	@SuppressWarnings("removal")
	@Test
	public void uncaughtExceptionWritesLogStopsServicesAndExits() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		// Nothing in the test installs it, so the application Robolectric builds must already have
		// done so.
		assertTrue(installed instanceof CrashHandler);
		// Marks external storage as mounted, the state in which the log is expected to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// STORAGE_DIR is private and static, hence the reflection; the log folder inside it is the
		// one the test lists.
		Field storage = CrashHandler.class.getDeclaredField("STORAGE_DIR");
		storage.setAccessible(true);
		File logDir = new File((String) storage.get(null), "PCB_Driver_CrashLog");
		logDir.getParentFile().mkdirs();

		String exit = null;
		// Installed only around the call and removed in finally, so no other code runs under it.
		System.setSecurityManager(new NoExit());
		try {
			installed.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("exit 0", exit);
		File[] logs = logDir.listFiles();
		// Exactly one file, so the folder must hold no older logs when this runs.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("versionName = 1.0"));
		assertTrue(log.contains("java.lang.IllegalStateException: boom in test"));
		// Stopped services queue in order: LocationService first, then PCBTrackService.
		assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(PCBTrackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
