/*
 * String constants for content categories. EX_POINT names the asset folder
 * course/<course>/ex_point and selects DocViewActivity's heading, and MY_FAV is the table
 * AnalysisActivity counts favorites from.
 */
package com.quanoto.exam.model;

public class Dir {
	public static final String CHAPTER = "chapter";
	public static final String OUT_LINE = "outline";
	public static final String QA = "qa";
	public static final String PREVIOUS = "previous";
	public static final String EX_POINT = "ex_point";
	public static final String SIMULATE = "simulate";
	
	public static final String WRONG = "wrong";
	public static final String MY_FAV = "fav";
}
