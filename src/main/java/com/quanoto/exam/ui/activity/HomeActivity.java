/*
 * Main menu: twelve tiles that animate in when the screen is created, a title built from two
 * string resources, and a click handler that sends each tile to its own screen. Buttons 0 to 10
 * first check AppConfig.currentCourse and send the user to SelectCourseActivity while no course is
 * chosen. Settings and about skip that check. The back key is intercepted so that leaving needs a
 * confirmation.
 */
package com.quanoto.exam.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		init();
		
		title = (TextView)findViewById(R.id.home_title);
	}

	
	/**
	 * Twelve tiles stored in id order: grid_00 to grid_02 at indices 0 to 2, grid_10 to grid_12 at
	 * 3 to 5, and so on, so grid_21 sits at index 7.
	 */
	private RelativeLayout[] layouts;
	private void init(){
		layouts = new RelativeLayout[12];
		layouts[0] = (RelativeLayout)findViewById(R.id.grid_00);
		layouts[1] = (RelativeLayout)findViewById(R.id.grid_01);
		layouts[2] = (RelativeLayout)findViewById(R.id.grid_02);
		
		layouts[3] = (RelativeLayout)findViewById(R.id.grid_10);
		layouts[4] = (RelativeLayout)findViewById(R.id.grid_11);
		layouts[5] = (RelativeLayout)findViewById(R.id.grid_12);
		
		layouts[6] = (RelativeLayout)findViewById(R.id.grid_20);
		layouts[7] = (RelativeLayout)findViewById(R.id.grid_21);
		layouts[8] = (RelativeLayout)findViewById(R.id.grid_22);
		
		
		layouts[9] = (RelativeLayout)findViewById(R.id.grid_30);
		layouts[10] = (RelativeLayout)findViewById(R.id.grid_31);
		layouts[11] = (RelativeLayout)findViewById(R.id.grid_32);
		// loadAnimation is called once per tile, so each tile gets its own animation object and
		// all twelve scale in together when the screen is created.
		for(RelativeLayout layout :layouts){
			layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.drawable.scale_in));
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.quit_title))
					.setMessage(getString(R.string.quit_message))
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton(getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create().show();

			// Returning true consumes the back press, so the activity closes only when the user
			// confirms in the dialog. Other keys fall through to the default handling.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume as "<app_name>-<course_name>".
		title.setText(new StringBuilder(getString(R.string.app_name)).append("-").append(getString(R.string.course_name)).toString());
	}

	/**
	 * Shows a hint toast and opens the course picker. Callers return right after, so the requested
	 * screen is not opened until a course is set and the tile is tapped again.
	 */
	private void selectCourse(){
		showToastMessage(getString(R.string.select_course));
		Intent intent = new Intent(getApplicationContext(),
				SelectCourseActivity.class);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button0:
			// The same guard repeats for buttons 0 to 10. These screens read files under the
			// current course, so they stay unreachable while AppConfig.currentCourse is null.
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent outLine = new Intent(getApplicationContext(),
					OutlineListActivity.class);
			startActivity(outLine);
			break;
		case R.id.button1:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent chapter = new Intent(getApplicationContext(),
					ChapterListActivity.class);
			startActivity(chapter);
			break;
		case R.id.button2:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent sim = new Intent(getApplicationContext(),
					SimActivity.class);
			startActivity(sim);
			break;
		case R.id.button3:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent pre = new Intent(getApplicationContext(),
					PreviousActivity.class);
			startActivity(pre);
			break;
		case R.id.button4:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent random = new Intent(getApplicationContext(),
					AnswerQuestionActivity.class);
			// Random practice reuses the answering screen. The type extra selects random mode,
			// data2 is passed as false, and the title comes from the menu label string.
			random.putExtra("type", AnswerQuestionActivity.TYPE_RANDOM);
			random.putExtra("data2", false);
			random.putExtra("title", getString(R.string.menu_suijilianxi));
			startActivity(random);
			break;
		case R.id.button5:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent myEx = new Intent(getApplicationContext(),
					MyExActivity.class);
			startActivity(myEx);
			break;
		case R.id.button6:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent wrong = new Intent(getApplicationContext(),
					WrongQuestionActivity.class);
			startActivity(wrong);
			break;
		case R.id.button7:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent fav = new Intent(getApplicationContext(),
					FavedActivity.class);
			startActivity(fav);
			break;
		case R.id.button8:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent analysis = new Intent(getApplicationContext(),
					AnalysisActivity.class);
			startActivity(analysis);
			break;
		case R.id.button9:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent qa = new Intent(getApplicationContext(),
					DocViewActivity.class);
			// Both document tiles open DocViewActivity with index fixed at 0 and differ only in
			// the title key: "qa" here and "ex_point" for button10. This is the same pair of
			// extras that OutlineListActivity and QAListActivity send with a list position.
			qa.putExtra("index", 0);	
			qa.putExtra("title", "qa");
			startActivity(qa);
			break;
		case R.id.button10:
			if (AppConfig.currentCourse == null) {
				selectCourse();
				return;
			}
			Intent ex = new Intent(getApplicationContext(),
					DocViewActivity.class);
			ex.putExtra("index", 0);	
			ex.putExtra("title", "ex_point");
			startActivity(ex);
			break;
		case R.id.button11:
			// Settings and about have no course check, so they work before any course is selected.
			Intent settings = new Intent(getApplicationContext(),
					SettingsActivity.class);
			startActivity(settings);
			break;
		case R.id.about_me:
			Intent aboutIntent = new Intent(getApplicationContext(),
					AboutMeActivity.class);
			startActivity(aboutIntent);
			break;
		}		 
	}
}
