/*
 * Maps rows of the GroupAvatarPhotos table, each naming one photo of one group through a composite
 * key, with a main-photo flag and a userId. The @Id on the getter gives property access, so the
 * provider reads and writes state through the get and set pairs.
 */
package com.ralberex.persistence.entities.bodygroups;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "GroupAvatarPhotos", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class BodyGroupAvatar implements Serializable {

    private BodyGroupAvatarKey bodyGroupAvatarKey;

    @Column(name = "isMain")
    private boolean isMain;

    private long userId;

    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "photoId", insertable = false, updatable = false)
    private List<BodyGroupAvatarPhoto> photos;

    @Id
    public BodyGroupAvatarKey getBodyGroupAvatarKey() {
        return bodyGroupAvatarKey;
    }

    public void setBodyGroupAvatarKey(BodyGroupAvatarKey bodyGroupAvatarKey) {
        this.bodyGroupAvatarKey = bodyGroupAvatarKey;
    }

    /**
     * The names getIsMain and setIsMain give the property the name isMain, which matches its
     * column.
     */
    public boolean getIsMain() {
        return isMain;
    }

    public void setIsMain(boolean main) {
        isMain = main;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
