/*
 * Drives the document reader and the lists that open it, each time starting from the launcher with
 * the first course chosen. Documents load off the main thread. For that reason awaitText polls the
 * main looper until the content view holds a known phrase before anything else is checked. Reading
 * progress is kept in the 'progress' preferences as a percent, keyed by course, section and file
 * name. The scroll position is kept in 'offset' under the same key.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.quanoto.exam.ui.activity.DocViewActivity;
import com.quanoto.exam.ui.activity.EXPointListActivity;
import com.quanoto.exam.ui.activity.HomeActivity;
import com.quanoto.exam.ui.activity.OutlineListActivity;
import com.quanoto.exam.ui.activity.QAListActivity;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.vf.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DocumentTest extends AppTest {

	/**
	 * Returns the same activity, so a caller can wrap next(...) and keep the reader.
	 */
	private static DocViewActivity awaitText(DocViewActivity doc, String part) {
		await(() -> text(doc, R.id.content).contains(part));
		return doc;
	}

	@Test
	public void outlineListsChaptersInOrderWithReadPercent() throws Exception {
		HomeActivity home = launchWithCourse();
		// The percent is written before the outline opens. The second chapter's row then reads
		// 40%, while the first, which has no entry, shows 0%.
		context.getSharedPreferences("progress", Context.MODE_PRIVATE).edit()
				.putInt("jisuanji/outline/2.doc", 40).commit();
		tap(home, R.id.button0);
		OutlineListActivity outline = next(home);
		assertEquals(2, rows(outline, R.id.outline_list_view));
		assertEquals("第1章-计算机基础", rowText(outline, R.id.outline_list_view, 0, R.id.chapter_name));
		assertEquals("0%", rowText(outline, R.id.outline_list_view, 0, R.id.progress));
		assertEquals("第2章-操作系统", rowText(outline, R.id.outline_list_view, 1, R.id.chapter_name));
		assertEquals("40%", rowText(outline, R.id.outline_list_view, 1, R.id.progress));

		clickRow(outline, R.id.outline_list_view, 1);
		DocViewActivity doc = awaitText(next(outline), "第二章 操作系统");
		assertEquals("大纲讲义", text(doc, R.id.title));
	}

	@Test
	public void readerPagesWrapsSavesAndClears() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button9);
		DocViewActivity doc = awaitText(next(home), "内存和外存有什么区别");
		// Extra half-second on the main looper lets any posts delayed up to 500 ms run before the
		// paging taps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("答疑解惑", text(doc, R.id.title));

		// Paging wraps across the two questions: next from the second returns to the first, and
		// pre from the first goes back to the second.
		tap(doc, R.id.next);
		assertTrue(text(doc, R.id.content).contains("什么是操作系统"));
		tap(doc, R.id.next);
		assertTrue(text(doc, R.id.content).contains("内存和外存"));
		tap(doc, R.id.pre);
		assertTrue(text(doc, R.id.content).contains("什么是操作系统"));

		TextView content = (TextView) doc.findViewById(R.id.content);
		// The flash button flips the global night-mode flag and switches the text between white
		// and black.
		tap(doc, R.id.flash);
		assertTrue(AppConfig.nightMode);
		assertEquals(Color.WHITE, content.getCurrentTextColor());
		tap(doc, R.id.flash);
		assertEquals(Color.BLACK, content.getCurrentTextColor());

		// Saving writes a percent between 1 and 100 and an offset under this course, section and
		// file key.
		tap(doc, R.id.save);
		assertEquals("进度已保存", ShadowToast.getTextOfLatestToast());
		int read = context.getSharedPreferences("progress", Context.MODE_PRIVATE)
				.getInt("jisuanji/qa/2.doc", 0);
		assertTrue(read > 0 && read <= 100);
		assertTrue(context.getSharedPreferences("offset", Context.MODE_PRIVATE)
				.contains("jisuanji/qa/2.doc"));

		// A long press on save resets the percent to 0 and shows its own toast.
		doc.findViewById(R.id.save).performLongClick();
		assertEquals("进度已清除", ShadowToast.getTextOfLatestToast());
		assertEquals(0, context.getSharedPreferences("progress", Context.MODE_PRIVATE)
				.getInt("jisuanji/qa/2.doc", -1));

		// main_cat finishes the reader rather than opening another screen.
		tap(doc, R.id.main_cat);
		assertTrue(doc.isFinishing());

		// A file that is no Word document opens as an empty page.
		DocViewActivity other = (DocViewActivity) start(
				new Intent(context, DocViewActivity.class).putExtra("title", "img"));
		// With no text to wait for, the end of loading is detected by the loading dialog closing.
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> {
			// Each poll also moves the clock on by 500 ms, so delayed work gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return !loading.isShowing();
		});
		assertEquals("", text(other, R.id.content));
	}

	@Test
	public void examPointTileOpensItsFirstDocument() throws Exception {
		HomeActivity home = launchWithCourse();
		tap(home, R.id.button10);
		DocViewActivity doc = awaitText(next(home), "计算机硬件的五大部件");
		assertEquals("备考秘籍", text(doc, R.id.title));
	}

	@Test
	public void qaAndExamPointListsOpenTheTappedDocument() throws Exception {
		launchWithCourse();
		// Started from an explicit intent rather than a tile; launchWithCourse still runs first so
		// that a course is chosen.
		QAListActivity qa = (QAListActivity) start(new Intent(context, QAListActivity.class));
		assertEquals(2, rows(qa, R.id.outline_list_view));
		assertEquals("答疑解惑2", rowText(qa, R.id.outline_list_view, 1, R.id.chapter_name));
		assertEquals("0%", rowText(qa, R.id.outline_list_view, 1, R.id.progress));
		clickRow(qa, R.id.outline_list_view, 1);
		awaitText(next(qa), "什么是操作系统");

		EXPointListActivity points = (EXPointListActivity) start(
				new Intent(context, EXPointListActivity.class));
		assertEquals("备考秘籍1", rowText(points, R.id.outline_list_view, 0, R.id.chapter_name));
		// Row 1 of the exam-point list opens the second document, the one about operating-system
		// functions.
		clickRow(points, R.id.outline_list_view, 1);
		awaitText(next(points), "操作系统的主要功能");
	}
}
