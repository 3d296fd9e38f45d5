/*
 * Reads and writes Answer, Question and Category entities of the "mybb2" persistence unit. It
 * offers primary-key lookups, JPQL queries for all categories, for one category's questions and
 * for one user's answers, and save, update, refresh and delete of single answers. Only update and
 * deleteAnswerById carry @Transactional naming "mybb2"; the other methods run in whatever
 * transaction the caller provides.
 */
package com.ralberex.persistence.dao.bodyanswers;

import com.ralberex.persistence.entities.bodyanswers.Answer;
import com.ralberex.persistence.entities.bodyanswers.Category;
import com.ralberex.persistence.entities.bodyanswers.Question;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository( "answerDAO" )


public class AnswerDao implements IAnswerDao {

	@PersistenceContext( unitName = "mybb2" )
	private EntityManager entityManager;
	@Override
	public Answer getAnswerById( long id ) {
		return entityManager.find( Answer.class, id);
	}

	@Override
	public Question getQuestionById( long questionId ) {
		return entityManager.find(Question.class, questionId);
	}

	@Override
	public List< Category > getAllCategories() {


		Query q = entityManager.createQuery("select c from Category c");
		return q.getResultList();
	}

	@Override
	public java.util.List< Question > getQuestionsByCategory( long categoryId ) {

		// Selects the questions collection of the matching category, so an unknown category id
		// gives no rows. The null check below returns a fresh empty list.
		Query q = entityManager.createQuery("select c.questions from Category c where c.id = :categoryId");
		q.setParameter("categoryId", categoryId);

		java.util.List<Question> questions = q.getResultList();

		if(null == questions){

			return new ArrayList<Question>();
		}

		return questions;
	}

	@Override
	public java.util.List< Answer > getAnswersByUser( long userId ) {

		// The numeric id is written into the query text instead of being bound, so each user id
		// produces a different query string.
		Query q = entityManager.createQuery("select a from Answer a where a.userId = " + userId);
		return q.getResultList();
	}


	@Override
	public void save( Answer answer ) {

		entityManager.persist(answer);
	}

	@Override
	@Transactional("mybb2")
	public boolean deleteAnswerById(long id) {
		// A bulk JPQL delete skips the persistence context: an Answer already loaded there is not
		// marked removed. The method returns true only when at least one row was deleted.
		Query q = entityManager.createQuery("delete from Answer a where a.id = :id");
		q.setParameter("id", id);
		int num = q.executeUpdate();
		return num > 0;
	}

	@Override
	@Transactional("mybb2")
	public void update(Answer answer) {

		entityManager.merge(answer);

	}

	@Override
	public void refresh( Answer answer ) {

		// Overwrites the answer's fields with the current database state; the answer must already
		// be managed by this entity manager.
		entityManager.refresh( answer );

	}
}
