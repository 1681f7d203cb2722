/*
 * Exercises the database manager directly against its three question tables. Each test gets a
 * fresh singleton because the base class closes and clears it before every run. Questions come
 * from one helper with a fixed answer, score, type and image arrays, so only the content differs.
 * Content acts as the key for update, lookup and delete.
 */
package com.quanoto.exam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;

import java.util.List;

import org.junit.Test;

public class DBManagerTest extends AppTest {

	private static Question question(String content) {
		Question question = new Question();
		question.questionContent = content;
		question.questionAnswer = "A";
		question.questionScore = "2";
		question.optionCount = 4;
		question.questionType = 1;
		question.questionImgs = new String[] { "a", "b" };
		question.answerImgs = new String[] { "c" };
		return question;
	}

	@Test
	public void everyQuestionTableStoresReadsUpdatesAndDeletes() {
		DBManager db = DBManager.getInstance(context);
		// The same round trip runs for fav, questionerror and note, so each table must accept the
		// same Question fields.
		for (String table : new String[] { "fav", "questionerror", "note" }) {
			db.insertQuestion(table, question("甲"));
			db.insertQuestion(table, question("乙"));
			assertEquals(2, db.getAllQuestions(table).size());

			Question noted = question("甲");
			noted.questionNote = "笔记";
			// The update carries only a new note and matches on content '甲'. The lookup then shows
			// that the type and both image arrays survive the write and the read back.
			db.updateQuestion(table, noted);
			List<Question> found = db.getQuestionByClause(table, "question_content", "甲");
			assertEquals(1, found.size());
			assertEquals("笔记", found.get(0).questionNote);
			assertEquals(1, found.get(0).questionType);
			assertArrayEquals(new String[] { "a", "b" }, found.get(0).questionImgs);
			assertArrayEquals(new String[] { "c" }, found.get(0).answerImgs);

			// deleteQuestion returns the number of rows removed: 1 here, since only one '甲' row
			// exists.
			assertEquals(1, db.deleteQuestion(table, question("甲")));
			assertEquals(1, db.getAllQuestions(table).size());
			db.deleteAllQuestions(table);
			assertTrue(db.getAllQuestions(table).isEmpty());
		}
	}

	@Test
	public void deleteByContentRemovesEveryMatchingRowAndRefusesNull() {
		DBManager db = DBManager.getInstance(context);
		db.insertQuestion("fav", question("同"));
		db.insertQuestion("fav", question("同"));
		db.insertQuestion("fav", question("异"));
		// Two rows share the content '同'; one call removes both and returns 2.
		assertEquals(2, db.deleteQuestion("fav", question("同")));
		assertEquals("异", db.getAllQuestions("fav").get(0).questionContent);
		// A null question returns -1 and leaves the remaining row in place.
		assertEquals(-1, db.deleteQuestion("fav", null));
		assertEquals(1, db.getAllQuestions("fav").size());
	}
}
