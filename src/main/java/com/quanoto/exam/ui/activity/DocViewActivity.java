/*
 * Displays the text of the Word documents in one asset folder of the current course, one document
 * at a time, and can save the reading position. The title extra names the folder, and index picks
 * the starting document. A worker thread lists the folder and sorts it with DirCompare. Message 1
 * then loads the document on the main thread, and message 2, sent 500 ms later, dismisses the
 * loading dialog and applies the saved scroll offset. Offsets and percentages are stored in the
 * "offset" and "progress" preferences under the key course/title/file.
 */
package com.quanoto.exam.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanoto.exam.model.Dir;
import com.quanoto.exam.ui.view.MultScrollView;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.DirCompare;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.textmining.text.extraction.WordExtractor;

public class DocViewActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleTextView;
	private TextView contentTextView;

	private String title;
	private int index;
	private List<String> chapterList = new ArrayList<String>();
	private WordExtractor extractor = null;
	private Handler handler;
	private MultScrollView scrollView;
	private ProgressDialog dialog;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_activity2);

		dialog = new ProgressDialog(this);
		// Not cancelable, so it stays up until message 2 dismisses it.
		dialog.setCancelable(false);
		dialog.setMessage(getString(R.string.loading_out));
		dialog.show();

		titleTextView = (TextView) findViewById(R.id.title);
		contentTextView = (TextView) findViewById(R.id.content);

		scrollView = (MultScrollView) findViewById(R.id.content_scroller);
		saveButton = (Button) findViewById(R.id.save);
		// A long press on the save button resets the saved position instead of saving it.
		saveButton.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				cancelProgress();
				return true;
			}
		});

		Intent intent = getIntent();
		index = intent.getIntExtra("index", 0);
		title = intent.getStringExtra("title");

		// Only the three known folder names set a heading; any other title keeps the layout's
		// text.
		if (!TextUtils.isEmpty(title)) {
			if (title.equals(Dir.OUT_LINE)) {
				titleTextView.setText(getString(R.string.menu_dagangjiangyi)); // 大纲讲义
			} else if (title.equals(Dir.QA)) {
				titleTextView.setText(getString(R.string.menu_dayijiehuo)); // 答疑解惑
			} else if (title.equals(Dir.EX_POINT)) {
				titleTextView.setText(getString(R.string.menu_beikaomiji));
			}
		}

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					loadContent();
					handler.sendEmptyMessageDelayed(2, 500);
					break;
				case 2:
					dialog.dismiss();
					readProgress();
					break;
				}

			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The extractor is created on the worker thread before message 1 is sent, and that
				// message triggers the first loadContent.
				extractor = new WordExtractor();
				String[] chapters = null;
				try {
					chapters = DocViewActivity.this.getAssets().list(
							"course" + File.separator
									+ AppConfig.currentCourse + File.separator
									+ title);
				} catch (IOException e) {
					e.printStackTrace();
				}

				for (int i = 0; i < chapters.length; i++) {
					chapterList.add(chapters[i]);
				}

				// index and every preferences key refer to positions and names in this sorted
				// list.
				Collections.sort(chapterList, new DirCompare());

				handler.sendEmptyMessage(1);

			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// With a single document the arrows do nothing; otherwise they wrap, so with 5 files,
			// next from index 4 goes to 0 and previous from 0 goes to 4.
			if (chapterList.size() == 1) {
				break;
			}
			if (index == chapterList.size() - 1) {
				index = 0;
			} else {
				index++;
			}
			loadContent();
			break;
		case R.id.flash:
			// nightMode is a static flag, so the choice carries over, and loadContent reapplies
			// the colour to each new page.
			AppConfig.nightMode = !AppConfig.nightMode;
			int color = Color.BLACK;
			if (AppConfig.nightMode) {
				color = Color.WHITE;
			}

			contentTextView.setTextColor(color);
			break;

		case R.id.pre:
			if (chapterList.size() == 1) {
				break;
			}
			if (index == 0) {
				index = chapterList.size() - 1;
			} else {
				index--;
			}
			loadContent();
			break;
		case R.id.save:
			saveProgress();
			break;
		case R.id.main_cat:
			finish();
			break;
		}
	}

	/*
	 * 加载内容
	 */
	private void loadContent() {
		// readProgress scrolls relative to the current position, so the view is first reset to the
		// top to make the saved offset absolute.
		scrollView.scrollTo(0, 0);
		readProgress();
		// A file that can't be opened or read leaves the page empty.
		String content = "";
		InputStream in = null;
		try {
			in = getAssets().open(
					"course" + File.separator + AppConfig.currentCourse + File.separator
							+ title + File.separator
							+ chapterList.get(index));
			content = extractor.extractText(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		int color = Color.BLACK;
		if (AppConfig.nightMode) {
			color = Color.WHITE;
		}

		contentTextView.setTextColor(color);
		contentTextView.setTextSize(18);
		// On releases 4.1 and 4.1.1 the plain text is shown as is; on other releases line breaks
		// become <br> tags and the text is parsed as HTML.
		if (Build.VERSION.RELEASE.equals("4.1")
				|| Build.VERSION.RELEASE.equals("4.1.1")) {
			contentTextView.setText(content);
		} else {
			content = content.replace("(\r\n|\r|\n|\n\r)", " ");
			content = content.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");// 回车换行
			contentTextView.setText(Html.fromHtml(content));
		}
	}

	/*
	 * 保存阅读进度
	 */
	private void saveProgress() {
		SharedPreferences preferences = getSharedPreferences("offset",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(
				AppConfig.currentCourse + File.separator + title + File.separator
						+ chapterList.get(index), scrollView.getScrollY());
		editor.commit();

		SharedPreferences prog = getSharedPreferences("progress", MODE_PRIVATE);
		SharedPreferences.Editor progEditor = prog.edit();

		// The visible screen counts as read: screenHeight 800, scroll 1200 and content height 4000
		// give (800 + 1200) / 4000 * 100 = 50. Values above 100 are capped. A zero content height
		// gives Infinity, which the int cast turns into Integer.MAX_VALUE and the cap then turns
		// into 100.
		float contentHeight = scrollView.getChildAt(0).getHeight();
		float scrollOffset = scrollView.getScrollY();
		float rate = (AppConfig.screenHeight + scrollOffset) / contentHeight * 100;
		int percent = (int) rate;
		if (percent > 100) {
			percent = 100;
		}
		progEditor.putInt(AppConfig.currentCourse + File.separator + title + File.separator
				+ chapterList.get(index), percent);
		progEditor.commit();
		showToastMessage(getString(R.string.save_ok));
	}

	/*
	 * 清除阅读进度
	 */
	private void cancelProgress() {
		// Writes 0 rather than removing the keys, which readProgress treats the same as no saved
		// position.
		SharedPreferences preferences = getSharedPreferences("offset",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(
				AppConfig.currentCourse + File.separator + title + File.separator
						+ chapterList.get(index), 0);
		editor.commit();

		SharedPreferences prog = getSharedPreferences("progress", MODE_PRIVATE);
		SharedPreferences.Editor progEditor = prog.edit();
		progEditor.putInt(
				AppConfig.currentCourse + File.separator + title + File.separator
						+ chapterList.get(index), 0);
		progEditor.commit();

		showToastMessage(getString(R.string.cancel_ok));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * 读取阅读进度
	 */
	private void readProgress() {
		SharedPreferences preferences = getSharedPreferences("offset",
				MODE_PRIVATE);
		// The key must match the one saveProgress and cancelProgress write; a key never saved
		// reads as 0 and leaves the view where it is.
		int scroll = preferences.getInt(AppConfig.currentCourse + File.separator + title
				+ File.separator + chapterList.get(index), 0);
		scrollView.scrollBy(0, scroll);
	}

}
