/*
 * Routes taps on the settings screen by view id. Two ids open other screens: course selection and
 * the about screen. The other two ask for confirmation and then empty either the wrong-question
 * table or the favourites table through the shared database manager.
 */
package com.quanoto.exam.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanoto.exam.database.impl.DBHelper;
import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.vf.R;

/**
 * Changes the course, empties the wrong-question book or the favourites, and opens the about
 * screen.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed in the switch fall through and do nothing.
		switch (v.getId()) {
		case R.id.change_db:
			Intent select = new Intent(getApplicationContext(),
					SelectCourseActivity.class);
			startActivity(select);
			break;
		case R.id.clean_wrong:
			// The table-name constant is passed on, so the table is emptied only after the user
			// confirms.
			showCleanDialog(DBHelper.TABLE_QUESTIONERROR);
			break;
		case R.id.clean_fav:
			showCleanDialog(DBHelper.TABLE_MY_FAV);
			break;
		case R.id.about:
			Intent about = new Intent(getApplicationContext(),
					AboutMeActivity.class);
			startActivity(about);
			break;
		}
	}

	/**
	 * Empties the table only after the user confirms.
	 */
	private void showCleanDialog(final String tablename) {
		// Cancel has a null listener and only dismisses the dialog. Only the positive button
		// reaches the delete, which removes every row of the given table.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.clean_confirm))
				.setNegativeButton(getString(R.string.cancel), null)
				.setPositiveButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DBManager.getInstance(getApplicationContext())
										.deleteAllQuestions(tablename);
							}
						}).create().show();
	}
}
