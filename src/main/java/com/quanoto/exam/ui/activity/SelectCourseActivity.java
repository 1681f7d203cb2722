/*
 * Lists the entries of the top-level "course" asset folder as selectable courses, in the order the
 * asset listing returns them. Tapping one stores its name in AppConfig.currentCourse, runs
 * AppInit.initApp and closes the screen. Other screens build asset paths such as
 * course/<name>/chapter from that stored name.
 */
package com.quanoto.exam.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.ui.view.CourseListAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.AppInit;
import com.quanoto.exam.vf.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectCourseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<Chapter> dataList;
	
	private CourseListAdapter listAdapter;
	
	private ListView docListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_activity);
		
		
		String[] docs = null;
			try {
				docs = getAssets()
						.list("course");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			dataList = new ArrayList<Chapter>();
			if(docs != null && docs.length > 0){
				for(int i=0;i<docs.length;i++){
					Chapter chapter = new Chapter();
					chapter.chapterName = docs[i];
					dataList.add(chapter);
					
				}
			}
		
		listAdapter = new CourseListAdapter(getApplicationContext(), dataList);
		docListView = (ListView)findViewById(R.id.preview_list_view);
		docListView.setAdapter(listAdapter);	
		
		docListView.setOnItemClickListener(this);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Chapter chapter = dataList.get(position);
		// Set before AppInit.initApp runs. After finish, the null-course checks in HomeActivity
		// pass, so its tiles open their screens.
		AppConfig.currentCourse = chapter.chapterName;
		AppInit.initApp(this);
		finish();	
		
	}
}
