/*
 * Scores an answered exam and shows the result. The question list arrives in the data extra. A
 * worker thread compares each questionAnswer with myAnswer, sums questionScore and sets right for
 * matches, and counts the others, recording them in the questionerror table. Message 1 then shows
 * the score, the wrong count and a grid of the questions on the main thread, and adds 40 to the
 * course's viewed count used by AnalysisActivity. Tapping a cell opens that question.
 */
package com.quanoto.exam.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.view.ResultGridAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.util.ArrayList;

public class ExResultAvtivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private TextView myScore, wrongCount;
	private GridView resGridView;
	private ResultGridAdapter adapter;
	private float score;
	private int wrong; // 错题数
	private DBManager manager;

	private ArrayList<Question> questions;
	private ProgressDialog dialog;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_activity);
		questions = (ArrayList<Question>) getIntent().getSerializableExtra("data");
		
		manager = DBManager.getInstance(getApplicationContext());
		init();
	}

	private void init() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					dialog.dismiss();
					myScore.setText(getString(R.string.result_score) + score);
					wrongCount.setText(getString(R.string.wrong_count)
							+ wrong);
					
					adapter = new ResultGridAdapter(getApplicationContext(), questions);
					resGridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					saveCheckCount();
					break;
				}
			}
		};
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.res_loading));
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (Question question : questions) {
					// questionAnswer must not be null, and a null myAnswer counts as wrong. For
					// example, two matches worth 1.5 each and one miss give score 3.0 and wrong 1.
					if (question.questionAnswer.equals(question.myAnswer)) {
						score += Float.valueOf(question.questionScore);
						question.right = true;
					} else {
						wrong++;
						// The question is inserted into questionerror only after a delete on that
						// table that does not return -1.
						if (manager.deleteQuestion("questionerror", question) != -1) {
							manager.insertQuestion("questionerror", question);
						}
					}
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
		
		// These are assigned after the thread starts but before message 1 can be handled, since
		// the handler runs on the main thread once onCreate returns.
		myScore = (TextView) findViewById(R.id.score);
		wrongCount = (TextView) findViewById(R.id.wrong_count);
		resGridView = (GridView) findViewById(R.id.result);
		resGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(),
				AnswerQuestionActivity.class);
		intent.putExtra("questions", questions);
		intent.putExtra("index", position);
		// Info mode opens the answer screen on the tapped question of this scored list.
		intent.putExtra("mode", AnswerQuestionActivity.MODE_INFO);
		startActivity(intent);
	}
	
	private void saveCheckCount(){
		String key = AppConfig.currentCourse + File.separator + "view";
		SharedPreferences preferences = getSharedPreferences("quanoto",
				MODE_PRIVATE);
		int count = preferences.getInt(key, 0);
		SharedPreferences.Editor editor = preferences.edit();
		// Adds a fixed 40 however many questions were scored; for example, 80 becomes 120.
		editor.putInt(key, count + 40);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog so it does not outlive the activity's window.
		dialog.dismiss();
		super.onDestroy();
	}

}
