/*
 * A Button that keeps its own selected flag and shows it as a green or gray background.
 * setSelected does not call the superclass method, so the view's built-in selected state never
 * changes.
 */
package com.quanoto.exam.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class SelectButon extends Button {

	/**
	 * Starts false, but the background only changes once setSelected is called.
	 */
	private boolean mSelected = false;
	
	
	
	public SelectButon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelected(boolean selected){
		mSelected = selected;
		if(mSelected){
			setBackgroundColor(Color.GREEN);
		}else{
			setBackgroundColor(Color.GRAY);
		}
	}
	public boolean isSelected(){
		return mSelected;
	}
	
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
	}
	
	
}
