/*
 * Static fields shared across the app: AppInit fills the screen, course and chapter values at
 * startup, the adapters read them, and the constants name the preference file and its keys.
 */
package com.quanoto.exam.util;

public class AppConfig {
	public static float screenDensity; //屏幕密度
	public static int screenHeight; //屏幕高
	public static int screenWidth; //屏幕宽
	public static String[] chapterNames; //目录名称列表
	public static String currentCourse; //当前科目
	public static boolean nightMode = false; //夜间模式
	
	/**
	 * The preference file that SimListAdapter opens in private mode.
	 */
	public static final String PREF_NAME = "quanoto"; //preference
	public static final String KEY_VIEW_QUESTION = "view"; //查看模式标识
	public static final String KEY_EXAM_COUNT = "exam"; // 次数标识
	public static final String KEY_DOC_PROG = "progress"; //题库行数标识
	public static final String KEY_DOC_OFFSET = "offset"; //偏移值标识
}
