/*
 * Result mapping for native queries that return a userId and a count per row; it names no table.
 */
package com.ralberex.persistence.entities.user;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A user id with a count, the result row of native counting queries (columns userId and count).
 */
@Entity
public class UserCount implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "userId")
    private Long userId;

    @Column(name = "count")
    private Long count;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
