/*
 * Lists the current course's past-exam documents and fills in each one's question count in the
 * background. onResume reads and sorts the file names, then one thread starts a QuestionLoader per
 * entry. Each loader parses its document on its own thread, stores the count in the shared
 * dataList entry and posts message 1, which makes the adapter redraw. A tap opens
 * AnswerQuestionActivity for that document, with a title derived from its file name.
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
import com.quanoto.exam.ui.view.PreListAdapter;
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

public class PreviousActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private List<Chapter> dataList;
	
	private PreListAdapter listAdapter;
	
	private ListView docListView;
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_activity);		
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Chapter chapter = dataList.get(position);

		Intent intent = new Intent(getApplicationContext(), AnswerQuestionActivity.class);
		intent.putExtra("cata", "previous");	
		intent.putExtra("doc", chapter.chapterName);
		String nameString;
		// Worked example: "2019.04.doc" loses ".doc" and becomes "2019.04". The prev string is
		// then appended, and every "." in the result is replaced by the year string.
		if(chapter.chapterName.endsWith(".doc")){
			nameString = chapter.chapterName.substring(0, chapter.chapterName.length()-4);
		}else{
			nameString = chapter.chapterName;
		}
		
		nameString+=getString(R.string.prev);
		nameString = nameString.replace(".", getString(R.string.year));
		
		intent.putExtra("title", nameString);
		intent.putExtra("ex", true);
		startActivity(intent);		
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Built in onResume on the main thread, so count updates posted by loader threads redraw
		// the list on the UI thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					listAdapter.notifyDataSetChanged();
					break;
	
				default:
					break;
				}
			}
		};
		
		
		String[] docs = null;
		try {
			docs = getAssets()
					.list("course"+File.separator+AppConfig.currentCourse+File.separator+"previous");
			
			dataList = new ArrayList<Chapter>();
			if(docs != null && docs.length > 0){
				for(int i=0;i<docs.length;i++){
					Chapter chapter = new Chapter();
					chapter.chapterName = docs[i];
					dataList.add(chapter);					
				}
				
			}
		} catch (Exception e) {}
		
		// The sort must run before the loaders start, because each loader finds its file by index
		// into dataList.
		Collections.sort(dataList,new FileCompare());
		
		new Thread(new Runnable() {			
			@Override
			public void run() {
				for (int i = 0; i < dataList.size(); i++) {
					new QuestionLoader(mHandler, i).exec();
				}				
			}
		}).start();
		
		listAdapter = new PreListAdapter(getApplicationContext(), dataList);
		docListView = (ListView)findViewById(R.id.preview_list_view);
		docListView.setAdapter(listAdapter);	
		
		docListView.setOnItemClickListener(this);
		
	}

	
	/**
	 * Loads one document's question count by its index in dataList. exec returns at once and does
	 * the parsing on a new thread.
	 */
	class QuestionLoader{
		Handler handler;
		int position;
		
		public QuestionLoader(Handler handler, int position){
			this.handler = handler;
			this.position = position;
		}
		
		public void exec(){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						InputStream inputStream = getAssets().open(
								"course"+File.separator+AppConfig.currentCourse+File.separator+"previous"+File.separator+dataList.get(position).chapterName);
						List<Question> questions = Reader.readQuestionsFromDoc(inputStream);
						inputStream.close();
						// Reached only when parsing succeeds. An IOException skips both the count
						// and the redraw message for that entry.
						dataList.get(position).questionCount = questions.size();
						
						handler.sendEmptyMessage(1);	
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
			}).start();			
		}
		
	}
	

}
