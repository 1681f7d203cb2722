/*
 * Builds one row per chapter: a label made from the leading number of the file name, an optional
 * title taken from AppConfig.chapterNames by row position, and an answered/total progress value.
 * Counts come from the "quanoto" preferences, and totals come from the Chapter objects the caller
 * supplies.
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

/**
 * Adapter for chapters
 * 
 */
public class ChapterListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<Chapter> dataSource;

    private SharedPreferences preferences;
    
    private String[] names;

    public ChapterListAdapter(Context mContext, List<Chapter> dataSource) {
        this.mContext = mContext;
        this.dataSource = dataSource;
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Opened once here and reused by every getView call.
        preferences = mContext.getSharedPreferences("quanoto", Context.MODE_PRIVATE);
        names = mContext.getResources().getStringArray(R.array.string_map_chapter);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    /**
     * Returns null, so callers must look rows up in their own list instead of asking the adapter.
     */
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

        // A recycled row is reused as it is. Every view it holds is overwritten below, so nothing
        // from the previous row stays visible.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.chapter_item, null);
        }
        
        // The key is "<course>/chapter/<chapterName>" in the "quanoto" preferences and defaults to
        // 0. It is shown as answered/total, e.g. "3/20".
        int answered = preferences.getInt(AppConfig.currentCourse + File.separator + "chapter" + File.separator + chapter.chapterName, 0);
        
        TextView progress = (TextView) convertView.findViewById(R.id.progress);
        progress.setText(answered + "/" + chapter.questionCount);

        TextView chapterNameTextView = (TextView) convertView
                .findViewById(R.id.chapter_name);
        // Takes the text before the first dot, so "3.doc" gives "3". A name with no dot makes
        // indexOf return -1, and substring then throws.
        String number = chapter.chapterName
                .substring(0, chapter.chapterName.indexOf("."));
        String nameString = mContext.getString(R.string.di) + number + mContext.getString(R.string.zhang);

            // The title is looked up by list position, not by the parsed number. If chapterNames
            // is shorter than the list, or null, the exception is caught and the row shows the
            // plain label.
            try {
                chapterNameTextView.setText(nameString + "-" + AppConfig.chapterNames[position]);
            } catch (Exception e) {
                chapterNameTextView.setText(nameString);
            }

        return convertView;
    }

}
