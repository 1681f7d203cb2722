/*
 * Gives the app one shared access point to the question tables that DBHelper defines. getInstance
 * builds the single instance on its first call; that opens a writable database and so runs
 * DBHelper.onOpen, which creates the tables. Reads go through queryAll or query to a Cursor, which
 * getQuestions walks row by row with getQuestionInCursor. Writes turn a Question into
 * ContentValues through putQuestion and run inside a transaction. Updates and deletes match rows
 * by question_content, not by id.
 */
package com.quanoto.exam.database.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanoto.exam.database.IDBManager;
import com.quanoto.exam.model.Question;

import java.util.ArrayList;
import java.util.List;

public class DBManager implements IDBManager {
	/**
	 * The single instance and the context it was built from; both are set once, in getInstance.
	 */
	private static DBManager INSTANCE = null;
	private static Context mContext;
	private SQLiteDatabase db;
	/**
	 * Private so instances come only from getInstance, which sets mContext before calling this.
	 */
	private DBManager() {
		DBHelper helper = new DBHelper(mContext);
		db = helper.getWritableDatabase();
	}

	/**
	 * Synchronized so two threads cannot both see null and open two connections; only the first
	 * caller's context is kept, and later ones are ignored.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (INSTANCE == null) {
			mContext = context;
			INSTANCE = new DBManager();
		}
		return INSTANCE;
	}
	/*
	 * 以list的形式返回表中所有内容
	 */
	@Override
	public List<Question> getAllQuestions(String tablename) {
		// Returns an empty list for an empty table, and null only when rawQuery hands back no
		// cursor.
		List<Question> result = new ArrayList<Question>();
		Cursor cursor = queryAll(tablename);
		if (cursor != null) {
			getQuestions(result, cursor);
			cursor.close();
		} else {
			result = null;
		}
		return result;
	}
	/**
	 * Reads rows whose clause column equals value, e.g. clause "chapter_id" and value "3" runs
	 * SELECT * FROM <table> WHERE chapter_id=? with "3" bound; the empty and null results match
	 * getAllQuestions.
	 */
	public List<Question>getQuestionByClause(String tablename, String clause, String value){
		List<Question> result = new ArrayList<Question>();
		Cursor cursor=query(tablename, clause, value);
		if (cursor != null) {
			getQuestions(result, cursor);
			cursor.close();
		} else {
			result = null;
		}
		return result;
	}
	public int deleteQuestion(String tablename, Question question) {
		int result;
		// Null input returns -1; otherwise the result is the number of rows deleted, which exceeds
		// 1 when several rows share the same question_content.
		if (question == null) {
			result = -1;
		} else {
			db.beginTransaction();
			try {
				// Appending "" turns a null questionContent into the string "null", so only rows
				// holding that literal text match.
				result = db.delete(tablename, "question_content=?",
						new String[] { question.questionContent + "" });
				// Marking success before endTransaction commits the delete; an exception skips
				// this line and endTransaction rolls back.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

		}
		return result;
	}
	public void deleteAllQuestions(String tablename) {
		db.beginTransaction();
		try{
			// A null where clause removes every row; the table itself stays.
			db.delete(tablename, null, null);
			db.setTransactionSuccessful();
		}
		finally{
			db.endTransaction();
		}
	}
	/*
	 * 根据cursor获得question
	 */
	private void getQuestions(List<Question> result, Cursor cursor) {
		// The cursor starts before the first row, so every row is read and an empty cursor adds
		// nothing.
		while (cursor.moveToNext()) {
			result.add(getQuestionInCursor(cursor));

		}
	}

	/*
	 * 根据cursor查询question
	 * 
	 */
	private Question getQuestionInCursor(Cursor cursor) {
		Question question = new Question();
		// Each field is looked up by column name, so the table's column order does not matter, but
		// any table read here needs all of these columns.
		question.questionId = cursor.getInt(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_ID));
		question.chapterId = cursor.getInt(cursor
				.getColumnIndex(DBHelper.KEY_CHAPTER_ID));
		question.questionType = cursor.getInt(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_TYPE));
		
