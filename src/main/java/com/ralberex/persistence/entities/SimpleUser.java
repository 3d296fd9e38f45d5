/*
 * Carries only a user's id and slug, set once through the constructor and read back through the
 * getters. It is not an entity, so nothing persists it.
 */
package com.ralberex.persistence.entities;

import java.io.Serializable;

/**
 * A user's id and slug, built inside a query.
 */
public class SimpleUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String slug;

    public SimpleUser(Long id, String slug) {
        this.id = id;
        this.slug = slug;
    }

    public Long getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }
}
