/*
 * Shows an interstitial on entry and turns the back button into a second, preloaded interstitial
 * tagged back_to_menu. The activity closes only when that ad is dismissed or fails, through a
 * listener stored on SkyStart.
 */
package com.test.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.war.zone.battle.R;
import com.xgame.skymob.SkyStart;
import com.xgame.skymob.ads.SmartAdsControl;
import com.xgame.skymob.helper.AdsListener;

public class DetailActivity extends Activity {
	private AdsListener adsListener;

	@Override
	public void onBackPressed() {
		SmartAdsControl.showIntersAds("back_to_menu", this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		SkyStart.loadAndShowIntersAd("play_game", this);
		// Loaded ahead so it is ready when back is pressed.
		SmartAdsControl.loadIntersAds("back_to_menu", this);

		SkyStart.adsListener = adsListener = new AdsListener() {

			@Override
			public void OnOpendListener(String source, String tag) {

			}

			@Override
			public void OnFailedListener(String source, String tag, String reason) {
				// Tags are compared ignoring case, and events from the play_game ad leave the
				// activity open.
				if (tag.equalsIgnoreCase("back_to_menu")) {
					finish();
				}

			}

			@Override
			public void OnDismissListener(String source, String tag) {
				if (tag.equalsIgnoreCase("back_to_menu")) {
					finish();
				}

			}
		};

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static listener holds this activity, so it is dropped here unless a newer screen
		// has already set its own.
		if (SkyStart.adsListener == adsListener) {
			SkyStart.adsListener = null;
		}
	}

}
