/*
 * Lists simulation chapters, each row showing a display name and an answered/total count. The
 * answered count comes from the app's private preferences under a key built from the current
 * course, "simulate" and the chapter name. So the counts follow whichever course AppConfig holds
 * when a row is drawn.
 */
package com.quanoto.exam.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.util.List;

public class SimListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<Chapter> dataSource;
	private Context mContext;
	private SharedPreferences preferences;
	public SimListAdapter(Context context, List<Chapter> datas) {
		mContext = context;
		dataSource = datas;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Opened once per adapter and then read on every getView call.
		preferences = mContext.getSharedPreferences(AppConfig.PREF_NAME,
				Context.MODE_PRIVATE);
	}

	public int getCount() {
		return dataSource.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Chapter chapter = dataSource.get(position);
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.chapter_item, null);
		}
		// Example key: course "c1" and chapter "2.doc" give c1/simulate/2.doc; a key that was
		// never written counts as 0 answered.
		int answered = preferences.getInt(
				new StringBuilder().append(AppConfig.currentCourse)
						.append(File.separator).append("simulate")
						.append(File.separator).append(chapter.chapterName)
						.toString(), 0);
		TextView progress = (TextView) convertView
				.findViewById(R.id.progress);
		// Shown as answered/total, e.g. 3 of 20 reads "3/20".
		progress.setText(new StringBuilder().append(answered)
				.append("/").append(chapter.questionCount).toString());
		TextView chapterNameTextView = (TextView) convertView
				.findViewById(R.id.chapter_name);
		String nameString = "";
		// Drops the four-character ".doc" suffix, so "2.doc" becomes "2"; other names are kept as
		// they are.
		if (chapter.chapterName.endsWith(".doc")) {
			nameString = chapter.chapterName.substring(0,
					chapter.chapterName.length() - 4);
		} else {
			nameString = chapter.chapterName;
		}
		
		// A name starting with "shangji" is replaced entirely by the sim_op string; any other name
		// gets the sim string and a colon in front, e.g. "<sim>:2".
		if(nameString.startsWith("shangji")){
			nameString = mContext.getString(R.string.sim_op);
		}else{
			nameString = new StringBuilder().append(mContext.getString(R.string.sim)).append(":").append(nameString).toString();
		}

		chapterNameTextView.setText(nameString);
		return convertView;
	}

}
