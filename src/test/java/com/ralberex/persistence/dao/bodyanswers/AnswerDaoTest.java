/*
 * Seeds a question, a category and the link between them with native inserts, then saves, updates,
 * refreshes, lists and deletes one answer to that question through the answer DAO. Seeding, saving
 * and refreshing run inside a TransactionTemplate on txManager; reads, update and delete are
 * called outside it.
 */
package com.ralberex.persistence.dao.bodyanswers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.bodyanswers.Answer;

import java.util.Date;
import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class AnswerDaoTest extends ContextTest {

    @Autowired
    IAnswerDao answers;
    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;
    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Test
    public void answersToTheQuestionsOfACategoryAreSavedUpdatedRefreshedAndDeleted() {
        TransactionTemplate tx = new TransactionTemplate(txManager);
        // A single random id from 1 to Integer.MAX_VALUE is used as the question, category and
        // user id, so every lookup below uses the same value.
        long id = 1 + new Random().nextInt(Integer.MAX_VALUE);
        // The seed rows are committed before any DAO read, so its queries can see them.
        tx.executeWithoutResult(s -> {
            Rows.insert(entityManager, "insert into ep_questions (id, question) values (?, ?)", id, "How often do you train?");
            Rows.insert(entityManager, "insert into ep_categories (id, name) values (?, ?)", id, "Training");
            Rows.insert(entityManager, "insert into ep_category_questions (category_id, question_id) values (?, ?)", id, id);
        });
        assertTrue(answers.getAllCategories().stream().anyMatch(category -> category.getId() == id));
        assertEquals(id, answers.getQuestionsByCategory(id).get(0).getId());

        Answer answer = new Answer();
        answer.setUserId(id);
        answer.setQuestion(answers.getQuestionById(id));
        answer.setCustomAnswer("daily");
        answer.setLastUpdated(new Date());
        tx.executeWithoutResult(s -> answers.save(answer));
        answer.setCustomAnswer("weekly");
        // This call runs outside the template, yet the refresh below expects "weekly", so update
        // must write the change on its own.
        answers.update(answer);
        tx.executeWithoutResult(s -> {
            Answer stored = answers.getAnswerById(answer.getId());
            stored.setCustomAnswer("never");
            // refresh reloads the row from the database, so the unsaved "never" set just before is
            // discarded.
            answers.refresh(stored);
            assertEquals("weekly", stored.getCustomAnswer());
        });
        assertEquals(id, answers.getAnswersByUser(id).get(0).getQuestion().getId());
        assertTrue(answers.deleteAnswerById(answer.getId()));
        // A second delete of the same id must return false, so the boolean tells whether a row was
        // actually removed.
        assertFalse(answers.deleteAnswerById(answer.getId()));
        assertTrue(answers.getAnswersByUser(id).isEmpty());
    }
}
