/*
 * Reads only forumid and title from the forum table, using the connection's default catalog since
 * none is named; the id is not generated and must come from the row.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Reduced mapping of "forum", alongside Forum: the id and title a thread listing shows.
 */
@Entity
@Table(name="forum")
public class LeanForumInfo implements Serializable
{
    /**
     * A primitive long, so an unset instance reports forum 0.
     */
    @Id
    @Column(name="forumid")
    private long forumId;

    @Column(name="title")
    private String title;

    public long getForumId()
    {
        return forumId;
    }

    public void setForumId(long forumId)
    {
        this.forumId = forumId;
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
