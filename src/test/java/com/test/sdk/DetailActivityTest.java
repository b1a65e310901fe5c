/*
 * Robolectric tests of DetailActivity's interstitial flow: opening it shows a play_game ad dialog,
 * and back shows a back_to_menu one, with the activity finishing only after that dialog closes.
 * Ads are recognised by the tag in the dialog message.
 */
package com.test.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/**
	 * Takes the latest AlertDialog and checks that it is showing and that its message contains
	 * tag.
	 */
	private static AlertDialog shownAd(String tag) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(tag));
		return dialog;
	}

	private static void close(AlertDialog dialog) {
		// Idling the main looper lets the dismiss callbacks posted by the click run before the
		// next assertion.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithPlayGameAd() {
		Robolectric.buildActivity(DetailActivity.class).setup();
		shownAd("play_game");
	}

	@Test
	public void backShowsMenuAdAndFinishesWhenItEnds() {
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
		close(shownAd("play_game"));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		AlertDialog menuAd = shownAd("back_to_menu");
		assertFalse(activity.isFinishing());
		close(menuAd);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithNothingLoadedFinishes() {
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
		// The play_game dialog is still open here; the first back is expected not to finish and
		// the second to finish.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
