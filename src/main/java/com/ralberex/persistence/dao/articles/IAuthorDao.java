/*
 * Contract for fetching one author by name.
 */
package com.ralberex.persistence.dao.articles;

import com.ralberex.persistence.entities.articles.Author;
import com.ralberex.persistence.exceptions.PersistenceException;

public interface IAuthorDao {

    Author findByName(String authorName) throws PersistenceException;

}
