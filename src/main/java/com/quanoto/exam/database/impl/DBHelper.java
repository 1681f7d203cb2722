/*
 * Defines the SQLite file name, the column and table name constants, and the schema for the
 * question and offset tables. DBManager builds its helper from here and calls getWritableDatabase,
 * which opens the file and runs onOpen. onOpen then issues CREATE TABLE IF NOT EXISTS for the fav,
 * questionerror, note and offset tables. Because onCreate and onUpgrade do nothing, the tables
 * come into being on open rather than on creation. The statements run again on each open and leave
 * existing tables as they are. DBManager reads and writes columns only through the KEY_ constants
 * declared here.
 */
package com.quanoto.exam.database.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "quanoto.db";
	/**
	 * Maps the primary key to Android's standard _id column, the name that cursor adapters expect.
	 */
	public static final String KEY_ID = BaseColumns._ID;
	public static final String KEY_CHILD_ID = "child_id";
	public static final String KEY_GROUP_ID = "group_id";
	public static final String KEY_CHAPTER_ID = "chapter_id";
	public static final String KEY_COURSE_ID = "course_id";
	public static final String KEY_COURSE_NAME="course_name"
;
	public static final String KEY_PAPER_ID = "paper_id";
	public static final String KEY_PAPER_NAME="paper_name";
	public static final String KEY_DOC_ID = "doc_id";
	public static final String KEY_CHAPTER_NAME="chapter_name";
	public static final String KEY_CHAPTER_BEGIN = "chapter_begin";
	public static final String KEY_CHAPTER_END = "chapter_end";
	public static final String KEY_QUESTION_ID = "question_id";
	public static final String KEY_QUESTION_TYPE = "question_type";
	public static final String KEY_QUESTION_CONTENT = "question_content";  
	public static final String KEY_QUESTION_IMG = "question_img";
	public static final String KEY_PAPER_TIME = "paper_time";
	public static final String KEY_QUESTION_COUNT = "question_count";
	public static final String KEY_SCORE = "score";
	public static final String KEY_SCORE_MAX = "score_max";
	public static final String KEY_OPTION_COUNT = "option_count";
	public static final String KEY_OPTION_A = "option_a";
	public static final String KEY_OPTION_B = "option_b";
	public static final String KEY_OPTION_C = "option_c";
	public static final String KEY_OPTION_D = "option_d";
	public static final String KEY_OPTION_E = "option_e";
	public static final String KEY_OPTION_F = "option_f";
	public static final String KEY_QUESTION_ANSWER = "question_answer";
	public static final String KEY_QUESTION_NOTE = "question_note";
	public static final String KEY_DOC_NAME = "doc_NAME";
	public static final String KEY_DOC_TYPE = "doc_type";
	public static final String KEY_DOC_REL_PATH = "doc_rel_path";
	public static final String KEY_QUESTION_INFO = "question_info";
	public static final String KEY_SCORE_PASS = "score_pass";
	public static final String KEY_TYPE_ID = "type_id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_CURRENT_ID = "current_id";
	public static final String KEY_QUESTION_SCORE = "question_score";
	public static final String KEY_QUESTION_LEVEL = "question_level";
	public static final String KEY_QUESTION_IMAGES = "question_images";
	public static final String KEY_ANSWER_IMAGES = "answer_images";
	public static final String KEY_SUBMIT="submit";
	public static final String KEY_TYPE_NAME = "type_name";
	public static final String KEY_OFFSET_DOCNAME = "doc_name";
	public static final String KEY_OFFSET_VALUE = "value";
	
	/**
	 * Table names that callers pass as tablename to DBManager methods; they are concatenated into
	 * SQL text there, so they must stay plain identifiers.
	 */
	public static final String TABLE_MY_FAV="fav";
	public static final String TABLE_QUESTIONERROR="questionerror";
	public static final String TABLE_NOTE="note";
	public static final String TABLE_OFFSET = "offset";
	public static final String TABLE_DOC_PROGRESS = "progress";
	public DBHelper(Context context) {
		
		// Schema version 1 with the default cursor factory; a higher number would route existing
		// databases through onUpgrade, which does nothing here.
		super(context, DB_NAME, null, 1);

	}

	/**
	 * Left empty because the tables are created in onOpen, which SQLiteOpenHelper also calls right
	 * after a fresh file has been created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	/**
	 * Runs on every open, so each CREATE below is guarded by IF NOT EXISTS; an existing table
	 * keeps its old columns, so adding a column here does not change a database already on a
	 * device.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		
		// Favorites table: the question_id and chapter_id plus every field putQuestion writes,
		// with _id autoincremented so ids are not reused after deletes.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MY_FAV + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ KEY_QUESTION_ID + " INTEGER, "
				+ KEY_CHAPTER_ID + " INTEGER, " 
				+ KEY_QUESTION_TYPE + " INTEGER, "
				+ KEY_OPTION_COUNT + " INTEGER, "
				+ KEY_QUESTION_INFO + " TEXT, " 
				+ KEY_QUESTION_CONTENT	+ " TEXT, "
				+ KEY_QUESTION_IMG + " TEXT, " 
				+ KEY_OPTION_A + " TEXT, " 
				+ KEY_OPTION_B + " TEXT, "
				+ KEY_OPTION_C + " TEXT, " 
				+ KEY_OPTION_D + " TEXT, " 
				+ KEY_OPTION_E + " TEXT, " 
				+ KEY_OPTION_F + " TEXT, " 
				+ KEY_QUESTION_ANSWER + " TEXT, " 
				+ KEY_QUESTION_IMAGES + " TEXT, " 
				+ KEY_ANSWER_IMAGES + " TEXT, " 
				+ KEY_QUESTION_NOTE + " TEXT, " 
				+ KEY_QUESTION_SCORE + " TEXT, " 
				+ KEY_QUESTION_LEVEL + " INTEGER)");
		
		// Wrong-answer table with the same column set as fav, so the one Question mapping in
		// DBManager reads and writes both.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_QUESTIONERROR + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ KEY_QUESTION_ID + " INTEGER, "
				+ KEY_CHAPTER_ID + " INTEGER, " 
				+ KEY_QUESTION_TYPE + " INTEGER, "
				+ KEY_OPTION_COUNT + " INTEGER, "
				+ KEY_QUESTION_INFO + " TEXT, " 
				+ KEY_QUESTION_CONTENT	+ " TEXT, "
				+ KEY_QUESTION_IMG + " TEXT, " 
				+ KEY_OPTION_A + " TEXT, " 
				+ KEY_OPTION_B + " TEXT, "
				+ KEY_OPTION_C + " TEXT, " 
				+ KEY_OPTION_D + " TEXT, " 
				+ KEY_OPTION_E + " TEXT, " 
				+ KEY_OPTION_F + " TEXT, " 
				+ KEY_QUESTION_ANSWER + " TEXT, " 
				+ KEY_QUESTION_IMAGES + " TEXT, " 
				+ KEY_ANSWER_IMAGES + " TEXT, " 
				+ KEY_QUESTION_NOTE + " TEXT, " 
				+ KEY_QUESTION_SCORE + " TEXT, " 
				+ KEY_QUESTION_LEVEL + " INTEGER)");
		// Note table, built from the same column constants as the two tables above.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ KEY_QUESTION_ID + " INTEGER, "
				+ KEY_CHAPTER_ID + " INTEGER, " 
				+ KEY_QUESTION_TYPE + " INTEGER, "
				+ KEY_OPTION_COUNT + " INTEGER, "
				+ KEY_QUESTION_INFO + " TEXT, " 
				+ KEY_QUESTION_CONTENT	+ " TEXT, "
				+ KEY_QUESTION_IMG + " TEXT, " 
				+ KEY_OPTION_A + " TEXT, " 
				+ KEY_OPTION_B + " TEXT, "
				+ KEY_OPTION_C + " TEXT, " 
				+ KEY_OPTION_D + " TEXT, " 
				+ KEY_OPTION_E + " TEXT, " 
				+ KEY_OPTION_F + " TEXT, " 
				+ KEY_QUESTION_ANSWER + " TEXT, " 
				+ " TEXT, " 
				+ KEY_QUESTION_IMAGES + " TEXT, " 
				+ KEY_ANSWER_IMAGES + " TEXT, " 
				+ KEY_QUESTION_NOTE + " TEXT, " 
				+ KEY_QUESTION_SCORE + " TEXT, " 
				+ KEY_QUESTION_LEVEL + " INTEGER)");
		// Offset table: pairs a document name with an integer value and holds none of the question
		// columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OFFSET + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ KEY_OFFSET_DOCNAME + " TEXT, "
				+ KEY_OFFSET_VALUE + " INTEGER)");
		
	}

}
