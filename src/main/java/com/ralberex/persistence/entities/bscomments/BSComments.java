/*
 * Maps a profilecomments row for reading. Only getters exist, and the key has neither a generator
 * nor a setter, so new comments cannot be assembled through this class. Status is kept as a raw
 * string rather than an enum.
 */
package com.ralberex.persistence.entities.bscomments;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A comment left on a user's profile (userid) by whoadded; status is 'Visible' or 'Pending'
 * (unread).
 */
@Entity
@Table(name = "profilecomments", catalog = "mybb2")
public class BSComments implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "profilecommentsid")
    private Long id;

    @Column(name = "userid")
    private Long userId;

    @Column(name = "whoadded")
    private Long whoAdded;

    @Column(name = "status")
    private String status;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getWhoAdded() {
        return whoAdded;
    }

    public String getStatus() {
        return status;
    }
}
