/*
 * Supplies one image view per name in a string array, decoding each picture from the app's bundled
 * assets. getView builds the asset path from AppConfig.currentCourse and the name, so the course
 * must be set before rows are drawn.
 */
package com.quanoto.exam.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

import java.io.BufferedInputStream;
import java.io.File;

public class QuestionImageAdapter extends BaseAdapter {
	
	private LayoutInflater mLayoutInflater;
	private String[] dataSource;
	private Context mContext;

	public QuestionImageAdapter(Context context,String[] datas) {
		mContext = context;
		dataSource = datas;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null array and an empty array both give zero rows, so getView is never asked to index
		// into either.
		return dataSource != null&&dataSource.length >0?dataSource.length:0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String imageName = dataSource[position];
		if(convertView == null){
			// Only runs for a new row; a reused view keeps its inflated layout and only has its
			// image replaced below.
			convertView = mLayoutInflater.inflate(R.layout.question_image_item, null);
		}
		ImageView imageView = (ImageView)convertView.findViewById(R.id.question_image);
		try {
			// Example: course "c1" and name "q3" give course/c1/img/q3.jpg, with "/" as the
			// separator on Android.
			String filePath = "course"+File.separator+AppConfig.currentCourse
					+File.separator+"img"+File.separator+imageName+".jpg";
			BufferedInputStream bs = new BufferedInputStream(mContext.getAssets().open(filePath));
			Bitmap btp = BitmapFactory.decodeStream(bs);
			imageView.setImageBitmap(btp);
			bs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return convertView;
	}

	
}
