/*
 * Looks up a user's Favorite rows in the "mybb2" persistence unit. It returns an empty list rather
 * than null when nothing is found.
 */
package com.ralberex.persistence.dao.favorites;

import com.ralberex.persistence.entities.favorites.Favorite;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("favoritesDao")
public class FavoritesDao implements IFavoritesDao {

	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	@Override
	public List<Favorite> getFavorites(long userId) {

		Query q = entityManager.createQuery("select f from Favorite f where f.userId = :userId");
		q.setParameter("userId", userId);
		List<Favorite> favorites = null;
		// NoResultException is caught here and leaves favorites null, so the empty-list branch
		// below handles it.
		try {
			favorites = q.getResultList();
		} catch (NoResultException nre) {
			// no problem.
		}
		if(favorites == null){
			// The returned empty list is immutable.
			return Collections.<Favorite>emptyList();
		}
		return favorites;
	}
}
