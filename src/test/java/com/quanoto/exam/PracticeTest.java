/*
 * Walks through the practice side of the app: chapter practice question by question, favourites,
 * notes, the wrong-question book, random practice and explanation mode. openFirstChapter launches
 * with a course and opens the chapter list. It then waits for the list's answered/total counter
 * and opens chapter 1. It keeps home and chapters in fields so tests can return to them. Wrong
 * answers, favourites and notes land in the questionerror, fav and note tables, which table()
 * reads back. Per-chapter progress and a course view count live in the 'quanoto' preferences.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.activity.AnswerQuestionActivity;
import com.quanoto.exam.ui.activity.ChapterListActivity;
import com.quanoto.exam.ui.activity.FavedActivity;
import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.ui.activity.WrongQuestionActivity;
import com.quanoto.exam.vf.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PracticeTest extends AppTest {
	/**
	 * Set by openFirstChapter, or by a test directly, for later taps and returns.
	 */
	private HomeActivity home;
	private ChapterListActivity chapters;

	private AnswerQuestionActivity openFirstChapter() throws Exception {
		home = launchWithCourse();
		tap(home, R.id.button1);
		chapters = next(home);
		// The counter loads asynchronously. Waiting for '/4' makes sure chapter 1's four questions
		// are counted before its row is clicked.
		await(() -> rowText(chapters, R.id.chapter_list_view, 0, R.id.progress).endsWith("/4"));
		clickRow(chapters, R.id.chapter_list_view, 0);
		return next(chapters);
	}

	private List<Question> table(String name) {
		return DBManager.getInstance(context).getAllQuestions(name);
	}

	private static int visibility(AnswerQuestionActivity answer, int id) {
		return answer.findViewById(id).getVisibility();
	}

	@Test
	public void chapterListShowsAnsweredOverTotalAndOpensTheChapterInOrder() throws Exception {
		openFirstChapter();
		assertEquals(2, rows(chapters, R.id.chapter_list_view));
		assertEquals("第1章-计算机基础", rowText(chapters, R.id.chapter_list_view, 0, R.id.chapter_name));
		assertEquals("第2章-操作系统", rowText(chapters, R.id.chapter_list_view, 1, R.id.chapter_name));
		// Chapter 2 holds three questions, none answered yet.
		await(() -> rowText(chapters, R.id.chapter_list_view, 1, R.id.progress).equals("0/3"));

		clickRow(chapters, R.id.chapter_list_view, 1);
		AnswerQuestionActivity answer = next(chapters);
		assertEquals("第2章-操作系统", text(answer, R.id.chapter_index));
		assertTrue(text(answer, R.id.question_cotent).startsWith("1.下图所示的图标表示什么？"));
		ListView images = (ListView) answer.findViewById(R.id.question_images);
		assertEquals(1, images.getAdapter().getCount());
		// The image list holds one row and is laid out at a height of 48.
		assertEquals(48, images.getLayoutParams().height);
		// Moving on to question 2 is what the counter records. After returnTo restarts the list
		// screen, its row reads 2/3.
		tap(answer, R.id.right);
		returnTo(chapters);
		await(() -> rowText(chapters, R.id.chapter_list_view, 1, R.id.progress).equals("2/3"));
	}

	@Test
	public void rightChoiceMovesOnAndCheckFilesTheWrongAnswer() throws Exception {
		AnswerQuestionActivity answer = openFirstChapter();
		assertEquals("题型：单选题", text(answer, R.id.question_type));
		assertEquals(View.VISIBLE, visibility(answer, R.id.check_container));
		assertEquals(View.GONE, visibility(answer, R.id.submit_container));
		assertEquals(View.GONE, visibility(answer, R.id.e));

		// A right choice on a single-choice question shows a toast and moves straight on to
		// question 2.
		tap(answer, R.id.a);
		assertEquals("回答正确", ShadowToast.getTextOfLatestToast());
		assertTrue(text(answer, R.id.question_cotent).startsWith("2.下列属于输入设备的有哪些？"));
		assertEquals("题型：多选题", text(answer, R.id.question_type));
		assertEquals(View.VISIBLE, visibility(answer, R.id.e));

		// check reveals the answer and explanation. With no choice made, it counts as wrong and
		// files the question in questionerror.
		tap(answer, R.id.check);
		assertEquals(View.VISIBLE, visibility(answer, R.id.question_answer_container));
		assertEquals("答案：ABC", text(answer, R.id.question_answer));
		assertEquals("解析：打印机和显示器是输出设备。", text(answer, R.id.question_info).trim());
		assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
		List<Question> wrong = table("questionerror");
		assertEquals(1, wrong.size());
		assertTrue(wrong.get(0).questionContent.contains("下列属于输入设备"));

		SharedPreferences prefs = context.getSharedPreferences("quanoto",
				Context.MODE_PRIVATE);
		// With question 2 on screen, the chapter entry and the course view counter both read 2.
		assertEquals(2, prefs.getInt("jisuanji/chapter/1.doc", 0));
		assertEquals(2, prefs.getInt("jisuanji/view", 0));
	}

	@Test
	public void eachQuestionTypeIsGradedByItsOwnButtons() throws Exception {
		AnswerQuestionActivity answer = openFirstChapter();
		// Reset so the null check below sees only the wrong tap.
		ShadowToast.reset();
		// A wrong single choice (C) only marks itself selected: no toast and no move. A is right
		// and advances.
		tap(answer, R.id.c);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(answer.findViewById(R.id.c).isSelected());
		assertTrue(text(answer, R.id.question_cotent).startsWith("1."));
		tap(answer, R.id.a);
		assertTrue(text(answer, R.id.question_cotent).startsWith("2."));

		// On the multiple-choice question, C and then A keep it in place. B completes the set ABC
		// and advances.
		tap(answer, R.id.c);
		tap(answer, R.id.a);
		assertTrue(text(answer, R.id.question_cotent).startsWith("2."));
		tap(answer, R.id.b);
		assertTrue(text(answer, R.id.question_cotent).startsWith("3."));

		// The true/false question hides the option row: 'no' is wrong and stays, 'yes' advances.
		assertEquals("题型：判断题", text(answer, R.id.question_type));
		assertEquals(View.GONE, visibility(answer, R.id.option_selector));
		tap(answer, R.id.no);
		assertTrue(text(answer, R.id.question_cotent).startsWith("3."));
		tap(answer, R.id.yes);
		assertTrue(text(answer, R.id.question_cotent).startsWith("4."));

		// The short-answer question keeps the option row's space (INVISIBLE) but hides yes/no and
		// the explanation.
		assertEquals("题型：简答题", text(answer, R.id.question_type));
		assertEquals(View.INVISIBLE, visibility(answer, R.id.option_selector));
		assertEquals(View.GONE, visibility(answer, R.id.yesno));
		assertEquals(View.INVISIBLE, visibility(answer, R.id.question_info));
		ShadowToast.reset();
		// Checking a short answer shows the answer but gives no toast and files nothing as wrong.
		tap(answer, R.id.check);
		assertEquals("答案：运算器、控制器、存储器、输入设备、输出设备", text(answer, R.id.question_answer));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(table("questionerror").isEmpty());
	}

	@Test
	public void favouriteNoteModeAndWrappingNavigation() throws Exception {
		AnswerQuestionActivity answer = openFirstChapter();
		// fav toggles. The first tap inserts into fav and swaps the label and background; the
		// second removes it again. The third leaves question 1 favourited for the checks further
		// down.
		tap(answer, R.id.fav);
		assertEquals(1, table("fav").size());
		assertEquals("取消收藏", text(answer, R.id.fav_text));
		assertEquals(R.drawable.fav_pressed, shadowOf(answer.findViewById(R.id.fav)
				.getBackground()).getCreatedFromResId());
		tap(answer, R.id.fav);
		assertTrue(table("fav").isEmpty());
		assertEquals("收藏", text(answer, R.id.fav_text));
		assertEquals(R.drawable.fav, shadowOf(answer.findViewById(R.id.fav)
				.getBackground()).getCreatedFromResId());
		tap(answer, R.id.fav);

		// The note dialog's positive button saves the typed text to the note table and shows it in
		// a toast.
		tap(answer, R.id.edit_note);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.note_edit_text)).setText("记住 CPU");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("记住 CPU", ShadowToast.getTextOfLatestToast());
		assertEquals("记住 CPU", table("note").get(0).questionNote);

		// left from question 1 wraps to question 4, and right from there wraps back to 1, whose
		// favourite state is reloaded.
		tap(answer, R.id.left);
		assertTrue(text(answer, R.id.question_cotent).startsWith("4."));
		tap(answer, R.id.right);
		assertTrue(text(answer, R.id.question_cotent).startsWith("1."));
		assertEquals("取消收藏", text(answer, R.id.fav_text));
		// The latest dialog is still the note dialog. Navigating emptied its field, and reopening
		// it fills in the saved note.
		EditText note = (EditText) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.note_edit_text);
		assertEquals("", note.getText().toString());
		tap(answer, R.id.edit_note);
		assertEquals("记住 CPU", note.getText().toString());

		// answer_mode switches to explanation mode, showing the answer panel and relabelling the
		// button; a second tap switches back.
		tap(answer, R.id.answer_mode);
		assertEquals("已切换到讲解模式", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, visibility(answer, R.id.question_answer_container));
		assertEquals("答题模式", text(answer, R.id.answer_mode));
		tap(answer, R.id.answer_mode);
		assertEquals("已切换到答题模式", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(answer, R.id.question_answer_container));
	}

	@Test
	public void randomPracticeShowsUnnumberedQuestionsFromThePapers() throws Exception {
		home = launchWithCourse();
		tap(home, R.id.button4);
		AnswerQuestionActivity answer = next(home);
		assertEquals("随机练习", text(answer, R.id.chapter_index));
		String first = text(answer, R.id.question_cotent);
		// Random questions carry no 'n.' number prefix; (?s) lets the pattern match across line
		// breaks.
		assertFalse(first.isEmpty() || first.matches("(?s)\\d+\\..*"));
		tap(answer, R.id.right);
		assertFalse(text(answer, R.id.question_cotent).matches("(?s)\\d+\\..*"));
		SharedPreferences prefs = context.getSharedPreferences("quanoto",
				Context.MODE_PRIVATE);
		// One step forward raises the course view counter to 2, just as in chapter practice.
		assertEquals(2, prefs.getInt("jisuanji/view", 0));
	}

	@Test
	public void wrongBookListsFiledQuestionsAndOpensThem() throws Exception {
		AnswerQuestionActivity answer = openFirstChapter();
		// check with nothing selected files question 1 as wrong. home is still held from
		// openFirstChapter.
		tap(answer, R.id.check);
		tap(home, R.id.button6);
		WrongQuestionActivity wrong = next(home);
		assertEquals(1, rows(wrong, R.id.chapter_list_view));
		// The wrong-book row shows the question text without its number; reopened, it gets the
		// '1.' prefix.
		assertTrue(rowText(wrong, R.id.chapter_list_view, 0, R.id.chapter_name)
				.startsWith("计算机中 CPU 的中文名称是什么？"));
		clickRow(wrong, R.id.chapter_list_view, 0);
		AnswerQuestionActivity again = next(wrong);
		assertTrue(text(again, R.id.question_cotent).startsWith("1.计算机中 CPU"));
	}

	@Test
	public void favouritesListIsFreshOnEachReturn() throws Exception {
		AnswerQuestionActivity answer = openFirstChapter();
		tap(answer, R.id.fav);
		tap(home, R.id.button7);
		FavedActivity faved = next(home);
		assertEquals(1, rows(faved, R.id.chapter_list_view));
		clickRow(faved, R.id.chapter_list_view, 0);
		AnswerQuestionActivity again = next(faved);
		assertEquals("取消收藏", text(again, R.id.fav_text));
		// Unfavouriting in the reopened question empties fav. On return the list shows 0 rows,
		// because it reloads each time the screen comes back.
		tap(again, R.id.fav);
		returnTo(faved);
		assertEquals(0, rows(faved, R.id.chapter_list_view));
	}
}
