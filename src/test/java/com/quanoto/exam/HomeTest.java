/*
 * Checks the launcher screen and everything reached from it: the twelve tiles, the back-key quit
 * dialog, choosing a course on first use, course initialisation, the about screen and the home
 * menu adapter. Most tests start from launch(), with no course chosen. A course-bound tile then
 * shows a toast and sends the user to course selection instead.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanoto.exam.ui.activity.AboutMeActivity;
import com.quanoto.exam.ui.activity.ChapterListActivity;
import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.ui.activity.SelectCourseActivity;
import com.quanoto.exam.ui.view.HomeMenuAdapter;
import com.quanoto.exam.ui.view.MenuItem;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.AppInit;
import com.quanoto.exam.vf.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	@Test
	public void launcherOpensTheTwelveTileGrid() throws Exception {
		HomeActivity home = launch();
		assertEquals("题库练习-计算机基础", text(home, R.id.home_title));
		// Lists every tile id, so each one is checked to be actually shown, not just present in
		// the layout.
		int[] tiles = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
				R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
				R.id.button10, R.id.button11 };
		for (int id : tiles) {
			View tile = home.findViewById(id);
			assertTrue(tile.isShown());
		}
		// scale_in lives among the drawables but must load as an animation, specifically a
		// ScaleAnimation.
		assertTrue(AnimationUtils.loadAnimation(home, R.drawable.scale_in) instanceof ScaleAnimation);
		assertEquals("大纲讲义", text(home, R.id.button0));
		assertEquals("系统设置", text(home, R.id.button11));
		assertTrue(home.findViewById(R.id.about_me).isShown());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		HomeActivity home = launch();
		// One back key-down is enough to raise the quit dialog.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		// The negative button leaves home running. The second round presses positive, and the
		// screen finishes.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(home.isFinishing());

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void courseTileWithoutCourseChoosesOneThenOpensItsScreen() throws Exception {
		HomeActivity home = launch();
		// With no course yet, the tile shows a toast and opens course selection instead of its own
		// screen.
		tap(home, R.id.button1);
		assertEquals("请先选择科目", ShadowToast.getTextOfLatestToast());
		SelectCourseActivity select = next(home);
		// Only one course is available, so the list has exactly one row.
		assertEquals(1, rows(select, R.id.preview_list_view));
		assertEquals("jisuanji", rowText(select, R.id.preview_list_view, 0, R.id.chapter_name));

		// Choosing the row sets the global course and its chapter names, then closes the selection
		// screen.
		clickRow(select, R.id.preview_list_view, 0);
		assertEquals("jisuanji", AppConfig.currentCourse);
		assertArrayEquals(new String[] { "计算机基础", "操作系统" }, AppConfig.chapterNames);
		assertTrue(select.isFinishing());

		// With a course set, the same tile opens the chapter list directly.
		tap(home, R.id.button1);
		assertTrue(next(home) instanceof ChapterListActivity);
	}

	@Test
	public void initAppKeepsTheChosenCourseAndTakesTheFirstOnlyWhenNoneIs() throws Exception {
		HomeActivity home = launch();
		// After launch, the first call yields jisuanji. Once a course is set, initApp leaves it
		// unchanged.
		AppInit.initApp(home);
		assertEquals("jisuanji", AppConfig.currentCourse);
		AppConfig.currentCourse = "other";
		AppInit.initApp(home);
		assertEquals("other", AppConfig.currentCourse);
	}

	@Test
	public void aboutShowsNameVersionAndCopyright() throws Exception {
		HomeActivity home = launch();
		tap(home, R.id.about_me);
		AboutMeActivity about = next(home);
		assertEquals("题库练习", text(about, R.id.about_name));
		assertEquals("版本 1.0", text(about, R.id.about_version));
		assertEquals("版权所有 © 2026", text(about, R.id.cpy));
	}

	@Test
	public void menuAdapterShowsEachName() {
		// The adapter is built directly from two items; position 1 shows the second item's name in
		// menu_name.
		HomeMenuAdapter adapter = new HomeMenuAdapter(context, Arrays.asList(
				new MenuItem(0, 0, "章节练习"), new MenuItem(1, 0, "模拟试题")));
		View row = adapter.getView(1, null, new FrameLayout(context));
		assertEquals(2, adapter.getCount());
		assertEquals("模拟试题", ((TextView) row.findViewById(R.id.menu_name)).getText().toString());
	}
}
