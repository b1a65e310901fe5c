/*
 * Entry screen that registers empty clean-load callbacks with SkyStart, calls SkyNew.start, and
 * opens DetailActivity from a button.
 */
package com.test.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.war.zone.battle.R;
import com.xgame.skymob.SkyNew;
import com.xgame.skymob.SkyStart;
import com.xgame.skymob.helper.CleanLoadListener;
import com.xgame.skymob.helper.Notif;

public class MainActivity extends Activity {

	/**
	 * super.onBackPressed is not called, so back shows the end notification instead of running the
	 * default finish.
	 */
	@Override
	public void onBackPressed() {
		Notif.showEndNotif(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Registered before SkyNew.start is called; all three handlers are empty.
		SkyStart.setCleanLoadListener(new CleanLoadListener() {

			@Override
			public void OnFinishedExcuteListener() {
			}

			@Override
			public void OnFinishedListener() {

			}

			@Override
			public void OnErrorListener() {

			}
		});

		SkyNew.start(this);

		Button btn = findViewById(R.id.more_game_main_ui_app_content);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DetailActivity.class));
			}
		});
	}

}
