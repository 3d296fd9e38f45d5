/*
 * Maps one row of the thread table to a JPA entity. Its first post, last post and forum are loaded
 * as one-to-one associations through the firstpostid, lastpostid and forumid join columns. Most
 * columns pass straight through getters and setters. Only dateLine is converted: it is stored as
 * whole seconds and exposed as a java.util.Date built from milliseconds. toString prints that
 * converted date, so it shows null when the column is NULL.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Entity for a thread from the Forum db thread table.
 */
@Entity
@Table(name = "thread")
public class ForumThread implements Serializable {
    /**
     * A new instance holds 0 until the provider assigns the generated key on persist.
     */
    @Id
    @Column(name = "threadid")
    @GeneratedValue
    private long id;
    /**
     * No name is given, so the column is attach. The same default applies to notes, open, similar,
     * sticky, title, views and visible.
     */
    @Column
    private Integer attach;
    /**
     * Holds seconds since the epoch, because getDateLine multiplies it by 1000 before building a
     * Date. There is no Long getter, so the raw value is reachable only through that conversion.
     */
    @Column(name = "dateline")
    private Long dateLine;
    @Column(name = "deletedcount")
    private Long deletedCount;
    @Column(name = "hiddencount")
    private Long hiddenCount;
    @Column(name = "iconid")
    private Integer iconId;
    @Column
    private String notes;
    @Column
    private Integer open;
    @Column(name = "pollid")
    private Long pollId;
    @Column(name = "postuserid")
    private Long postUserId;
    @Column(name = "postusername")
    private String postUserName;
    @Column(name = "prefixid")
    private String prefixId;
    @Column(name = "replycount")
    private Long replyCount;
    @Column
    private String similar;
    @Column
    private Integer sticky;
    @Column(name = "taglist")
    private String tagList;
    @Column
    private String title;
    @Column
    private Long views;
    @Column
    private Integer visible;
    @Column(name = "votenum")
    private Integer voteNum;
    @Column(name = "votetotal")
    private Integer voteTotal;

    /**
     * All three associations use nullable join columns, so a thread with no matching post or forum
     * loads with null here. The key columns themselves are not mapped as separate fields.
     */
    @OneToOne
    @JoinColumn(name = "lastpostid", nullable = true)
    private Post lastPost;
    @OneToOne
    @JoinColumn(name = "firstpostid", nullable = true)
    private Post firstPost;

    /**
     * Joins on forumid to the Forum entity's generated key.
     */
    @OneToOne
    @JoinColumn(name = "forumid", nullable = true)
    private Forum forum;

    /**
     * Example: a stored 1500000000 becomes new Date(1500000000000). dateLine unboxes to long
     * before the multiplication, so the product is computed in long arithmetic and does not
     * overflow int range.
     */
    public Date getDateLine() {
        if (dateLine != null) {
            return new Date(dateLine * 1000);
        } else {
            return null;
        }
    }

    /**
     * Integer division drops the sub-second part: 1500000000999 ms is stored as 1500000000. A null
     * argument leaves the current value unchanged, so this setter never sets the column to NULL.
     */
    public void setDateLine(Date dateLine) {
        if (dateLine != null) {
            this.dateLine = dateLine.getTime() / 1000;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getAttach() {
        return attach;
    }

    public void setAttach(Integer attach) {
        this.attach = attach;
    }

    public Long getDeletedCount() {
        return deletedCount;
    }

    public void setDeletedCount(Long deletedCount) {
        this.deletedCount = deletedCount;
    }

    public Long getHiddenCount() {
        return hiddenCount;
    }

    public void setHiddenCount(Long hiddenCount) {
        this.hiddenCount = hiddenCount;
    }

    public Integer getIconId() {
        return iconId;
    }

    public void setIconId(Integer iconId) {
        this.iconId = iconId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Long getPollId() {
        return pollId;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }

    public Long getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(Long postUserId) {
        this.postUserId = postUserId;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public void setPostUserName(String postUserName) {
        this.postUserName = postUserName;
    }

    public String getPrefixId() {
        return prefixId;
    }

    public void setPrefixId(String prefixId) {
        this.prefixId = prefixId;
    }

    public Long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Long replyCount) {
        this.replyCount = replyCount;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public Integer getSticky() {
        return sticky;
    }

    public void setSticky(Integer sticky) {
        this.sticky = sticky;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getViews() {
        return views;
    }

    public void setViews(Long views) {
        this.views = views;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(Integer voteNum) {
        this.voteNum = voteNum;
    }

    public Integer getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(Integer voteTotal) {
        this.voteTotal = voteTotal;
    }

    /**
     * May return null when lastpostid matches no post.
     */
    public Post getLastPost() {
        return lastPost;
    }

    public void setLastPost(Post lastPost) {
        this.lastPost = lastPost;
    }

    /**
     * May return null when firstpostid matches no post.
     */
    public Post getFirstPost() {
        return firstPost;
    }

    public void setFirstPost(Post firstPost) {
        this.firstPost = firstPost;
    }

    /**
     * May return null when forumid matches no forum.
     */
    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    @Override
    public String toString() {
        // Reads the date through getDateLine, so it prints a Date rather than the raw seconds, or
        // null when none is stored.
        return "ForumThread{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", DateLine=" + getDateLine() +
                '}';
    }
}
