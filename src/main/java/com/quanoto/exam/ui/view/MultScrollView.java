package com.quanoto.exam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The document reader's scroller; it uses only ScrollView's own members.
 */
public class MultScrollView extends ScrollView {

	public MultScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
