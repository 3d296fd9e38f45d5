/*
 * JPA entity recording a user's use of a workout template: the user id, the template id as text,
 * and the time of use.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A workout template a user used, with when; a user's most recent ones are listed by datecreated.
 */
@Entity
@Table(name = "RecentTemplate", catalog = "workout")
public class RecentTemplate implements Serializable, IMappedPersistenceEntity {

	/**
	 * Generated key; a new instance holds 0 until persist.
	 */
	@Id
	@GeneratedValue
	@Column
	private long id;

	/**
	 * Boxed Long, so it can be null, unlike the primitive user fields of the workout program
	 * entities.
	 */
	@Column
	private Long userid;

	@Column
	private String templateid;

	/**
	 * TIMESTAMP keeps the time of day, so several uses on one day still sort apart.
	 */
	@Column
	@Temporal(TemporalType.TIMESTAMP)
	private Date datecreated;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public Date getDatecreated() {
		return datecreated;
	}

	public void setDatecreated(Date datecreated) {
		this.datecreated = datecreated;
	}
}
