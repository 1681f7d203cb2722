/*
 * Lists the files in the current course's outline asset folder, sorted with FileCompare, and opens
 * DocViewActivity for the tapped one. The list is rebuilt on every resume from the folder that
 * AppConfig.currentCourse selects.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.ui.view.OutlineListAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.FileCompare;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OutlineListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<Chapter> dataList;
	
	private OutlineListAdapter chapterListAdapter;
	
	private ListView chapterListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outline_activity);
		
		chapterListView = (ListView) findViewById(R.id.outline_list_view);
	}


	@Override
	protected void onResume() {
		super.onResume();
		String[] chapters = null;
		// Reads course/<currentCourse>/outline. If listing throws, chapters stays null and the
		// screen shows an empty list.
		try {
			chapters = getAssets()
					.list("course"+File.separator+AppConfig.currentCourse+File.separator+"outline");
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
		// Sorting happens before the adapter is built, so list positions follow FileCompare order.
		Collections.sort(dataList,new FileCompare());
		chapterListAdapter = new OutlineListAdapter(getApplicationContext(), dataList);
		
		chapterListView.setAdapter(chapterListAdapter);
		chapterListAdapter.notifyDataSetChanged();
		chapterListView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), DocViewActivity.class);
		// Sends only the position in the sorted list with the "outline" key, not the file name
		// itself.
		intent.putExtra("index", position);	
		intent.putExtra("title", "outline");
			
		startActivity(intent);
	}
}
