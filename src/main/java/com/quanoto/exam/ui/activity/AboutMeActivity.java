package com.quanoto.exam.ui.activity;

import android.os.Bundle;

import com.quanoto.exam.vf.R;

/**
 * Shows the app name, version and copyright.
 */
public class AboutMeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}
}
