/*
 * Maps mybb2.user_memberships with a database-generated id, a user id and a group id. Only the
 * user id can be read back, and with no setters, instances come from loaded rows.
 */
package com.ralberex.persistence.entities.membership;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A user's membership in one group.
 */
@Entity
@Table(name = "user_memberships", catalog = "mybb2")
public class UserMembership implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY: the key is assigned on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "membershipid")
    private Long id;

    @Column(name = "userid")
    private Long userId;

    @Column(name = "groupid")
    private Integer groupId;

    public Long getUserId() {
        return userId;
    }
}
