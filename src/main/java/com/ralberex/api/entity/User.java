/*
 * Holds a user's id, slug and name. Each field is marked with a run-time @CacheKey, so code
 * reading the marks by reflection can file one object under three keys. There are setters only,
 * and a null field stays null.
 */
package com.ralberex.api.entity;

import com.ralberex.cache.CacheKey;

import java.io.Serializable;

/**
 * The API's user; Cache.USER keeps it under its id, its slug and its name.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    @CacheKey(discriminator = CacheKey.Discriminator.ID)
    private Long id;

    @CacheKey(discriminator = CacheKey.Discriminator.SLUG)
    private String slug;

    @CacheKey(discriminator = CacheKey.Discriminator.NAME)
    private String name;

    public void setId(Long id) {
        this.id = id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setName(String name) {
        this.name = name;
    }
}
