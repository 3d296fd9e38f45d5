/*
 * Maps a subset of the thread table (id, title, reply count and views) plus a link to its forum
 * through the forumid column. LatestPost reaches it through its own threadid join.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name="thread")
public class LeanThreadInfo implements Serializable
{
    /**
     * Generated by the persistence provider when a new thread row is inserted.
     */
    @Id
    @Column(name="threadid")
    @GeneratedValue
    private long threadId;
    
    @Column(name="replycount")
    private long replyCount;
    
    @Column(name="title")
    private String title;
    
    @Column(name="views")
    private long views;
    
    /**
     * forumid may be null, leaving forum null.
     */
    @OneToOne
    @JoinColumn(name="forumid",nullable=true)
    private LeanForumInfo forum;
    
    public long getThreadId()
    {
        return threadId;
    }
    
    public void setThreadId(long threadId)
    {
        this.threadId = threadId;
    }
    
    public long getReplyCount()
    {
        return replyCount;
    }
    
    public void setReplyCount(long replyCount)
    {
        this.replyCount = replyCount;
    }
    
    public long getViews()
    {
        return views;
    }
    
    public void setViews(long views)
    {
        this.views = views;
    }
    
    public LeanForumInfo getForum()
    {
        return forum;
    }
    
    public void setForum(LeanForumInfo forum)
    {
        this.forum = forum;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
