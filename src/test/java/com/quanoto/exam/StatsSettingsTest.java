/*
 * Drives the statistics and settings screens through the AppTest helpers and reads Robolectric's
 * latest alert dialog. One test answers and favourites a question, then checks the analysis
 * counters and the links to the wrong and favourite lists. Another sets the viewed count in shared
 * preferences and the wrong rows through DBManager, then checks which message the analysis dialog
 * picks. The last checks course selection, the About screen, and that clearing a table needs
 * positive confirmation and leaves the other table alone.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.activity.AboutMeActivity;
import com.quanoto.exam.ui.activity.AnalysisActivity;
import com.quanoto.exam.ui.activity.AnswerQuestionActivity;
import com.quanoto.exam.ui.activity.ChapterListActivity;
import com.quanoto.exam.ui.activity.FavedActivity;
import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.ui.activity.SelectCourseActivity;
import com.quanoto.exam.ui.activity.SettingsActivity;
import com.quanoto.exam.ui.activity.WrongQuestionActivity;
import com.quanoto.exam.vf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StatsSettingsTest extends AppTest {

	private DBManager db() {
		return DBManager.getInstance(context);
	}

	/**
	 * Only the content is set, and the row goes into the named table, here "questionerror" or
	 * "fav".
	 */
	private void store(String table, String content) {
		Question question = new Question();
		question.questionContent = content;
		db().insertQuestion(table, question);
	}

	/**
	 * The message is read before the button is clicked. The idle lets the click's effects, such as
	 * deleting rows, finish before the caller asserts.
	 */
	private static String answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		idle();
		return message;
	}

	@Test
	public void statisticsCountViewedWrongAndFavourites() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button1);
		ChapterListActivity chapters = next(home);
		clickRow(chapters, R.id.chapter_list_view, 0);
		AnswerQuestionActivity answer = next(chapters);
		// Tapping check with no option chosen records the question as viewed and wrong, as the
		// counts below show; fav then adds it to the favourites.
		tap(answer, R.id.check);
		tap(answer, R.id.fav);

		tap(home, R.id.button8);
		AnalysisActivity analysis = next(home);
		assertEquals("1", text(analysis, R.id.view_count));
		assertEquals("1", text(analysis, R.id.wrong_count));
		assertEquals("1", text(analysis, R.id.fav_count));
		tap(analysis, R.id.analysis_submit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("成绩分析", shadowOf(dialog).getTitle().toString());
		// With one question viewed and one wrong, the dialog shows the same message as the 10
		// viewed and 7 wrong case below.
		assertEquals("错题太多，请从头系统复习。", shadowOf(dialog).getMessage().toString());
		tap(analysis, R.id.go_wrong);
		assertTrue(next(analysis) instanceof WrongQuestionActivity);
		tap(analysis, R.id.go_fav);
		assertTrue(next(analysis) instanceof FavedActivity);
	}

	@Test
	public void analysisBandFollowsWrongOverViewed() throws Exception {
		launchWithCourse();
		// Each row holds the viewed count, the number of wrong rows and the expected message. For
		// example, 10 viewed with 3 wrong gives the middle band, 5 viewed with 1 wrong matches 40
		// viewed with 3 wrong, and 0 viewed gives an empty message.
		Object[][] cases = { { 40, 0, "没有错题，继续保持！" }, { 40, 3, "错题很少，基础扎实。" },
				{ 5, 1, "错题很少，基础扎实。" },
				{ 10, 3, "有一些错题，还需多加练习。" }, { 10, 5, "错题较多，请认真复习。" },
				{ 10, 7, "错题太多，请从头系统复习。" }, { 0, 0, "" } };
		for (Object[] band : cases) {
			context.getSharedPreferences("quanoto", Context.MODE_PRIVATE).edit()
					.putInt("jisuanji/view", (Integer) band[0]).commit();
			// The table is emptied each round, so the wrong count equals exactly the second value
			// of the row.
			db().deleteAllQuestions("questionerror");
			for (int i = 0; i < (Integer) band[1]; i++) {
				store("questionerror", "q" + i);
			}
			// A new activity is started for each case, so it reads the values just stored.
			AnalysisActivity analysis = (AnalysisActivity) start(
					new Intent(context, AnalysisActivity.class));
			tap(analysis, R.id.analysis_submit);
			assertEquals(band[2], answerDialog(AlertDialog.BUTTON_NEGATIVE));
		}
	}

	@Test
	public void settingsChangeCourseCleanAfterConfirmAndAbout() throws Exception {
		HomeActivity home = launch();
		store("questionerror", "wrong one");
		store("fav", "fav one");
		tap(home, R.id.button11);
		SettingsActivity settings = next(home);

		tap(settings, R.id.change_db);
		SelectCourseActivity select = next(settings);
		assertEquals("jisuanji", rowText(select, R.id.preview_list_view, 0, R.id.chapter_name));

		tap(settings, R.id.clean_wrong);
		// The negative button leaves the single stored row in place.
		assertEquals("确定要清空吗？", answerDialog(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, db().getAllQuestions("questionerror").size());
		tap(settings, R.id.clean_wrong);
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(db().getAllQuestions("questionerror").isEmpty());
		// Clearing the wrong table leaves the favourites table untouched.
		assertEquals(1, db().getAllQuestions("fav").size());
		tap(settings, R.id.clean_fav);
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(db().getAllQuestions("fav").isEmpty());

		tap(settings, R.id.about);
		assertTrue(next(settings) instanceof AboutMeActivity);
	}
}
