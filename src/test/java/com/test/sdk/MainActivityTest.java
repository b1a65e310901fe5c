/*
 * Robolectric tests that launch MainActivity through the package's launcher intent and drive it:
 * the Play button, the jump to DetailActivity and the exit prompt on back. Every dialog button
 * click is followed by idling the main looper, so posted handlers run before the assertions.
 */
package com.test.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.war.zone.battle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as its launcher does and drives its screens: README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Fails if the launcher entry for com.war.zone.battle does not resolve to MainActivity; the
	 * activity is then built with that same intent.
	 */
	private MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.war.zone.battle");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsWithPlayButton() {
		// The Play button is looked up by more_game_main_ui_app_content and must be visible with
		// the text Play.
		Button play = launch().findViewById(R.id.more_game_main_ui_app_content);
		assertTrue(play.isShown());
		assertEquals("Play", play.getText().toString());
	}

	@Test
	public void buttonOpensDetailScreen() {
		MainActivity activity = launch();
		activity.findViewById(R.id.more_game_main_ui_app_content).performClick();
		// The click is expected to start DetailActivity, read from the shadow's queue of started
		// activities.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The negative button closes the prompt and keeps the activity; a second back followed by
		// the positive button finishes it.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
