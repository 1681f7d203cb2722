/*
 * Shows each Chapter's chapterName exactly as stored, one text row per entry, using the
 * chapter_item layout. Only the name view is filled. The layout's other views keep whatever
 * content they had when inflated.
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
import com.quanoto.exam.vf.R;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<Chapter> dataSource;

    private SharedPreferences preferences;

    public CourseListAdapter(Context mContext, List<Chapter> dataSource) {
        this.mContext = mContext;
        this.dataSource = dataSource;
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        preferences = mContext.getSharedPreferences("quanoto", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so click handlers must read the entry from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Chapter chapter = dataSource.get(position);

        // A recycled row is reused and only its name text is replaced.
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.chapter_item, null);
        }

        TextView chapterNameTextView = (TextView) convertView.findViewById(R.id.chapter_name);
        chapterNameTextView.setText(chapter.chapterName);

        return convertView;
    }

}
