/*
 * Shows study statistics for the current course and a verdict on them. onResume reads the
 * viewed-question count, which ExResultAvtivity adds to in the "quanoto" preferences, and counts
 * the rows returned for the questionerror and fav tables. The viewed and wrong counts are kept in
 * fields for the verdict dialog. Taps on the wrong and favorite entries open their lists, and the
 * submit button shows a verdict chosen from the ratio of wrong to viewed questions.
 */
package com.quanoto.exam.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Dir;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.util.List;

public class AnalysisActivity extends BaseActivity implements View.OnClickListener{ 
	TextView viewCount;
	TextView wrongTextView;
	TextView favTextView;
	private int wrong;
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_activity);

		viewCount = (TextView) findViewById(R.id.view_count);
		wrongTextView = (TextView) findViewById(R.id.wrong_count);
		favTextView = (TextView) findViewById(R.id.fav_count);
	}

	@Override
	protected void onResume() {
		// The key is the current course, the file separator and "view", matching
		// ExResultAvtivity.saveCheckCount; an absent key reads as 0.
		String key = AppConfig.currentCourse + File.separator + "view";
		int count = getSharedPreferences("quanoto", MODE_PRIVATE)
				.getInt(key, 0);
		total = count;

		viewCount.setText(count + "");

		DBManager manager = DBManager.getInstance(getApplicationContext());
		// This literal table name matches the one ExResultAvtivity deletes from and inserts into
		// for wrong answers; a null or empty result counts as zero.
		List<Question> wrongs = manager.getAllQuestions("questionerror");

		if (wrongs != null && wrongs.size() > 0) {
			wrongTextView.setText(wrongs.size() + "");
			wrong = wrongs.size();
		} else {
			wrongTextView.setText("0");
			wrong = 0;
		}

		List<Question> favs = manager.getAllQuestions(Dir.MY_FAV);

		if (favs != null && favs.size() > 0) {
			favTextView.setText(favs.size() + "");
		} else {
			favTextView.setText("0");
		}
		super.onResume();
	}

	/**
	 * Dispatches on the clicked view's id; ids not listed are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_wrong:
			Intent wrongIntent = new Intent(getApplicationContext(),
					WrongQuestionActivity.class);
			startActivity(wrongIntent);
			break;
		case R.id.go_fav:
			Intent favIntent = new Intent(getApplicationContext(),
					FavedActivity.class);
			startActivity(favIntent);
			break;
		case R.id.analysis_submit:
			showAnalysisDialog();
			break;
		default:
			break;
		}
	}

	private void showAnalysisDialog() {
		String msg = "";
		try {
			// Example: 3 wrong of 40 viewed gives 0.075, which selects analysis_b. When total is
			// 0, the division gives NaN (nothing wrong) or Infinity instead of throwing.
			// Infinity falls into the last band, and NaN matches no band, so the message stays
			// empty.
			double rate = (double) wrong / total;
			// Upper bounds are inclusive: exactly 0.2 picks analysis_b and exactly 0.4 picks
			// analysis_c, while 10 wrong of 40 gives 0.25 and analysis_c.
			if (rate == 0f) {
				msg = getString(R.string.analysis_a);
			} else if (rate > 0f && rate <= 0.2) {
				msg = getString(R.string.analysis_b);
			} else if (rate > 0.2 && rate <= 0.4) {
				msg = getString(R.string.analysis_c);
			} else if (rate > 0.4 && rate <= 0.6) {
				msg = getString(R.string.analysis_d);
			} else if (rate > 0.6) {
				msg = getString(R.string.analysis_e);
			}
		} catch (Exception e) {

		}
		// The dialog is shown even when no band matched, with an empty message, and its single
		// button only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.analysis_analysis)).setMessage(msg)
				.setNegativeButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}
}
