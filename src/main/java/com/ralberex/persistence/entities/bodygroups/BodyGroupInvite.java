/*
 * Maps a row of PendingGroupMembers, keyed by the same user-and-group key type that membership
 * uses. The key is null after the two-argument constructor, so the id accessors create it on write
 * and return null on read. The group id column is written only through the key, and the bodyGroup
 * association just reads it back. The date is kept as whole seconds and converted to and from Date
 * in its accessors.
 */
package com.ralberex.persistence.entities.bodygroups;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "PendingGroupMembers", catalog = "mybb2")
public class BodyGroupInvite {

    @Id
    private BodyGroupMemberKey bodyGroupMemberKey;

    @NotNull
    @Column(nullable = false, name = "invitedById")
    private Long invitedByUserId;

    /**
     * Because insertable and updatable are false, setBodyGroup never changes the stored group id,
     * so setGroupId must be called as well.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "groupId", insertable = false, updatable = false)
    private BodyGroup bodyGroup;

    @Column(name = "joinReason")
    private String inviteComment;

    @Column(name = "joinDate")
    private Long invitationDate;

    private Boolean approved;

    public BodyGroupInvite() {
        bodyGroupMemberKey = new BodyGroupMemberKey();
    }

    /**
     * This constructor leaves the key null. setUserId and setGroupId create it, and neither value
     * is taken from bodyGroup.
     */
    public BodyGroupInvite(Long invitedByUserId, BodyGroup bodyGroup) {
        this.invitedByUserId = invitedByUserId;
        this.bodyGroup       = bodyGroup;
    }

    public BodyGroupMemberKey getBodyGroupMemberKey() {
        return bodyGroupMemberKey;
    }

    public void setBodyGroupMemberKey(BodyGroupMemberKey bodyGroupMemberKey) {
        this.bodyGroupMemberKey = bodyGroupMemberKey;
    }

    public void setUserId(Long userId) {
        if (this.bodyGroupMemberKey == null)
            this.bodyGroupMemberKey = new BodyGroupMemberKey();

        this.bodyGroupMemberKey.setUserId(userId);
    }

    public Long getUserId() {
        if (this.bodyGroupMemberKey == null)
            return null;

        return this.bodyGroupMemberKey.getUserId();
    }

    public void setGroupId(Long groupId) {
        if (this.bodyGroupMemberKey == null)
            this.bodyGroupMemberKey = new BodyGroupMemberKey();

        this.bodyGroupMemberKey.setGroupId(groupId);
    }

    public Long getGroupId() {
        if (this.bodyGroupMemberKey == null)
            return null;

        return this.bodyGroupMemberKey.getGroupId();
    }

    public Long getInvitedByUserId() {
        return invitedByUserId;
    }

    public void setInvitedByUserId(Long invitedByUserId) {
        this.invitedByUserId = invitedByUserId;
    }

    public BodyGroup getBodyGroup() {
        return bodyGroup;
    }

    public void setBodyGroup(BodyGroup bodyGroup) {
        this.bodyGroup = bodyGroup;
    }

    public String getInviteComment() {
        return inviteComment;
    }

    public void setInviteComment(String inviteComment) {
        this.inviteComment = inviteComment;
    }

    // Stored as seconds since the epoch
    public Date getInvitationDate() {
        // For example, a stored 1500000000 becomes a Date at 1500000000000 milliseconds.
        return invitationDate == null ? null : new Date(invitationDate * 1000L);
    }

    public void setInvitationDate(Date invitationDate) {
        // A null date is ignored and the old value is kept. Milliseconds are cut off, so
        // 1500000000999 ms is stored as 1500000000.
        if (invitationDate != null)
            this.invitationDate = invitationDate.getTime() / 1000L;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }
}
