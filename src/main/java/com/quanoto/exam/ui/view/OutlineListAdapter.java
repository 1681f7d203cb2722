/*
 * Builds outline rows. Each label is made from the leading number of the file name plus an
 * optional title taken from AppConfig.chapterNames by position, and each row shows a percentage
 * from the "progress" preferences.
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

public class OutlineListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<Chapter> dataSource;

    public OutlineListAdapter(Context mContext, List<Chapter> dataSource) {
        this.mContext = mContext;
        this.dataSource = dataSource;
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Chapter chapter = dataSource.get(position);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.question_item, null);
        }

        // Looked up on each getView call. This adapter only reads the value and never writes it.
        SharedPreferences preferences = mContext.getSharedPreferences("progress", Context.MODE_PRIVATE);
        
        // The key has the form course/outline/file, for example "c1/outline/2.doc". A missing key
        // shows "0%".
        int percent = preferences.getInt(AppConfig.currentCourse + File.separator + "outline" + File.separator + chapter.chapterName, 0);
        TextView pTextView = (TextView) convertView.findViewById(R.id.progress);
        pTextView.setText(percent + "%");

        TextView chapterNameTextView = (TextView) convertView
                .findViewById(R.id.chapter_name);
        // Takes the text before the first dot, so "2.doc" gives "2". A name with no dot makes
        // indexOf return -1, and substring then throws.
        String number = chapter.chapterName
                .substring(0, chapter.chapterName.indexOf("."));
        String nameString = mContext.getString(R.string.di) + number + mContext.getString(R.string.zhang);
		// The title is picked by row position. If chapterNames is shorter than the list, or null,
		// the exception is caught and only the numbered label is shown.
		try {
			chapterNameTextView.setText(nameString + "-" + AppConfig.chapterNames[position]);
		} catch (Exception e) {
			chapterNameTextView.setText(nameString);
		}
		
        return convertView;
    }

}
