/*
 * Fills a results grid with one cell per Question, labelled by its 1-based number and marked with
 * one of two drawables chosen by the question's right flag.
 */
package com.quanoto.exam.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoto.exam.model.Question;
import com.quanoto.exam.vf.R;

import java.util.List;

public class ResultGridAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<Question> dataSource;
	private Context mContext;

	public ResultGridAdapter(Context context, List<Question> datas) {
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
			convertView = mLayoutInflater.inflate(R.layout.grid_item, null);
		}
		TextView index = (TextView)convertView.findViewById(R.id.index);
		// The label joins string resources di and ti around position+1, so the first cell shows
		// the number 1 between them.
		index.setText(new StringBuilder(mContext.getString(R.string.di))
				.append(position+1).append(mContext.getString(R.string.ti)).toString());
		ImageView imageView = (ImageView)convertView.findViewById(R.id.res_tag);
		// Both branches set an image, so a recycled cell never keeps the previous question's mark.
		if(question.right){
			imageView.setImageResource(R.drawable.yes);
		}else{
			imageView.setImageResource(R.drawable.wrong);
		}
		return convertView;
	}

}
