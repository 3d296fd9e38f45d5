/*
 * Reads a post row together with its thread and, through the thread, its forum, as a smaller view
 * of the same post table that Post maps. The dateline column holds epoch seconds and is converted
 * to and from Date.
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

@Entity
@Table(name="post")
public class LatestPost implements Serializable
{
    @Id
    @Column(name="postid")
    @GeneratedValue
    private long postId;
    
    @Column(name="title")
    private String title;
    
    @Column(name="dateline")
    private Long dateLine;
    
    @Column(name="pagetext")
    private String pageText;
    
    @Column(name="userid")
    private long userId;
    
    /**
     * The threadid column may be null, in which case thread is null too.
     */
    @OneToOne()
    @JoinColumn(name="threadid",nullable=true)
    private LeanThreadInfo thread;
    
    public long getPostId()
    {
        return postId;
    }

    public void setPostId(long postId)
    {
        this.postId = postId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Date getDateLine()
    {
        // A null column gives a null Date rather than the epoch; otherwise seconds become
        // milliseconds, e.g. 1,000 becomes 1,000,000.
        if(dateLine != null)
        {
            return new Date( dateLine * 1000);
        }
        else
        {
            return null;
        }
    }

    public void setDateLine(Date d)
    {
        // A null argument is ignored and the previous value kept; sub-second precision is dropped
        // by the division.
        if(d != null)
        {
            this.dateLine = d.getTime() / 1000;
        }
    }

    public String getPageText()
    {
        return pageText;
    }

    public void setPageText(String pageText)
    {
        this.pageText = pageText;
    }

    public LeanThreadInfo getThread()
    {
        return thread;
    }

    public void setThread(LeanThreadInfo thread)
    {
        this.thread = thread;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

}
