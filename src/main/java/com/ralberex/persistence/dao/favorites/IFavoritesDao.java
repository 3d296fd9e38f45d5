/*
 * Contract for fetching all Favorite rows of one user.
 */
package com.ralberex.persistence.dao.favorites;

import com.ralberex.persistence.entities.favorites.Favorite;

import java.util.List;

public interface IFavoritesDao {

	List<Favorite> getFavorites(long userId);

}
