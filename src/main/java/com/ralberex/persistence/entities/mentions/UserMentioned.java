/*
 * Carries a mentioned user as a plain serializable value, not an entity; the constructor sets all
 * four fields and nothing changes them afterwards.
 */
package com.ralberex.persistence.entities.mentions;

import java.io.Serializable;

/**
 * A mentioned user: id, slug, username and real name.
 */
public class UserMentioned implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Number accepts any boxed numeric type; read it with longValue or similar.
     */
    private Number userId;
    private String slug;
    private String username;
    private String realName;

    public UserMentioned(Number userId, String slug, String username, String realName) {
        this.userId = userId;
        this.slug = slug;
        this.username = username;
        this.realName = realName;
    }

    public Number getUserId() {
        return userId;
    }

    public String getSlug() {
        return slug;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }
}
