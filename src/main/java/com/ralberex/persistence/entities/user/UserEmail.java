/*
 * Read-only JPA mapping of the user_emails table in another catalog: only email and emailType have
 * getters, and no field has a setter.
 */
package com.ralberex.persistence.entities.user;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One e-mail address of a user, one per type.
 */
@Entity
@Table(name = "user_emails", catalog = "mybb2")
public class UserEmail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "emailid")
    private Long id;

    /**
     * Mapped without an accessor, so callers cannot see through this class which user owns an
     * address.
     */
    @Column(name = "userid")
    private Long userId;

    @Column
    private String email;

    /**
     * Read from the type column as free text, not an enum.
     */
    @Column(name = "type")
    private String emailType;

    public String getEmail() {
        return email;
    }

    public String getEmailType() {
        return emailType;
    }
}
