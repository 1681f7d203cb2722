/*
 * Covers the timed paper screens: simulated papers, past papers by year, the self-made exam,
 * submitting and scoring, and the automatic submit when time runs out. Each paper opens in
 * AnswerQuestionActivity in exam mode. There the check, favourite, note and mode controls are
 * hidden, and a submit bar and timer are shown. Submitting finishes the answer screen and starts
 * the result screen. The result screen scores the answers, files wrong ones in questionerror and
 * raises the course view counter.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.activity.AnswerQuestionActivity;
import com.quanoto.exam.ui.activity.ExResultAvtivity;
import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.ui.activity.MyExActivity;
import com.quanoto.exam.ui.activity.PreviousActivity;
import com.quanoto.exam.ui.activity.SimActivity;
import com.quanoto.exam.vf.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends AppTest {

	/**
	 * Opens the 2012 past paper and waits until the timer reads 02:00:00, so the screen has
	 * finished setting up before the caller taps anything.
	 */
	private AnswerQuestionActivity openPastPaper2012() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button3);
		PreviousActivity previous = next(home);
		clickRow(previous, R.id.preview_list_view, 0);
		AnswerQuestionActivity answer = next(previous);
		await(() -> text(answer, R.id.timer).equals("02:00:00"));
		return answer;
	}

	/**
	 * Returns the resource id the result row's mark drawable was created from, so it can be
	 * compared with R.drawable ids.
	 */
	private static int mark(ExResultAvtivity result, int position) {
		GridView grid = (GridView) result.findViewById(R.id.result);
		ImageView tag = (ImageView) grid.getAdapter().getView(position, null, grid)
				.findViewById(R.id.res_tag);
		return shadowOf(tag.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void simulatedExamsListPapersAndOpenThemInExamMode() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button2);
		SimActivity sim = next(home);
		assertEquals(2, rows(sim, R.id.sim_list_view));
		assertEquals("模拟试题:1", rowText(sim, R.id.sim_list_view, 0, R.id.chapter_name));
		assertEquals("上机模拟", rowText(sim, R.id.sim_list_view, 1, R.id.chapter_name));
		// The answered/total counters load asynchronously, hence the wait. Both papers start with
		// 0 answered, out of 3 and 2 questions.
		await(() -> rowText(sim, R.id.sim_list_view, 0, R.id.progress).equals("0/3")
				&& rowText(sim, R.id.sim_list_view, 1, R.id.progress).equals("0/2"));
		clickRow(sim, R.id.sim_list_view, 1);
		AnswerQuestionActivity answer = next(sim);
		assertEquals("上机模拟", text(answer, R.id.chapter_index));
		// Exam mode shows here as a visible submit bar.
		assertEquals(View.VISIBLE, answer.findViewById(R.id.submit_container).getVisibility());
	}

	@Test
	public void pastPapersListByYearAndOpenInExamMode() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button3);
		PreviousActivity previous = next(home);
		assertEquals(2, rows(previous, R.id.preview_list_view));
		assertEquals("2012真题", rowText(previous, R.id.preview_list_view, 0, R.id.chapter_name));
		assertEquals("2013真题", rowText(previous, R.id.preview_list_view, 1, R.id.chapter_name));
		await(() -> rowText(previous, R.id.preview_list_view, 0, R.id.progress).equals("0/3")
				&& rowText(previous, R.id.preview_list_view, 1, R.id.progress).equals("0/2"));
		clickRow(previous, R.id.preview_list_view, 1);
		AnswerQuestionActivity answer = next(previous);
		assertEquals("2013真题", text(answer, R.id.chapter_index));
		// Past papers open with the countdown visible.
		assertEquals(View.VISIBLE, answer.findViewById(R.id.timer).getVisibility());
	}

	@Test
	public void examKeepsAnswersAndSubmitScoresThem() throws Exception {
		AnswerQuestionActivity answer = openPastPaper2012();
		assertEquals(View.GONE, answer.findViewById(R.id.fav_container).getVisibility());
		assertEquals(View.GONE, answer.findViewById(R.id.edit_note).getVisibility());
		assertEquals(View.GONE, answer.findViewById(R.id.answer_mode).getVisibility());
		assertEquals(View.GONE, answer.findViewById(R.id.check_container).getVisibility());
		// Reset so the null check below sees only toasts from the taps that follow.
		ShadowToast.reset();

		// In exam mode a choice gives no right/wrong toast and does not advance; the content still
		// starts with '1.'.
		tap(answer, R.id.b);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(text(answer, R.id.question_cotent).startsWith("1."));
		// These taps answer question 1 with B, question 2 with no, and question 3 with A, B and D.
		// The last right wraps from the third of three questions back to the first, where B is
		// still selected.
		tap(answer, R.id.right);
		tap(answer, R.id.no);
		tap(answer, R.id.right);
		tap(answer, R.id.a);
		tap(answer, R.id.b);
		tap(answer, R.id.d);
		tap(answer, R.id.right);
		assertTrue(answer.findViewById(R.id.b).isSelected());
		assertTrue(text(answer, R.id.question_cotent).startsWith("1."));

		SharedPreferences prefs = context.getSharedPreferences("quanoto", Context.MODE_PRIVATE);
		int viewed = prefs.getInt("jisuanji/view", 0);
		tap(answer, R.id.submit);
		// Submit asks for confirmation first; only the positive button ends the exam.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要交卷吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(answer.isFinishing());

		ExResultAvtivity result = next(answer);
		// The score loads asynchronously. For the answers above it comes to 6.0, with one wrong
		// answer: question 2, marked wrong in row 1.
		await(() -> text(result, R.id.score).equals("得分：6.0"));
		assertEquals("错题数：1", text(result, R.id.wrong_count));
		assertEquals(3, rows(result, R.id.result));
		assertEquals("第2题", rowText(result, R.id.result, 1, R.id.index));
		assertEquals(R.drawable.yes, mark(result, 0));
		assertEquals(R.drawable.wrong, mark(result, 1));
		List<Question> wrong = DBManager.getInstance(context).getAllQuestions("questionerror");
		assertEquals(1, wrong.size());
		assertTrue(wrong.get(0).questionContent.contains("硬盘属于外存储器"));
		// The course view counter is read before submitting and rises by 40 afterwards.
		assertEquals(viewed + 40, prefs.getInt("jisuanji/view", 0));

		// Tapping a result row reopens that question with its answer panel already visible.
		clickRow(result, R.id.result, 1);
		AnswerQuestionActivity review = next(result);
		assertTrue(text(review, R.id.question_cotent).startsWith("2.硬盘属于外存储器"));
		assertEquals(View.VISIBLE,
				review.findViewById(R.id.question_answer_container).getVisibility());
	}

	@Test
	public void paperSubmitsItselfAtZero() throws Exception {
		AnswerQuestionActivity answer = openPastPaper2012();
		// Setting the private remaining time to 1 through reflection lets the countdown reach zero
		// at its next step instead of after two hours.
		Field left = AnswerQuestionActivity.class.getDeclaredField("exTimer");
		left.setAccessible(true);
		left.setLong(answer, 1);
		// Peeking keeps the result intent for the checks below, which confirm the time-up toast
		// and that the intent targets the result screen.
		await(() -> answer.isFinishing() && shadowOf(answer).peekNextStartedActivity() != null);
		assertEquals("考试时间到", ShadowToast.getTextOfLatestToast());
		assertEquals(ExResultAvtivity.class.getName(),
				shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void selfMadeExamDrawsFortyChapterQuestions() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button5);
		MyExActivity my = next(home);
		tap(my, R.id.exex);
		// The exam is put together asynchronously. The wait peeks without taking the intent, so
		// next(my) can still open it.
		await(() -> shadowOf(my).peekNextStartedActivity() != null);
		Intent intent = shadowOf(my).peekNextStartedActivity();
		// The intent carries the drawn questions as a serializable list of 40.
		assertEquals(40, ((List<?>) intent.getSerializableExtra("questions")).size());
		AnswerQuestionActivity answer = next(my);
		assertEquals("自主命题", text(answer, R.id.chapter_index));
		assertEquals(View.VISIBLE, answer.findViewById(R.id.submit_container).getVisibility());
	}
}
