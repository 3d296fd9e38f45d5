/*
 * Maps a row of GroupMembers, keyed by a user-and-group key; these are the rows that
 * BodyGroup.members loads by groupId. The @Id on the getter gives property access, so every get
 * and set pair here is persisted, and rows go into the second-level cache.
 */
package com.ralberex.persistence.entities.bodygroups;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "GroupMembers", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class BodyGroupMember implements Serializable {

    private BodyGroupMemberKey bodyGroupMemberKey;

    private long invitedById;
    private String joinReason;
    /**
     * Unlike the invite's seconds column, the join date maps directly to a Date.
     */
    private Date joinDate;
    private int memberTypeId;

    @Id
    public BodyGroupMemberKey getBodyGroupMemberKey() {
        return bodyGroupMemberKey;
    }

    public void setBodyGroupMemberKey(BodyGroupMemberKey bodyGroupMemberKey) {
        this.bodyGroupMemberKey = bodyGroupMemberKey;
    }

    public long getInvitedById() {
        return invitedById;
    }

    public void setInvitedById(long invitedById) {
        this.invitedById = invitedById;
    }

    public String getJoinReason() {
        return joinReason;
    }

    public void setJoinReason(String joinReason) {
        this.joinReason = joinReason;
    }

    public Date getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(Date joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * As a primitive int, the member type starts at 0 on a new member.
     */
    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberType) {
        this.memberTypeId = memberType;
    }
}
