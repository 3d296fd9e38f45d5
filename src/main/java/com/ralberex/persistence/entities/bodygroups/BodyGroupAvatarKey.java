/*
 * Composite key embedded in avatar rows, pairing a groupId and a photoId; together they pick out
 * one row.
 */
package com.ralberex.persistence.entities.bodygroups;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class BodyGroupAvatarKey implements Serializable {

    private long groupId;
    private long photoId;

    /**
     * JPA needs this no-argument constructor to build keys when it loads rows.
     */
    public BodyGroupAvatarKey(){}

    /**
     * Fills both parts at once, for example to look up one avatar by group and photo.
     */
    public BodyGroupAvatarKey(long groupId, long photoId) {
        this.groupId = groupId;
        this.photoId = photoId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }
}
