/*
 * A composite key value pairing a user id with a group id. equals and hashCode both use the two
 * parts, so two keys holding the same pair match in sets, in maps and in the persistence context.
 */
package com.ralberex.persistence.entities.bodygroups;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * Composite identifier of a group membership: the user and the group.
 */
@Embeddable
public class BodyGroupMemberKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private Long groupId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // plain key, even when the ids are the same.
        if (o == null || getClass() != o.getClass()) return false;
        BodyGroupMemberKey that = (BodyGroupMemberKey) o;
        return Objects.equals(userId, that.userId) && Objects.equals(groupId, that.groupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, groupId);
    }
}
