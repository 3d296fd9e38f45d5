/*
 * Maps one row of the forum table to a JPA entity. Its columns are exposed one-to-one through
 * plain getters and setters with no logic or validation. The primary key is generated by the
 * persistence provider. Every other column uses a wrapper type, so an SQL NULL loads as Java null.
 * The @Table annotation names no catalog, so the table is resolved against the connection's
 * default schema. ForumThread refers to this entity through its forumid join column. Unlike Video
 * and Favorite, this class does not implement IMappedPersistenceEntity.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 *  The table in the Forum db where the forum data is stored.
 */
@Entity
@Table(name = "forum")
public class Forum implements Serializable {
    /**
     * A new instance holds 0 until the provider assigns the generated key on persist. Being a
     * primitive long, it cannot express a missing key.
     */
    @Id
    @Column(name = "forumid")
    @GeneratedValue
    private long id;
    /**
     * An explicit column name is given here because the lowercase column name differs from the
     * camelCase field name. The same holds for each named column below.
     */
    @Column(name = "defaultsortfield")
    private String defaultSortField;
    /**
     * No name is given, so the column name defaults to the field name, description. The same rule
     * applies to link, options and title.
     */
    @Column
    private String description;
    /**
     * Nothing in this class keeps description_clean in step with description. Each is written only
     * through its own setter.
     */
    @Column(name = "description_clean")
    private String descriptionClean;
    @Column(name = "displayorder")
    private Integer displayOrder;
    @Column(name = "imageprefix")
    private String imagePrefix;
    @Column(name = "lasticonid")
    private Integer lastIconId;
    /**
     * Held as Integer, while lastPostId and lastThreadId below are Long. Each Java type bounds the
     * values that field can hold.
     */
    @Column(name = "lastpost")
    private Integer lastPost;
    @Column(name = "lastposter")
    private String lastPoster;
    @Column(name = "lastpostid")
    private Long lastPostId;
    /**
     * Held as text although its name ends in Id, so it is stored and compared as a string.
     */
    @Column(name = "lastprefixid")
    private String lastPrefixId;
    @Column(name = "lastthread")
    private String lastThread;
    @Column(name = "lastthreadid")
    private Long lastThreadId;
    @Column
    private String link;
    @Column(name = "newpostemail")
    private String newPostEmail;
    @Column(name = "newthreademail")
    private String newThreadEmail;
    @Column
    private Long options;
    @Column(name = "parentid")
    private Integer parentId;
    @Column(name = "parentlist")
    private String parentList;
    @Column(name = "replycount")
    private Long replyCount;
    /**
     * A Byte holds only -128 to 127.
     */
    @Column(name = "showprivate")
    private Byte showPrivate;
    @Column(name = "styleid")
    private Integer styleId;
    @Column(name = "threadcount")
    private Long threadCount;
    @Column
    private String title;
    @Column(name = "title_clean")
    private String titleClean;

    /**
     * Returns 0 for an instance that has not been persisted yet.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDefaultSortField() {
        return defaultSortField;
    }

    public void setDefaultSortField(String defaultSortField) {
        this.defaultSortField = defaultSortField;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionClean() {
        return descriptionClean;
    }

    public void setDescriptionClean(String descriptionClean) {
        this.descriptionClean = descriptionClean;
    }

    /**
     * Returns null when the column is NULL. Unboxing the result into an int would then throw
     * NullPointerException, and the same holds for every wrapper getter here.
     */
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public Integer getLastIconId() {
        return lastIconId;
    }

    public void setLastIconId(Integer lastIconId) {
        this.lastIconId = lastIconId;
    }

    public Integer getLastPost() {
        return lastPost;
    }

    public void setLastPost(Integer lastPost) {
        this.lastPost = lastPost;
    }

    public String getLastPoster() {
        return lastPoster;
    }

    public void setLastPoster(String lastPoster) {
        this.lastPoster = lastPoster;
    }

    public Long getLastPostId() {
        return lastPostId;
    }

    /**
     * Accepts null, which clears the column on the next flush. All the wrapper setters behave this
     * way.
     */
    public void setLastPostId(Long lastPostId) {
        this.lastPostId = lastPostId;
    }

    public String getLastPrefixId() {
        return lastPrefixId;
    }

    public void setLastPrefixId(String lastPrefixId) {
        this.lastPrefixId = lastPrefixId;
    }

    public String getLastThread() {
        return lastThread;
    }

    public void setLastThread(String lastThread) {
        this.lastThread = lastThread;
    }

    public Long getLastThreadId() {
        return lastThreadId;
    }

    public void setLastThreadId(Long lastThreadId) {
        this.lastThreadId = lastThreadId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNewPostEmail() {
        return newPostEmail;
    }

    public void setNewPostEmail(String newPostEmail) {
        this.newPostEmail = newPostEmail;
    }

    public String getNewThreadEmail() {
        return newThreadEmail;
    }

    public void setNewThreadEmail(String newThreadEmail) {
        this.newThreadEmail = newThreadEmail;
    }

    public Long getOptions() {
        return options;
    }

    public void setOptions(Long options) {
        this.options = options;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getParentList() {
        return parentList;
    }

    public void setParentList(String parentList) {
        this.parentList = parentList;
    }

    public Long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Long replyCount) {
        this.replyCount = replyCount;
    }

    public Byte getShowPrivate() {
        return showPrivate;
    }

    public void setShowPrivate(Byte showPrivate) {
        this.showPrivate = showPrivate;
    }

    public Integer getStyleId() {
        return styleId;
    }

    public void setStyleId(Integer styleId) {
        this.styleId = styleId;
    }

    public Long getThreadCount() {
        return threadCount;
    }

    /**
     * Plain field copy. Nothing updates this count when threads are added or removed.
     */
    public void setThreadCount(Long threadCount) {
        this.threadCount = threadCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleClean() {
        return titleClean;
    }

    public void setTitleClean(String titleClean) {
        this.titleClean = titleClean;
    }
}
