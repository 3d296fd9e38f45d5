/*
 * Maps mybb2.SchoolAttendee as one row per user and school, with the years attended, flags, a
 * comrade count and a seconds-based deletion mark. It also defines the nonDeleted Hibernate
 * filter, which selects rows whose deletedDate is 0. The filter takes effect only where it is
 * applied and enabled on a session.
 */
package com.ralberex.persistence.entities.networks;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.FilterDef;

/**
 * A user's attendance at one school. deletedDate is in seconds; 0 means not deleted, which the
 * "nonDeleted" filter of School's attendee list keeps.
 */
@Entity
@Table(name = "SchoolAttendee", catalog = "mybb2")
@FilterDef(name = "nonDeleted", defaultCondition = "deletedDate = 0")
public class SchoolAttendee implements Serializable {
	@Id
	@Column(name = "schoolAttendeeId")
	@GeneratedValue
	Integer id;

	Long userId;
	Long schoolId;
	Integer startYear;
	Integer endYear;
	Integer subscriber;
	Integer privateData;
	Long deletedDate;
	Integer comradeCount;
	Date dateCreated;

	public Integer getId() {
		return id;
	}

	/**
	 * Unboxes userId, so it throws NullPointerException on an instance whose userId was never set
	 * or was loaded as null.
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public Integer getStartYear() {
		return startYear;
	}

	public void setStartYear(Integer startYear) {
		this.startYear = startYear;
	}

	public Integer getEndYear() {
		return endYear;
	}

	public void setEndYear(Integer endYear) {
		this.endYear = endYear;
	}

	public Integer getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(Integer subscriber) {
		this.subscriber = subscriber;
	}

	public Integer getPrivateData() {
		return privateData;
	}

	public void setPrivateData(Integer privateData) {
		this.privateData = privateData;
	}

	public Long getDeletedDate() {
		return deletedDate;
	}

	public void setDeletedDate(Long deletedDate) {
		this.deletedDate = deletedDate;
	}

	public Integer getComradeCount() {
		return comradeCount;
	}

	public void setComradeCount(Integer comradeCount) {
		this.comradeCount = comradeCount;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}
}
