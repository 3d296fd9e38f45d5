/*
 * Maps the full set of columns of a post row in the post table, the same table LatestPost reads in
 * slimmer form. Most fields are simple wrappers. The exception is dateline, which holds epoch
 * seconds and is exposed as Date. References such as threadId, parentId and userId are kept as raw
 * ids, so no related entity is loaded with a post.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="post")
public class Post implements Serializable
{
    @Id
    @Column(name="postid")
    @GeneratedValue
    private long id;
    
    @Column(name="allowsmilie")
    private Integer allowSmilie;
    
    @Column
    private Integer attach;
    
    /**
     * Epoch seconds; read and write it through getDateLine and setDateLine to work with Date
     * values.
     */
    @Column(name="dateline")
    private Long dateLine;

    /**
     * Not mapped to any column.
     */
    @Transient
    private Date dateLineDate;
    
    @Column(name="iconid")
    private Integer iconId;
    
    @Column
    private Integer infraction;
    
    @Column
    private String ipaddress;
    
    @Column(name="pagetext")
    private String pageText;
    
    /**
     * Held as a plain id; no entity is joined for it.
     */
    @Column(name="parentid")
    private Long parentId;
    
    @Column(name="reportthreadid")
    private Long reportThreadId;
    
    @Column(name="showsignature")
    private Integer showSignature;
    
    /**
     * Raw thread id. Unlike LatestPost, no LeanThreadInfo is loaded.
     */
    @Column(name="threadid")
    private Long threadId;
    
    @Column
    private String title;
    
    @Column
    private Long userId;
    
    @Column(name="username")
    private String userName;
    
    @Column
    private Integer visible;

    public Date getDateLine()
    {
        if(dateLine != null)
        {
            // Seconds to milliseconds, e.g. 1,700 becomes 1,700,000; a null column returns null.
            return new Date( dateLine * 1000);
        }
        else
        {
            return null;
        }
    }

    public void setDateLine(Date d)
    {
        // A null Date leaves the current value unchanged. Sub-second parts are truncated, so 2,500
        // ms is stored as 2 and read back as 2,000 ms.
        if(d != null)
        {
            this.dateLine = d.getTime() / 1000;
        }
    }
    
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Integer getAllowSmilie()
    {
        return allowSmilie;
    }

    public void setAllowSmilie(Integer allowSmilie)
    {
        this.allowSmilie = allowSmilie;
    }

    public Integer getAttach()
    {
        return attach;
    }

    public void setAttach(Integer attach)
    {
        this.attach = attach;
    }

    public Integer getIconId()
    {
        return iconId;
    }

    public void setIconId(Integer iconId)
    {
        this.iconId = iconId;
    }

    public Integer getInfraction()
    {
        return infraction;
    }

    public void setInfraction(Integer infraction)
    {
        this.infraction = infraction;
    }

    public String getIpaddress()
    {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress)
    {
        this.ipaddress = ipaddress;
    }

    public String getPageText()
    {
        return pageText;
    }

    public void setPageText(String pageText)
    {
        this.pageText = pageText;
    }

    public Long getParentId()
    {
        return parentId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    public Long getReportThreadId()
    {
        return reportThreadId;
    }

    public void setReportThreadId(Long reportThreadId)
    {
        this.reportThreadId = reportThreadId;
    }

    public Integer getShowSignature()
    {
        return showSignature;
    }

    public void setShowSignature(Integer showSignature)
    {
        this.showSignature = showSignature;
    }

    public Long getThreadId()
    {
        return threadId;
    }

    public void setThreadId(Long threadId)
    {
        this.threadId = threadId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Integer getVisible()
    {
        return visible;
    }

    public void setVisible(Integer visible)
    {
        this.visible = visible;
    }
    
    public String toString()
    {
        // Includes only id, title and threadId; page text, user and the other columns are left
        // out.
        return "Post{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", threadId=" + threadId +
                '}';
    }
}
