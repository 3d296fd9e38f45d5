/*
 * Maps one row of the profiletextfield table, keyed by user id, holding a user's free-text profile
 * answers, a start month and year, and a body-fat goal. Both constructors and the pre-persist hook
 * run ensureDefaults, which replaces each null field with an empty string or zero. As a result,
 * new objects and newly inserted rows carry no nulls in these columns. The rest of the class is
 * getters and setters that store and return values as given.
 */
package com.ralberex.persistence.entities.profile;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Read-write second-level caching lets reads come from the cache, so changes should go through the
 * persistence context to keep cached copies in step with the table.
 */
@Entity
@Table(name = "profiletextfield", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@Embeddable
public class ProfileTextField implements Serializable, IMappedPersistenceEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is the user id and is not generated, so it must be set through the long constructor
	 * or setId before the row is saved.
	 */
	@Id
	@Column(name = "userid")
	private Long id;

	@Column(name = "realname")
	private String realName;

	@Column(name = "goal_short")
	String overallGoal;

	@Column(name = "workoutprogram", nullable = true)
	String workoutProgram;

	@Column
	String gym;

	@Column(name = "gymlocation")
	String gymLocation;

	@Column(name = "started", nullable = true)
	String howIStarted;

	@Column(name = "started_month")
	Integer monthIStarted;

	@Column(name = "started_year", nullable = true)
	Integer yearIStarted;
	
	@Column(name = "whyyoulove", nullable = true)
	String whyILoveIt;

	@Column(name = "motivated", nullable = true)
	String howIStayMotivated;

	@Column(name = "accomplishments", nullable = true)
	String myAccomplishments;

	@Column(name = "goal_long", nullable = true)
	String longGoal;

	@Column(name = "goal_bodyfat")
	Double bodyFatGoal;

	public ProfileTextField() {
		ensureDefaults();
	}

	public ProfileTextField(long userId) {
		this.id = userId;
		ensureDefaults();
	}
	
	/**
	 * Runs from both constructors and again just before insert. Setters can store null again, and
	 * only this persist-time pass refills those fields, since no update hook is declared. For
	 * example, setGym(null) followed by persist writes an empty gym column.
	 */
	@PrePersist
	private void ensureDefaults() {
		if (null == workoutProgram) {
			workoutProgram = "";
		}

		if (null == gym) {
			gym = "";
		}

		if (null == gymLocation) {
			gymLocation = "";
		}

		if (null == howIStarted) {
			howIStarted = "";
		}

		// Start month and year fall back to 0 rather than null when no value was set.
		if ( null == monthIStarted ) {
			monthIStarted = 0;
		}
		
		if ( null == yearIStarted ) {
			yearIStarted = 0;
		}
		
		if ( null == realName ) {
			realName = "";
		}
		
		if ( null == whyILoveIt ) {
			whyILoveIt = "";
		}
		
		if ( null == howIStayMotivated ) {
			howIStayMotivated = "";
		}
		
		if ( null == myAccomplishments) {
			myAccomplishments = "";
		}
		
		if ( null == longGoal ) {
			longGoal = "";
		}
		
		if ( null == overallGoal) {
			overallGoal = "";
		}
		
		// The body-fat goal falls back to 0.0 so the numeric column is never written as null on
		// insert.
		if ( null == bodyFatGoal) {
			bodyFatGoal = 0.0;
		}
		
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getLongGoal() {
		return longGoal;
	}

	public void setLongGoal(String longGoal) {
		this.longGoal = longGoal;
	}

	public String getOverallGoal() {
		return overallGoal;
	}

	public void setOverallGoal(String overallGoal) {
		this.overallGoal = overallGoal;
	}

	public String getWorkoutProgram() {
		return workoutProgram;
	}

	public void setWorkoutProgram(String workoutProgram) {
		this.workoutProgram = workoutProgram;
	}

	public String getGym() {
		return gym;
	}

	public void setGym(String gym) {
		this.gym = gym;
	}

	public String getGymLocation() {
		return gymLocation;
	}

	public void setGymLocation(String gymLocation) {
		this.gymLocation = gymLocation;
	}

	public String getHowIStarted() {
		return howIStarted;
	}

	public void setHowIStarted(String howIStarted) {
		this.howIStarted = howIStarted;
	}

	public Integer getMonthIStarted() {
		return monthIStarted;
	}

	public void setMonthIStarted(Integer monthIStarted) {
		this.monthIStarted = monthIStarted;
	}

	public Integer getYearIStarted() {
		return yearIStarted;
	}

	public void setYearIStarted(Integer yearIStarted) {
		this.yearIStarted = yearIStarted;
	}

	public String getWhyILoveIt() {
		return whyILoveIt;
	}

	public void setWhyILoveIt(String whyILoveIt) {
		this.whyILoveIt = whyILoveIt;
	}

	public String getHowIStayMotivated() {
		return howIStayMotivated;
	}

	public void setHowIStayMotivated(String howIStayMotivated) {
		this.howIStayMotivated = howIStayMotivated;
	}

	public String getMyAccomplishments() {
		return myAccomplishments;
	}

	public void setMyAccomplishments(String myAccomplishments) {
		this.myAccomplishments = myAccomplishments;
	}

	public Double getBodyFatGoal() {
		return bodyFatGoal;
	}

	public void setBodyFatGoal(Double bodyFatGoal) {
		this.bodyFatGoal = bodyFatGoal;
	}

}
