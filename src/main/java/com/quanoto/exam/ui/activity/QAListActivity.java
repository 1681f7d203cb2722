/*
 * Lists the documents in the current course's qa asset folder, sorted with FileCompare, and opens
 * DocViewActivity with the tapped position and the "qa" key. The list is rebuilt on every resume
 * from the folder that AppConfig.currentCourse selects.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.ui.view.QAListAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.FileCompare;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QAListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<Chapter> dataList;
	
	private QAListAdapter chapterListAdapter;
	
	private ListView chapterListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qa_list_activity);
		
		chapterListView = (ListView) findViewById(R.id.outline_list_view);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		String[] chapters = null;
		try {
			// Reads course/<currentCourse>/qa. If listing throws, chapters stays null and the list
			// is left empty.
			chapters = getAssets()
					.list("course"+File.separator+AppConfig.currentCourse+File.separator+"qa");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		dataList = new ArrayList<Chapter>();
		dataList.clear();
		if(chapters != null && chapters.length > 0){
			for(int i=0;i<chapters.length;i++){
				Chapter chapter = new Chapter();
				chapter.chapterName = chapters[i];
				dataList.add(chapter);
				
			}
		}
		// Sorted before the adapter is created, so the position sent on a tap is an index into
		// FileCompare order.
		Collections.sort(dataList, new FileCompare());
		chapterListAdapter = new QAListAdapter(getApplicationContext(), dataList);
		chapterListAdapter.notifyDataSetChanged();
		chapterListView.setAdapter(chapterListAdapter);
		
		chapterListView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), DocViewActivity.class);
		// Same pair of extras as HomeActivity's qa tile, which always sends index 0 with this key.
		intent.putExtra("index", position);	
		intent.putExtra("title", "qa");
		startActivity(intent);
		
	}
}
