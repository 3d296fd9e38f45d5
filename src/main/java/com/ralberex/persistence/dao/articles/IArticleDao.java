/*
 * Contract for article reads by id, id list, paged section and URL, plus one write that sets the
 * three related-article values of the article with a given URL.
 */
package com.ralberex.persistence.dao.articles;

import com.ralberex.persistence.entities.articles.Article;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface IArticleDao {

    Article findById(Integer articleId) throws PersistenceException;

    List<Article> findByIds(List<Integer> articleIds) throws PersistenceException;

    List<Article> findBySection(String mainSection, String subSection,
            Integer startRow, Integer numRows) throws PersistenceException;

    Article findByUrl(String url);

    Boolean updateRelatedArticles(String url, String r1, String r2, String r3);
}
