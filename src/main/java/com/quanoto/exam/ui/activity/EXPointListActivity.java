/*
 * Lists the exam-point documents of the current course, one entry per asset file under
 * course/<course>/ex_point, rebuilt and sorted with FileCompare on every resume. Tapping an entry
 * opens DocViewActivity on that folder at the tapped position.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.model.Dir;
import com.quanoto.exam.ui.view.ExPointAListAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.FileCompare;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EXPointListActivity  extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView chapterListView;
	private ExPointAListAdapter chapterListAdapter;

	private List<Chapter> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expoint_list_activity);
		
		chapterListView = (ListView) findViewById(R.id.outline_list_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String[] chapters = null;
		try {
			chapters = this.getAssets().list(
					"course" + File.separator + AppConfig.currentCourse + File.separator + Dir.EX_POINT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataList = new ArrayList<Chapter>();
		dataList.clear();
		// A failed listing leaves chapters null and the list empty.
		if (chapters != null && chapters.length > 0) {
			for (int i = 0; i < chapters.length; i++) {
				Chapter chapter = new Chapter();
				chapter.chapterName = chapters[i];
				dataList.add(chapter);
			}
		}
		Collections.sort(dataList, new FileCompare());
		chapterListAdapter = new ExPointAListAdapter(getApplicationContext(), dataList);
		chapterListAdapter.notifyDataSetChanged();
		chapterListView.setAdapter(chapterListAdapter);
		chapterListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(),
				DocViewActivity.class);
		// DocViewActivity lists the same folder again but sorts it with DirCompare, so this
		// position opens the tapped file only while both comparators order the names alike.
		intent.putExtra("index", position);
		// Dir.EX_POINT serves both as the folder name and as the value that selects
		// DocViewActivity's heading.
		intent.putExtra("title", Dir.EX_POINT);
		startActivity(intent);
	}
}
