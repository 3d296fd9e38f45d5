/*
 * Maps a row of profilefavorites in the mybb2 catalog: one favorite value of one user, tagged by a
 * numeric type id. The entity is cached with Hibernate's nonstrict read-write strategy. The nested
 * FavoriteType enum translates between those ids and its constants. getName accepts 1 to 3 and 5
 * to 10, and any other id, 4 included, yields ARTICLES.
 */
package com.ralberex.persistence.entities.favorites;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * This class maps to the profilefavorites table.
 */
@Entity
@Table(name = "profilefavorites", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Favorite implements Serializable, IMappedPersistenceEntity {
    /**
     * The mapped fields have package-private access, so classes in this package can read and write
     * them without the accessors.
     */
    @Id
    @Column(name = "profilefavoritesid")
    long id;
    @Column(name = "userid")
    long userId;
    /**
     * Numeric code that FavoriteType.getName turns into a constant. The enum's ids are 1 to 3 and
     * 5 to 10.
     */
    @Column(name = "profilefavoritestypeid")
    int typeId;
    /**
     * Free text whose meaning depends on typeId. Nothing here checks it against the type.
     */
    @Column(name = "value")
    String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Uses only the argument, never this entity's own typeId field, so a caller wanting this row's
     * type must pass getTypeId().
     */
    public FavoriteType getTypeName(int typeId) {
        return FavoriteType.getName(typeId);
    }

    public static enum FavoriteType {
        ARTICLES,
        BODYPARTS,
        HOBBIES,
        MAGAZINES,
        HEALTHY_FOODS,
        CHEAT_FOODS,
        FITNESS_BOOKS,
        WORKOUT_MUSIC,
        SUPPLEMENTS;

        /**
         * The switch unboxes id, so a null argument throws NullPointerException. Example:
         * getName(9) returns WORKOUT_MUSIC, and getName(4) falls to the default and returns
         * ARTICLES.
         */
        public static FavoriteType getName(Integer id) {
            switch (id) {
                case (1):
                    return ARTICLES;
                case (2):
                    return BODYPARTS;
                case (3):
                    return HOBBIES;
                case (5):
                    return MAGAZINES;
                case (6):
                    return HEALTHY_FOODS;
                case (7):
                    return CHEAT_FOODS;
                case (8):
                    return FITNESS_BOOKS;
                case (9):
                    return WORKOUT_MUSIC;
                case (10):
                    return SUPPLEMENTS;
                default:
                    return ARTICLES;
            }
        }

        /**
         * Inverse of getName for each of the nine constants, so getName(c.getId()) returns c for
         * every constant c.
         */
        public Integer getId() {
            switch (this) {
                case ARTICLES:
                    return 1;
                case BODYPARTS:
                    return 2;
                case HOBBIES:
                    return 3;
                case MAGAZINES:
                    return 5;
                case HEALTHY_FOODS:
                    return 6;
                case CHEAT_FOODS:
                    return 7;
                case FITNESS_BOOKS:
                    return 8;
                case WORKOUT_MUSIC:
                    return 9;
                case SUPPLEMENTS:
                    return 10;
                default:
                    return 7;

            }

        }
    }
}
