/*
 * Persists two favorites of different types for one random user, then expects getFavorites to
 * return both. Each result is mapped back to a FavoriteType through getTypeName.
 */
package com.ralberex.persistence.dao.favorites;

import static org.junit.Assert.assertEquals;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.favorites.Favorite;
import com.ralberex.persistence.entities.favorites.Favorite.FavoriteType;

import java.util.EnumSet;
import java.util.Random;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class FavoritesDaoTest extends ContextTest {

    @Autowired
    IFavoritesDao favorites;
    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;
    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Test
    public void favoritesComeBackWithTheirNames() {
        Random random = new Random();
        long userId = 1 + random.nextInt(Integer.MAX_VALUE);
        new TransactionTemplate(txManager).executeWithoutResult(s -> {
            // One favorite is stored for each of the two types, inside one committed transaction.
            for (FavoriteType type : EnumSet.of(FavoriteType.MAGAZINES, FavoriteType.WORKOUT_MUSIC)) {
                Favorite favorite = new Favorite();
                // Each favorite gets its own random id, set before persist.
                favorite.setId(1 + random.nextInt(Integer.MAX_VALUE));
                favorite.setUserId(userId);
                favorite.setTypeId(type.getId());
                entityManager.persist(favorite);
            }
        });
        // getTypeName is called with the entity's own type id and compared against FavoriteType
        // constants as a set, so the order of results is ignored.
        assertEquals(EnumSet.of(FavoriteType.MAGAZINES, FavoriteType.WORKOUT_MUSIC), favorites.getFavorites(userId).stream()
                .map(favorite -> favorite.getTypeName(favorite.getTypeId())).collect(Collectors.toSet()));
    }
}
