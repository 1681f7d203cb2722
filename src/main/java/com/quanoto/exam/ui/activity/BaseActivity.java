/*
 * Gives every screen one helper that shows a short toast through the application context.
 */
package com.quanoto.exam.ui.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of every screen.
 */
public class BaseActivity extends Activity {

	public void showToastMessage(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
