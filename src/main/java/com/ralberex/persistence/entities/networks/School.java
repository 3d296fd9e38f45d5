/*
 * JPA entity for the School table in the mybb2 catalog, with a generated id, descriptive fields
 * and an attendee count. It owns a lazily loaded list of SchoolAttendee rows joined on schoolId,
 * and a Hibernate filter named nonDeleted is attached to that list. addSchoolAttendee links an
 * attendee to this school, sets its deleted date to 0, stamps its creation time, and appends it to
 * the list. It does not change the stored attendee count.
 */
package com.ralberex.persistence.entities.networks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;

@Entity
@Table(name = "School", catalog = "mybb2")
public class School implements Serializable {
	@Id
	@Column(name = "schoolId")
	@GeneratedValue
	Long Id;

	String schoolName;
	String schoolPhone;
	String schoolAddress;
	Integer schoolType;
	Integer schoolDataSource;
	Integer schoolAttendeeCount;

	/* Hibernate mapping annotation */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "schoolId")
	@Filter(name = "nonDeleted")
	List<SchoolAttendee> schoolAttendees;

	public Long getId() {
		return Id;
	}

	public void setId(Long id) {
		Id = id;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolPhone() {
		return schoolPhone;
	}

	public void setSchoolPhone(String schoolPhone) {
		this.schoolPhone = schoolPhone;
	}

	public String getSchoolAddress() {
		return schoolAddress;
	}

	public void setSchoolAddress(String schoolAddress) {
		this.schoolAddress = schoolAddress;
	}

	/**
	 * The int getters unbox Integer fields and throw a NullPointerException if the value was never
	 * set or loaded.
	 */
	public int getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(int schoolType) {
		this.schoolType = schoolType;
	}

	public int getSchoolDataSource() {
		return schoolDataSource;
	}

	public void setSchoolDataSource(int schoolDataSource) {
		this.schoolDataSource = schoolDataSource;
	}

	public int getSchoolAttendeeCount() {
		return schoolAttendeeCount;
	}

	public void setSchoolAttendeeCount(int schoolAttendeeCount) {
		// Negative input is clamped to zero, so -5 is stored as 0.
		this.schoolAttendeeCount = schoolAttendeeCount < 0 ? 0
				: schoolAttendeeCount;
	}

	public List<SchoolAttendee> getSchoolAttendees() {
		if (schoolAttendees == null)
			schoolAttendees = new ArrayList<SchoolAttendee>();
		return schoolAttendees;
	}

	public void setSchoolAttendees(List<SchoolAttendee> schoolAttendees) {
		this.schoolAttendees = schoolAttendees;
	}

	/**
	 * Copies this school's id into the attendee and sets its deletedDate to 0. It stamps
	 * dateCreated with the current time from the default-zone calendar, then appends it to the
	 * list, which is created on demand. schoolAttendeeCount is left unchanged.
	 */
	public void addSchoolAttendee(SchoolAttendee sa) {
		sa.setSchoolId(this.getId());
		sa.setDeletedDate(0L);
		sa.setDateCreated(GregorianCalendar.getInstance().getTime());
		this.getSchoolAttendees().add(sa);
	}
}
