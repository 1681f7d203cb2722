/*
 * Shows each home-menu entry's name in a menu_item row. Unlike the list adapters, getItem returns
 * the MenuItem itself.
 */
package com.quanoto.exam.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoto.exam.vf.R;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {
	private List<MenuItem> mList;
	private LayoutInflater mInflater;
	
	public HomeMenuAdapter(Context c, List<MenuItem> data) {
		mInflater = (LayoutInflater) c.getSystemService(c.LAYOUT_INFLATER_SERVICE);
		mList = data;
	}

	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = mList.get(position);
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the row. The ListView attaches it itself.
			convertView = mInflater.inflate(R.layout.menu_item, parent, false);
		}
		
		TextView name = (TextView) convertView.findViewById(R.id.menu_name);
		// Only the name is shown. The image id and type stay unused by this adapter.
		name.setText(item.menuName);
		
		return convertView;
	}

}
