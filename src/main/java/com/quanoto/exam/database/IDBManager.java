/*
 * Declares the two table-named question operations DBManager implements: read all rows, update
 * one.
 */
package com.quanoto.exam.database;

import com.quanoto.exam.model.Question;

import java.util.List;

public interface IDBManager {
	public List<Question> getAllQuestions(String tablename);
	public void updateQuestion(String tablename ,Question question);
}
