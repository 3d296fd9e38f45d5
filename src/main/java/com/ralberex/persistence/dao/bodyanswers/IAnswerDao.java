/*
 * Contract for reading answers, questions and categories and for saving, updating, refreshing and
 * deleting single answers. AnswerDao implements it against the "mybb2" persistence unit.
 */
package com.ralberex.persistence.dao.bodyanswers;

import com.ralberex.persistence.entities.bodyanswers.Answer;
import com.ralberex.persistence.entities.bodyanswers.Category;
import com.ralberex.persistence.entities.bodyanswers.Question;

import java.util.List;

public interface IAnswerDao {

	public Answer getAnswerById(long id);

	public Question getQuestionById(long questionId);

	public java.util.List <Category> getAllCategories();

	public java.util.List <Question> getQuestionsByCategory(long categoryId);

	public java.util.List <Answer> getAnswersByUser(long userId);

	public void save(Answer answer);

	public void update(Answer answer);

	public void refresh(Answer answer);

	/**
	 * Returns true when at least one answer row with that id was deleted.
	 */
	public boolean deleteAnswerById(long id);
}
