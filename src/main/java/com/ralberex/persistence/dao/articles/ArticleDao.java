/*
 * Reads articles for the writersApiPU unit with inline JPQL and writes related-article links with
 * native SQL. Single lookups treat a missing row differently: findById returns null, while
 * findByUrl lets getSingleResult throw. findBySection builds its WHERE clause from whichever
 * section arguments are non-null and pages the result, newest update first.
 */
package com.ralberex.persistence.dao.articles;

import com.ralberex.persistence.entities.articles.Article;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and writes articles through the shared, transaction-scoped EntityManager of the
 * writersApiPU unit.
 */
@Repository("articleDao")
public class ArticleDao implements IArticleDao {

    @SuppressWarnings("JpaDataSourceORMInspection")
    @PersistenceContext(unitName = "writersApiPU")
    EntityManager em;

    private static Logger log = LoggerFactory.getLogger(ArticleDao.class);

    /**
     * Both NoResultException and Spring's EmptyResultDataAccessException become null; a
     * NonUniqueResultException is not caught and reaches the caller.
     */
    @Override
    public Article findById(Integer articleId) throws PersistenceException {
        Article article = null;
        TypedQuery<Article> query = em.createQuery(
                "SELECT o FROM Article o where o.id = :id", Article.class);
        query.setParameter("id", articleId);
        try {
            article = query.getSingleResult();
        } catch (NoResultException ex) {
            article = null;
        } catch (EmptyResultDataAccessException ex) {
            article = null;
        }
        return article;
    }


    /**
     * Find articles by a list of article ids.
     */
    @Override
    public List<Article> findByIds(List<Integer> articleIds)
            throws PersistenceException {
        String queryString = "SELECT o FROM Article o WHERE o.id in (:ids)";
        TypedQuery<Article> query = em.createQuery(queryString, Article.class);
        query.setParameter("ids", articleIds);

        return query.getResultList();
    }

    @Override
    public List<Article> findBySection(String mainSection, String subSection,
            Integer startRow, Integer numRows) throws PersistenceException {

        // Builds the JPQL text piece by piece; with mainSection "news" and subSection null the
        // result is "SELECT o FROM Article o WHERE o.mainSection = :mainSection ORDER BY
        // o.updatedDate DESC".
        String queryString = "SELECT o FROM Article o WHERE";
        // With both sections null the WHERE would be empty, so an empty list is returned before
        // any query runs.
        if (null == mainSection && null == subSection) {
            log.info("Can't look up articles with null main section and subsection.");
            return new ArrayList<Article>(0);
        } else if (null != mainSection) {
            queryString += " o.mainSection = :mainSection";
            if (null != subSection) {
                queryString += " and o.subSection = :subSection";
            }
        } else if (null != subSection) {
            queryString += " o.subSection = :subSection";
        }
        queryString += " ORDER BY o.updatedDate DESC";
        TypedQuery<Article> query = em.createQuery(queryString, Article.class);
        // Parameters are bound under the same null checks as the clauses, so only names present in
        // the query text are set.
        if (null != mainSection) {
            query.setParameter("mainSection", mainSection);
        }
        if (null != subSection) {
            query.setParameter("subSection", subSection);
        }
        // startRow and numRows are unboxed here, so a null for either throws NullPointerException;
        // startRow 20 with numRows 10 yields the 21st to 30th newest articles.
        query.setFirstResult(startRow);
        query.setMaxResults(numRows);

        return query.getResultList();
    }

    @Override
    public Article findByUrl(String url) {
        String queryString =         "SELECT o FROM Article o WHERE o.URL = :url";
        TypedQuery<Article> query = em.createQuery(queryString, Article.class);
        query.setParameter("url", url);

        // getSingleResult throws NoResultException when no article has this URL and
        // NonUniqueResultException when several do, unlike findById which returns null.
        return query.getSingleResult();

    }

    /**
     * Native SQL against writers.articles goes around the persistence context, so Articles already
     * loaded in the same transaction keep their old related values. NESTED runs in a savepoint when
     * a transaction exists.
     * Returns true when at least one row changed.
     */
    @Override
    @Transactional(value = "writersTxManager", propagation = Propagation.NESTED, isolation = Isolation.DEFAULT)
    public Boolean updateRelatedArticles(String url, String r1, String r2, String r3)
    {
        final String q = "UPDATE writers.articles SET Related1=:r1, Related2=:r2, Related3=:r3 WHERE url=:url";
        Query query = em.createNativeQuery(q);
        query.setParameter("url", url);
        query.setParameter("r1", r1);
        query.setParameter("r2", r2);
        query.setParameter("r3", r3);

        return query.executeUpdate() > 0;
    }
}
