/*
 * Shows each Question as one text row holding its content after the first full-width closing
 * parenthesis. getView also rewrites the Question objects themselves, so the list's items change
 * as rows are drawn.
 */
package com.quanoto.exam.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoto.exam.model.Question;
import com.quanoto.exam.vf.R;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<Question> dataSource;
	private Context mContext;

	public QuestionListAdapter(Context context, List<Question> datas) {
		mContext = context;
		dataSource = datas;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		Question question = dataSource.get(position);
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.question_item2, null);
		}
		TextView chapterNameTextView = (TextView) convertView
				.findViewById(R.id.chapter_name);
		// Only when content starts with "<br>" are all "<br>" markers removed, and the result is
		// stored back into the Question, so later calls see cleaned text.
		if(question.questionContent.startsWith("<br>")){
			question.questionContent = question.questionContent.replace("<br>", "");
		}
		// With no "）", indexOf gives -1 and +1 makes 0, so the whole text is shown; "1）Text" shows
		// "Text".
		String temp = question.questionContent.substring(question.questionContent.indexOf("）")+1);
		
		chapterNameTextView.setText(temp);
		
		return convertView;
	}

}
