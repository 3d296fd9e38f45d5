/*
 * Tests the article and author DAOs against rows written with plain JDBC through the
 * writersApiPUDataSource pool. An author row in mainpage and an article row that names it are
 * inserted, then read back by URL, by id and by author name, and the article's related fields are
 * changed through the DAO. A random key keeps the names and URL apart from earlier runs.
 */
package com.ralberex.persistence.dao.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.articles.Article;

import java.util.Arrays;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class ArticleDaoTest extends ContextTest {

    @Autowired IArticleDao articles;
    @Autowired IAuthorDao authors;
    @Autowired @Qualifier("writersApiPUDataSource") DataSource writers;

    @Test
    public void articlesAreFoundWithTheirAuthorAndRelatedArticlesChange() {
        // Each JdbcTemplate update here runs outside any Spring transaction, so its row is already
        // visible to the DAOs that read it.
        JdbcTemplate jdbc = new JdbcTemplate(writers);
        String key = UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO mainpage (Name, Title) VALUES (?, 'Coach')", "writer " + key);
        jdbc.update("INSERT INTO articles (Name, Writer, URL, Related1) VALUES ('Squats', ?, ?, 'old')", "writer " + key, "squats-" + key);

        assertEquals("old", articles.findByUrl("squats-" + key).getRelated1());
        assertTrue(articles.updateRelatedArticles("squats-" + key, "a", "b", "c"));
        Article article = articles.findByUrl("squats-" + key);
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(article.getRelated1(), article.getRelated2(), article.getRelated3()));
        int id = article.getId().intValue();
        assertEquals("squats-" + key, articles.findById(id).getURL());
        // An unknown id gives null rather than an exception, and findByIds skips it, giving one
        // result.
        assertNull(articles.findById(-1));
        assertEquals(1, articles.findByIds(Arrays.asList(id, -1)).size());
        assertEquals("Coach", authors.findByName(article.getWriter()).getTitle());

        // The title is changed directly after the first lookup, and the second lookup must return
        // the new value rather than a stale one.
        jdbc.update("UPDATE mainpage SET Title = 'Head coach' WHERE Name = ?", "writer " + key);
        assertEquals("Head coach", authors.findByName(article.getWriter()).getTitle());
    }
}
