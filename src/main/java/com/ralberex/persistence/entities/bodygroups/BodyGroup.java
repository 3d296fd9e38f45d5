/*
 * Maps one row of the Groups table to a JPA entity that holds the group's text profile, visibility
 * and moderation flags, a photoId and vbGroupId. The @Id sits on a field, so the provider reads
 * and writes the fields directly, and the getters and setters serve only other code. Members are
 * loaded lazily through their groupId column, and rows are held in Hibernate's second-level cache.
 */
package com.ralberex.persistence.entities.bodygroups;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * NONSTRICT_READ_WRITE takes no lock between a database update and the cache eviction, so another
 * session can briefly read the previous state of a group.
 */
@Entity
@Table(name = "Groups", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class BodyGroup implements Serializable {

    @Id
    @Column(name = "id")
    @GeneratedValue
    private long id;

    private String slug;
    private String name;
    private Date dateFounded;

    private String why;
    private String description;
    private String shortGoal;
    private String longGoal;
    private String commitment;

    /**
     * Java forbids a field named public, so the field is isPublic and the column name is given
     * explicitly.
     */
    @Column(name = "public")
    private boolean isPublic;
    /**
     * As primitives, this field and the flags below start as 0 or false on a new group rather than
     * null.
     */
    private int shortCategoryId;
    private boolean autoApprove;
    private boolean enableForumMsg;
    private boolean approveForumMsg;
    private boolean membersForumView;

    private long vbGroupId;

    private long photoId;

    /**
     * No mappedBy is given, so this side owns the link through the groupId column of the member
     * table. The list is filled on first access, which needs an open session; otherwise Hibernate
     * throws LazyInitializationException.
     */
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "groupId")
    private List<BodyGroupMember> members;

    /* Getters and Setters methods */

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDateFounded() {
        return dateFounded;
    }

    public void setDateFounded(Date dateFounded) {
        this.dateFounded = dateFounded;
    }

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortGoal() {
        return shortGoal;
    }

    public void setShortGoal(String shortGoal) {
        this.shortGoal = shortGoal;
    }

    public String getLongGoal() {
        return longGoal;
    }

    public void setLongGoal(String longGoal) {
        this.longGoal = longGoal;
    }

    public String getCommitment() {
        return commitment;
    }

    public void setCommitment(String commitment) {
        this.commitment = commitment;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getShortCategoryId() {
        return shortCategoryId;
    }

    public void setShortCategoryId(int shortCategoryId) {
        this.shortCategoryId = shortCategoryId;
    }

    public boolean isAutoApprove() {
        return autoApprove;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public boolean isEnableForumMsg() {
        return enableForumMsg;
    }

    public void setEnableForumMsg(boolean enableForumMsg) {
        this.enableForumMsg = enableForumMsg;
    }

    public boolean isApproveForumMsg() {
        return approveForumMsg;
    }

    public void setApproveForumMsg(boolean approveForumMsg) {
        this.approveForumMsg = approveForumMsg;
    }

    public boolean isMembersForumView() {
        return membersForumView;
    }

    public void setMembersForumView(boolean membersForumView) {
        this.membersForumView = membersForumView;
    }

    public long getVbGroupId() {
        return vbGroupId;
    }

    public void setVbGroupId(long vbGroupId) {
        this.vbGroupId = vbGroupId;
    }

    public List<BodyGroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<BodyGroupMember> members) {
        this.members = members;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }
}