		question.questionInfo = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_INFO));
		question.questionContent = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_CONTENT));
		question.questionImg = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_IMG));
		question.optionCount = cursor.getInt(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_COUNT));
		question.optionA = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_A));
		question.optionB = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_B));
		question.optionC = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_C));
		question.optionD = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_D));
		question.optionE = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_E));
		question.optionF = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_OPTION_F));
		question.questionAnswer = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_ANSWER));
		question.questionScore = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_SCORE));
		question.questionNote = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_NOTE));
		question.questionLevel = cursor.getString(cursor
				.getColumnIndex(DBHelper.KEY_QUESTION_LEVEL));
		// Both image lists share one try: a null question_images value throws before answer_images
		// is read, so neither array is assigned and the error is only printed.
		try {
			// Reverses putQuestion's join: "a.png;b.png;" gives [a.png, b.png] because split drops
			// trailing empty strings, while "" gives an array holding one empty string.
			question.questionImgs = cursor.getString(cursor
					.getColumnIndex(DBHelper.KEY_QUESTION_IMAGES)).split(";");
			question.answerImgs = cursor.getString(
					cursor.getColumnIndex(DBHelper.KEY_ANSWER_IMAGES))
					.split(";");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return question;
	}

	/*
	 * 查询数据库中所有的question，返回cursor
	 */
	private Cursor queryAll(String tablename) {
		// The table name is concatenated, not bound, because SQLite placeholders take only values.
		return db.rawQuery("SELECT * FROM " + tablename, null);
	}

	/*
	 * 查询某一个question,返回cursor
	 */
	private Cursor query(String tablename, String clause, String value) {
		// Only value is bound; clause goes into the SQL text as a column name, so it must name a
		// column of the table.
		return db.rawQuery("SELECT * FROM " + tablename + " WHERE "
				+ clause + "=?", new String[] { value });
	}

	/*
	 * 插入一个question
	 */
	public void insertQuestion(String tablename, Question question) {
		// A null question is skipped without any result or error.
		if (question != null) {
			db.beginTransaction();

			try {
				ContentValues values = new ContentValues();
				putQuestion(values, question);
				// Adds a new row even when the same question is already stored; nothing here
				// checks for duplicates.
				db.insert(tablename, null, values);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/*
	 * 更新一个question
	 */
	@Override
	public void updateQuestion(String tablename, Question question) {
		if (question != null) {
			db.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				putQuestion(values, question);
				// Every row whose question_content equals this question's content is overwritten
				// with all of its fields; if none match, nothing is inserted.
				db.update(tablename, values, DBHelper.KEY_QUESTION_CONTENT
						+ "=?", new String[] { question.questionContent
						+ "" });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/*
	 * 将一个question放入到contentvalues中
	 */
	private void putQuestion(ContentValues values, Question question) {
		values.put(DBHelper.KEY_QUESTION_ID, Integer.valueOf(question.questionId));
		values.put(DBHelper.KEY_CHAPTER_ID, Integer.valueOf(question.chapterId));
		values.put(DBHelper.KEY_QUESTION_TYPE, Integer.valueOf(question.questionType));
		values.put(DBHelper.KEY_OPTION_COUNT, Integer.valueOf(question.optionCount));
		values.put(DBHelper.KEY_QUESTION_INFO, question.questionInfo);
		values.put(DBHelper.KEY_QUESTION_CONTENT, question.questionContent);
		values.put(DBHelper.KEY_QUESTION_IMG, question.questionImg);
		values.put(DBHelper.KEY_OPTION_A, question.optionA);
		values.put(DBHelper.KEY_OPTION_B, question.optionB);
		values.put(DBHelper.KEY_OPTION_C, question.optionC);
		values.put(DBHelper.KEY_OPTION_D, question.optionD);
		values.put(DBHelper.KEY_OPTION_E, question.optionE);
		values.put(DBHelper.KEY_OPTION_F, question.optionF);
		values.put(DBHelper.KEY_QUESTION_ANSWER, question.questionAnswer);
		values.put(DBHelper.KEY_QUESTION_SCORE, question.questionScore);
		values.put(DBHelper.KEY_QUESTION_NOTE, question.questionNote);
		values.put(DBHelper.KEY_QUESTION_LEVEL, question.questionLevel);
		try {
			// Each image name is followed by ';', e.g. [x.png, y.png] becomes "x.png;y.png;",
			// which getQuestionInCursor splits back; a null array is stored as "".
			String q_images = "";
			if (question.questionImgs != null) {
				for (int i = 0; i < question.questionImgs.length; i++) {
					q_images += question.questionImgs[i] + ";";
				}
			}
			values.put(DBHelper.KEY_QUESTION_IMAGES, q_images);

			String a_images = "";
			if (question.answerImgs != null) {
				for (int i = 0; i < question.answerImgs.length; i++) {
					a_images += question.answerImgs[i] + ";";
				}
			}
			values.put(DBHelper.KEY_ANSWER_IMAGES, a_images);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
