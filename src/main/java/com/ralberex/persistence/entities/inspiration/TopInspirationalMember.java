/*
 * Holds one result row of a native query. With no @Table, columns are matched by label, so the
 * select list must supply inspiresId, total, userid, slug, username, realname and fs_path. There
 * are only getters, so nothing changes a row after it is mapped.
 */
package com.ralberex.persistence.entities.inspiration;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A member ranked by how many users they inspire; the result row of a native query, one per
 * inspiresId.
 */
@Entity
public class TopInspirationalMember implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * inspiresId is the key, so the query must return it once per row; repeated values within one
     * persistence context resolve to the same instance.
     */
    @Id
    @Column(name = "inspiresId")
    private Long inspiresId;

    /**
     * A boxed Long, so a null count from the query stays null.
     */
    @Column(name = "total")
    private Long total;

    @Column(name = "userid")
    private Long userId;

    @Column(name = "slug")
    private String slug;

    @Column(name = "username")
    private String username;

    @Column(name = "realname")
    private String realName;

    @Column(name = "fs_path")
    private String fsPath;

    public Long getInspiresId() {
        return inspiresId;
    }

    public Long getTotal() {
        return total;
    }

    public Long getUserId() {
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

    public String getFsPath() {
        return fsPath;
    }
}
