/*
 * Serializable question record that is passed between screens in Intent extras. Besides the stored
 * content, answer, score and type code, it carries the user's choice in myAnswer and the result
 * flags faved and right.
 */
package com.quanoto.exam.model;

import java.io.Serializable;

public class Question implements Serializable{
    private static final long serialVersionUID = 6984170714225808608L;
	public int questionId;
	public String questionContent;
	public String optionA;
	public String optionB;
	public String optionC;
	public String optionD;
	public String optionE;
	public String optionF;
	
	public String questionAnswer;
	public String questionImg;
	public String questionInfo;
	public String questionNote;
	public String questionLevel;
	/**
	 * Kept as text; ExResultAvtivity parses it with Float.valueOf when the answer matches, so it
	 * must hold a number.
	 */
	public String questionScore;
	public int optionCount;
	public int questionType;
	
	public int chapterId;

	public String[] questionImgs;
	public String[] answerImgs;
	
	public String myAnswer;
	
	public boolean faved = false;
	public boolean right = false;
}
