/*
 * Maps mybb2.PreferencesUser as one row per user and preference, holding the value as text. The id
 * is database-generated, and every column has a getter and setter.
 */
package com.ralberex.persistence.entities.profile;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One preference value of a user, a row of mybb2.PreferencesUser; the preference id is a PrefType's.
 */
@Entity
@Table(name = "PreferencesUser", catalog = "mybb2")
public class PreferencesUser implements Serializable, IMappedPersistenceEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Under IDENTITY the database assigns the key on insert, so a new row leaves it null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    @Column(name = "userid")
    private Long userId;

    /**
     * A plain Long, not a relation, so no other entity loads with the row.
     */
    @Column(name = "preferenceid")
    private Long preferenceId;

    /**
     * Stored as a String whatever the preference, so numbers or flags must be parsed by whoever
     * reads it.
     */
    @Column(name = "value")
    private String value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getPreferenceId() {
        return preferenceId;
    }

    public void setPreferenceId(Long preferenceId) {
        this.preferenceId = preferenceId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
