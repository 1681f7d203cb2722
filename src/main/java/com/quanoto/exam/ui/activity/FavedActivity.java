/*
 * Shows the questions the database returns for "fav" as a list and opens the answering screen on
 * the tapped one. The click handler reads the same dataList that the adapter shows.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.view.QuestionListAdapter;
import com.quanoto.exam.vf.R;

import java.io.Serializable;
import java.util.List;

public class FavedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private List<Question> dataList;
	
	private QuestionListAdapter chapterListAdapter;
	
	private ListView chapterListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_activity);

		chapterListView = (ListView) findViewById(R.id.chapter_list_view);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Queried on every resume rather than once in onCreate, so the list reflects favorites
		// added or removed since the last visit.
		dataList = DBManager.getInstance(getApplicationContext())
				.getAllQuestions("fav");
		chapterListAdapter = new QuestionListAdapter(getApplicationContext(),
				dataList);
		
		chapterListView.setAdapter(chapterListAdapter);
		chapterListAdapter.notifyDataSetChanged();
		chapterListView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), AnswerQuestionActivity.class);
		// Passes the whole list and the tapped position so the answering screen can start at that
		// item.
		intent.putExtra("questions", (Serializable) dataList);
		intent.putExtra("index", position);
		
		startActivity(intent);
	}
}
