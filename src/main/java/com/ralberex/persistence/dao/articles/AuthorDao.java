/*
 * Looks up a single author by exact name with a JPQL query on the writersApiPU unit.
 */
package com.ralberex.persistence.dao.articles;

import com.ralberex.persistence.entities.articles.Author;
import com.ralberex.persistence.exceptions.PersistenceException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

/**
 * Reads authors through the shared, transaction-scoped EntityManager of the writersApiPU unit.
 */
@Repository("authorDao")
public class AuthorDao implements IAuthorDao {

    @SuppressWarnings("JpaDataSourceORMInspection")
    @PersistenceContext(unitName = "writersApiPU")
    EntityManager em;


    @Override
    public Author findByName(String authorName) throws PersistenceException {
        String queryString = "SELECT o FROM Author o WHERE o.name = :authorName";
        TypedQuery<Author> query = em.createQuery(queryString, Author.class);
        query.setParameter("authorName", authorName);
        // getSingleResult throws NoResultException when no author has this name and
        // NonUniqueResultException when several share it; neither is caught here.
        return query.getSingleResult();
    }
}
