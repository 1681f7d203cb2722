package com.quanoto.exam.model;

/**
 * question test type
 * Integer codes stored in Question.questionType.
 */
public class QuestionType {
	/**
	 * single option quesiton type
	 */
	public static final int SINGLE_OPTION = 1;
	public static final int MULTI_OPTION = 2;
	public static final int YESORNO = 3;
	public static final int OTHER = 4;
}
