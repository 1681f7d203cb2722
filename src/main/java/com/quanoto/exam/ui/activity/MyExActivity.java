/*
 * Builds a practice exam of randomly picked questions from the current course's chapter files. A
 * tap clears the shared questions list, shows a progress dialog and starts a worker thread that
 * fills the list. When the thread is done it posts message 1. The handler then closes the dialog
 * and hands the list to AnswerQuestionActivity, flagged with "ex" and titled with the menu label.
 */
package com.quanoto.exam.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.quanoto.exam.model.Question;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.Reader;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyExActivity extends BaseActivity implements View.OnClickListener {

	private Handler handler;

	private ProgressDialog progressDialog;

	private ArrayList<Question> questions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ex);
		questions = new ArrayList<Question>();
		// Created in onCreate on the main thread, so handleMessage runs on the UI thread and may
		// dismiss the dialog and start activities.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					progressDialog.dismiss();
					Intent intent = new Intent(getApplicationContext(),
							AnswerQuestionActivity.class);
					intent.putExtra("questions", questions);
					intent.putExtra("ex", true);
					intent.putExtra("title",
							getString(R.string.menu_zizhumingti));
					startActivity(intent);
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Cleared before each run so that a repeated tap does not append to the previous exam.
		if (questions != null) {
			questions.clear();
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.my_ex_execing));
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				execQuestions();
				handler.sendEmptyMessage(1);
			}
		}).start();

	}

	private void execQuestions() {
		String chapterName = null;
		InputStream inputStream = null;
		// Makes up to 40 picks. Each pass lists the files in course/<currentCourse>/chapter,
		// chooses one at random, parses it and adds one random question from it. A pass that
		// throws IOException adds nothing, so the exam can hold fewer than 40 questions. The same
		// question can also be picked more than once.
		for (int i = 0; i < 40; i++) {
			try {
				String[] chapters = getAssets().list( "course"+File.separator+AppConfig.currentCourse+File.separator+"chapter");
				
				if (chapters != null && chapters.length > 0) {
					chapterName = chapters[new Random().nextInt(chapters.length)];
				}
				
				Log.d("AnswerQuestionActivity", "chapterName:" + chapterName);

				inputStream = getAssets().open(
						"course"+File.separator+AppConfig.currentCourse+File.separator+"chapter"+File.separator+chapterName);
				List<Question> datas = Reader.readQuestionsFromDoc(inputStream);
				inputStream.close();

				if (datas != null && datas.size() > 0) {
					int questionIndex = new Random().nextInt(datas.size());
					questions.add(datas.get(questionIndex));
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
