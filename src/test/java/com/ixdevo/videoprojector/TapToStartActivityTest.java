/*
 * Checks that a tap on the splash text starts home and finishes the splash, so back from home
 * cannot land on it again.
 */
package com.ixdevo.videoprojector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest {

	@Test
	public void tapOpensHome() {
		Activity tap = Robolectric.setupActivity(TapToStartActivity.class);
		tap.findViewById(R.id.tap_to_start_txt).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(tap).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tap.isFinishing());
	}
}
