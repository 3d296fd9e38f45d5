/*
 * JPA entity for the profilegoal table, one row per goal, holding the owner, a stat type, start
 * and goal values with their dates, a category, a void flag, an achieved date and an optional
 * group. A lifecycle callback rewrites the stat type before every insert and update, so rows saved
 * through this entity carry only "lift" or "body" in that column.
 */
package com.ralberex.persistence.entities.user;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

@Entity
@Table(name = "profilegoal")
public class ProfileGoal {

	/**
	 * The key is generated by the provider on insert and stays null on a new, unsaved instance.
	 */
	@Id
	@GeneratedValue
	@Column(name = "profilegoalid")
	private Long id;
	
	@Column(name = "userid")
	private Long userId;
	
	@Column(name = "username")
	private String userName;
	
	/**
	 * On the Java side this holds any text; prePersist reduces it to one of two words before it
	 * reaches the enum column.
	 */
	@Column(name = "stattype", columnDefinition = "enum")
	private String type;
	
	@Column(name = "timeline")
	private Long timeline;
	
	@Column(name = "start_date")
	private Date startDate;
	
	@Column(name = "start_value")
	private Float startValue;
	
	@Column(name = "goal_date")
	private Date goalDate;
	
	@Column(name = "goal_value")
	private Float goalValue;
	
	@Column(name = "category")
	private String category;
	
	/**
	 * Integer rather than boolean, so it can also be null.
	 */
	@Column(name = "void")
	private Integer isVoid;

	/**
	 * Many goals may point at one group, which is loaded together with the goal;
	 * CascadeType.REMOVE means removing this goal through the entity manager also removes the
	 * referenced group.
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade= CascadeType.REMOVE)
	@JoinColumn(name="group_id", nullable = true)
	private ProfileGoalGroup group;

	@Column(name = "achieved_date")
	private Date achievedDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getTimeline() {
		return timeline;
	}

	public void setTimeline(Long timeline) {
		this.timeline = timeline;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Float getStartValue() {
		return startValue;
	}

	public void setStartValue(Float startValue) {
		this.startValue = startValue;
	}

	public Date getGoalDate() {
		return goalDate;
	}

	public void setGoalDate(Date goalDate) {
		this.goalDate = goalDate;
	}

	public Float getGoalValue() {
		return goalValue;
	}

	public void setGoalValue(Float goalValue) {
		this.goalValue = goalValue;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getIsVoid() {
		return isVoid;
	}

	public void setIsVoid(Integer isVoid) {
		this.isVoid = isVoid;
	}

	public ProfileGoalGroup getGroup() {
		return group;
	}

	public void setGroup(ProfileGoalGroup group) {
		this.group = group;
	}

	public Date getAchievedDate() {
		return achievedDate;
	}

	public void setAchievedDate(Date achievedDate) {
		this.achievedDate = achievedDate;
	}

	/**
	 * The same callback runs before insert and before update. Traced: "Lifting" lowercases to
	 * "lifting" and becomes "lift"; "Weight" becomes "body"; null, "" or "  " become "lift". Only
	 * the emptiness test trims, so " lift" with a leading space does not start with "lift" and
	 * becomes "body".
	 */
	@PrePersist
	@PreUpdate
	protected void prePersist() {
		if (type != null && !type.trim().isEmpty()) {
			if (type.toLowerCase().startsWith("lift")) {
				type = "lift";
			} else {
				type = "body";
			}
		} else {
			type = "lift";
		}
	}
}
