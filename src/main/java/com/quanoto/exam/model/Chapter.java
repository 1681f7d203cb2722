/*
 * Serializable holder for chapter data; ChapterListActivity fills chapterName and questionCount,
 * and EXPointListActivity fills only chapterName.
 */
package com.quanoto.exam.model;

import java.io.Serializable;

public class Chapter implements Serializable{
	
    private static final long serialVersionUID = -3759008146234326457L;
    public int chapterId;
    public String chapterName;
    public int courseId;
    public int questionCount;
    
    public int currentId;
    public int chapterBegine;
    public int chapterEnd;

}
