/*
 * Launches the activity once with Robolectric's log output sent to standard out. It then drains
 * the main looper so that posted start-up work runs. Finally it prints the title and every child
 * of the content frame in drawing order.
 */
package org.cocos2dx.ttdfj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would and prints what shows: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// Set before the launch so that start-up logs are echoed as well.
		ShadowLog.stream = System.out;
		Ttdfj activity = Robolectric.buildActivity(Ttdfj.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println(activity.getTitle() + " shows:");
		for (int i = 0; i < frame.getChildCount(); i++) {
			System.out.println("  " + frame.getChildAt(i));
		}
	}
}
