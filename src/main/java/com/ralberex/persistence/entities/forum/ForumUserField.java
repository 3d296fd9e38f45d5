/*
 * Holds the custom profile columns of the userfield table for one user, keyed by the same userid
 * as ForumUser, which reaches it through a one-to-one link. The numbered columns field1 to field6
 * are mapped to descriptive properties. Before every insert and update, preSave turns null strings
 * into empty ones.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

@Entity
@Table(name = "userfield")
public class ForumUserField implements Serializable
{
    /**
     * No generator is declared, so the caller must set userid before persisting, and it has to
     * match the owning ForumUser row for the link to resolve.
     */
    @Id
    @Column(name = "userid")
    private Long userid;
    
    @Column
    private String temp;
    
    @Column(name="field1")
    private String bodybuildingBackground;
    
    @Column(name="field2")
    private String location;
    
    @Column(name="field3")
    private String competitions;
    
    @Column(name="field4")
    private String occupation;
    
    @Column(name="field5")
    private String homepage;
    
    @Column(name="field6")
    private String mainGoal;

    public Long getUserid()
    {
        return userid;
    }

    public void setUserid(Long userid)
    {
        this.userid = userid;
    }
    
    public String getOccupation()
    {
        return occupation;
    }

    public void setOccupation(String occupation)
    {
        this.occupation = occupation;
    }

    public String getMainGoal()
    {
        return mainGoal;
    }

    public void setMainGoal(String mainGoal)
    {
        this.mainGoal = mainGoal;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getTemp()
    {
        return temp;
    }

    public void setTemp(String temp)
    {
        this.temp = temp;
    }

    public String getBodybuildingBackground()
    {
        return bodybuildingBackground;
    }

    public void setBodybuildingBackground(String bodybuildingBackground)
    {
        this.bodybuildingBackground = bodybuildingBackground;
    }

    public String getCompetitions()
    {
        return competitions;
    }

    public void setCompetitions(String competitions)
    {
        this.competitions = competitions;
    }

    public String getHomepage()
    {
        return homepage;
    }

    public void setHomepage(String homepage)
    {
        this.homepage = homepage;
    }
    
    @PrePersist @PreUpdate
    public void preSave()
    {
        if(null == bodybuildingBackground)
        {
            bodybuildingBackground = "";
        }
        if(null == competitions)
        {
            competitions = "";
        }
        if(null == homepage)
        {
            homepage = "";
        }
        if(null == location)
        {
            location = "";
        }
        if(null == mainGoal)
        {
            mainGoal = "";
        }
        if(null == temp)
        {
            temp = "";
        }
        if(null == occupation)
        {
            occupation = "";
        }
    } 
    
}
