/*
 * Lists the simulated-exam documents found in the assets folder course/<current course>/simulate
 * and opens the answer screen for the tapped one. onResume rebuilds dataList from that folder,
 * sorts it with FileCompare and binds it to the ListView through SimListAdapter. It then starts
 * one QuestionLoader per row. Each loader parses its document on its own thread, writes the
 * question count into the shared Chapter object and sends message 1 to mHandler, which refreshes
 * the adapter on the main thread.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.view.SimListAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.FileCompare;
import com.quanoto.exam.util.Reader;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模拟
 * 
 */
public class SimActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private SimListAdapter listAdapter;
	private ListView docListView;
	/**
	 * Rebuilt on every onResume. The adapter and the loader threads all read this same list.
	 */
	private List<Chapter> dataList;
	/**
	 * Created in onResume with the no-argument constructor, so it is bound to the main thread's
	 * looper. That is where notifyDataSetChanged has to run.
	 */
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simu_activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Chapter chapter = dataList.get(position);
		Intent intent = new Intent(getApplicationContext(),
				AnswerQuestionActivity.class);
		intent.putExtra("cata", "simulate");
		intent.putExtra("doc", chapter.chapterName);
		intent.putExtra("ex", true);
		String nameString;
		// Drops a trailing ".doc" from the title, so "test1.doc" becomes "test1". The extras above
		// still pass the full file name.
		if (chapter.chapterName.endsWith(".doc")) {
			nameString = chapter.chapterName.substring(0,
					chapter.chapterName.length() - 4);
		} else {
			nameString = chapter.chapterName;
		}
		// A name starting with "shangji" gets the fixed sim_op title. Any other name gets the sim
		// prefix, a colon and the stripped name.
		if (nameString.startsWith("shangji")) {
			nameString = getString(R.string.sim_op);
		} else {
			nameString = getString(R.string.sim) + ":" + nameString;
		}
		
		intent.putExtra("title", nameString);
		startActivity(intent);
	}
	
	
	/**
	 * Loads one document for the row at position and reports back through handler. It reads the
	 * activity's dataList field when the thread runs, not a copy taken when the loader was built.
	 */
	class QuestionLoader {
		Handler handler;
		int position;
		public QuestionLoader(Handler h, int p) {
			handler = h;
			position = p;
		}
		public void exec() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream istream = null;
					try {
						// Uses the same folder path that onResume lists, plus the row's file name.
						istream = getAssets().open("course" + File.separator + AppConfig.currentCourse + File.separator + "simulate" + File.separator
								+ dataList.get(position).chapterName);
						List<Question> questions = Reader
		                        .readQuestionsFromDoc(istream);
						istream.close();
						// This write happens on a background thread. The message below makes the
						// adapter redraw so the list shows the new count.
						dataList.get(position).questionCount = questions.size();
						handler.sendEmptyMessage(1);
					} catch (IOException e) {
						e.printStackTrace();
					} 
				}
			}
			).start();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Message 1 is the only one handled. Loaders send it after each count is
					// stored.
					case 1:
						listAdapter.notifyDataSetChanged();
						break;
				}
			}
		};
		try {
			String[] docs = getAssets().list("course" + File.separator + AppConfig.currentCourse + File.separator + "simulate");
			dataList = new ArrayList<Chapter>();
			// If the folder has no files, dataList stays empty and the list shows no rows.
			if (docs != null && docs.length > 0) {
	    		for (int i = 0; i < docs.length; i ++) {
	    			Chapter chapter = new Chapter();
	    			chapter.chapterName = docs[i];
	    			dataList.add(chapter);
	    		}
	    	} 
			// Sorting happens before the loaders start, so each index passed to a loader points at
			// the same row the adapter shows.
			Collections.sort(dataList, new FileCompare());
			// This outer thread only starts the loaders. Each QuestionLoader then starts a thread
			// of its own.
			new Thread(
				new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < dataList.size(); i ++) {
							new QuestionLoader(mHandler, i).exec();
						}
					}
				}
			).start();
			
    		// The adapter is created after the loader threads start. This still works because
    		// mHandler dispatches messages on the main thread only after onResume returns, and by
    		// then listAdapter is assigned.
    		listAdapter = new SimListAdapter(getApplicationContext(), dataList);
    		docListView = (ListView) findViewById(R.id.sim_list_view);
    		docListView.setAdapter(listAdapter);
    		docListView.setOnItemClickListener(this);
		} catch (Exception e) {
		}
	}
	
}
