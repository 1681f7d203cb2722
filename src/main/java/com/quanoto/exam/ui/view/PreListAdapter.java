/*
 * Builds past-paper rows. Each row shows how many questions were answered, read from the "quanoto"
 * preferences, over the question count stored on the Chapter. The label is the file name with
 * ".doc" removed, the prev suffix appended, and every dot turned into the year string.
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
 * Past-paper list. It shows answered/total using counts from the "quanoto" preferences.
 */
public class PreListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<Chapter> dataSource;

    private SharedPreferences preferences;

    public PreListAdapter(Context mContext, List<Chapter> dataSource) {
        this.mContext = mContext;
        this.dataSource = dataSource;
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Opened once here and reused by every getView call.
        preferences = mContext.getSharedPreferences("quanoto", Context.MODE_PRIVATE);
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
            convertView = mLayoutInflater.inflate(R.layout.chapter_item, null);
        }
        
        // The key has the form course/previous/file. A missing key counts as 0 answered.
        int p = preferences.getInt(AppConfig.currentCourse + File.separator + "previous" + File.separator + chapter.chapterName, 0);
        
        TextView progress = (TextView) convertView.findViewById(R.id.progress);
        // The total is whatever questionCount the caller set on the Chapter before binding.
        progress.setText(p + "/" + chapter.questionCount);

        TextView chapterNameTextView = (TextView) convertView.findViewById(R.id.chapter_name);
        String nameString;
        // Removes only a trailing ".doc", so "2010.doc" becomes "2010".
        if (chapter.chapterName.endsWith(".doc")) {
            nameString = chapter.chapterName.substring(0, chapter.chapterName.length() - 4);
        } else {
            nameString = chapter.chapterName;
        }
        nameString += mContext.getString(R.string.prev);
        // The replace runs after the suffix is appended. A name such as "2010.1" becomes "2010",
        // then the year string, then "1" and the prev string, and any dot inside the prev string
        // is replaced as well.
        nameString = nameString.replace(".", mContext.getString(R.string.year));
        
        chapterNameTextView.setText(nameString);

        return convertView;
    }

}
