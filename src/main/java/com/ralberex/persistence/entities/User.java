/*
 * Maps a member's account row. The database identity column assigns the key on insert, and only
 * getId exposes it because there is no setter. Columns without an explicit name take the field's
 * name, so renaming a field here changes the column it maps to. Login data (password, salt) and
 * activity times sit alongside profile fields such as slug and groupid.
 */
package com.ralberex.persistence.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A member's account row in mybb2.user. Times (lastactivity, lastLogin) are seconds since the epoch.
 */
@Entity
@Table(name = "user", catalog = "mybb2")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is null until the insert assigns it, so an unsaved user prints as User[null, name].
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "userid")
    private Long id;

    @Column
    private String username;

    @Column
    private String slug;

    @Column
    private String email;

    @Column
    private String password;

    @Column
    private String salt;

    /**
     * These fields are boxed, so a column with no value reads back as null rather than 0, and
     * callers that unbox them must check first.
     */
    @Column
    private Long bodyspaceHits;

    @Column
    private Long lastactivity;

    @Column
    private Long lastLogin;

    @Column
    private Integer groupid;

    @Column
    private String status;

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setBodyspaceHits(Long bodyspaceHits) {
        this.bodyspaceHits = bodyspaceHits;
    }

    public Long getLastactivity() {
        return lastactivity;
    }

    public Long getLastLogin() {
        return lastLogin;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints only the key and the username, for example User[7, name], so the email, password and
     * salt never appear in the output.
     */
    @Override
    public String toString() {
        return "User[" + id + ", " + username + "]";
    }
}
