/*
 * Maps a row of the profilebodystats table: one named float measurement for a user, with a
 * timeline value, a measurement date and the id of a linked profile goal. The linked ProfileGoal
 * object is not persisted; getProfileGoal fetches it lazily by profileGoalId through an
 * IProfileGoalDAO, which is either injected with setProfileGoalDAO or taken from BodyStatDAO on
 * first use.
 */
package com.ralberex.persistence.entities.actionItems;

import com.ralberex.persistence.dao.bodystats.BodyStatDAO;
import com.ralberex.persistence.dao.user.IProfileGoalDAO;
import com.ralberex.persistence.entities.user.ProfileGoal;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "profilebodystats")
public class ActionItemStat implements Serializable 
{
    /**
     * The persistence provider assigns this value, so it stays null until the entity is saved.
     */
    @Id
    @GeneratedValue
    @Column(name = "profilebodystatsid")
    private Long id;
    
    @Column(name = "userid")
    private Long userId;
    
    @Column(name = "timeline")
    private Long timeline;
    
    @Column(name = "name")
    private String name;
    
    @Column(name = "value")
    private Float value;
    
    @Column(name = "profilegoalid")
    private Long profileGoalId;
    
    @Column(name = "measurement_date")
    private Date measurementDate;
    
    @Transient
    private ProfileGoal profileGoal;
    
    /**
     * Records that a lookup has already run, so a goal that findById returns as null is not
     * fetched again on every call.
     */
    @Transient
    private Boolean loadedProfileGoal = false;
    
    @Transient
    private IProfileGoalDAO profileGoalDAO;

    /**
     * Synchronized so concurrent callers see one DAO. Falls back to the DAO from BodyStatDAO
     * when none was injected.
     */
    public synchronized IProfileGoalDAO getProfileGoalDAO() {
    	if(profileGoalDAO == null) {
    		profileGoalDAO = BodyStatDAO.getProfileGoalDAO();
    	}
    	
    	return profileGoalDAO;
    }
    
    public void setProfileGoalDAO(IProfileGoalDAO profileGoalDAO) {
    	this.profileGoalDAO = profileGoalDAO;
    }
    
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserid() {
		return userId;
	}

	public void setUserid(Long userId) {
		this.userId = userId;
	}

	public Long getTimeline() {
		return timeline;
	}

	public void setTimeline(Long timeline) {
		this.timeline = timeline;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public Long getProfileGoalId() {
		return profileGoalId;
	}

	public void setProfileGoalId(Long profileGoalId) {
		this.profileGoalId = profileGoalId;
	}

	public Date getMeasurementDate() {
		return measurementDate;
	}

	public void setMeasurementDate(Date measurementDate) {
		this.measurementDate = measurementDate;
	}

	public synchronized ProfileGoal getProfileGoal() {
		// No lookup happens when a goal was already supplied through setProfileGoal; once loaded,
		// even a later setProfileGoal(null) returns null without a new lookup.
		if(!this.loadedProfileGoal && this.profileGoal == null) {
			this.profileGoal = this.getProfileGoalDAO().findById(this.getProfileGoalId());
			this.loadedProfileGoal = true;
		}
		
		return profileGoal;
	}

	public void setProfileGoal(ProfileGoal profileGoal) {
		this.profileGoal = profileGoal;
	}

	@Override
	public String toString() {
		// userId and timeline are dereferenced with toString, so both must be set; name and value
		// print as null when unset.
		return "{ name: " + this.name + ", value: " + this.value + ", userId: " + this.userId.toString() + ", timeline: " + this.timeline.toString() + "}";
	}

	
}
