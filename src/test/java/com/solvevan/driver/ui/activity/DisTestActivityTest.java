/*
 * Presses the first distance button on DisTestActivity and checks that it toasts "距离为:" followed
 * by a length in metres. The number after that four-character prefix must match a fixed length to
 * within 10 m.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisTestActivityTest {

	@Test
	public void firstButtonToastsTheLengthOfTheTrackFile() {
		StubSupport.server();
		DisTestActivity a = Robolectric.buildActivity(DisTestActivity.class).setup().get();
		a.findViewById(R.id.btn_distance1).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast is passed as the failure message, so a wrong prefix shows what was actually
		// toasted.
		assertTrue(toast, toast.startsWith("距离为:"));
		// the 40 GPS fixes of assets/track2.txt lie on a path of about 3724 m
		assertEquals(3724, Double.parseDouble(toast.substring(4)), 10);
	}
}
