/*
 * JPA entity for the GymMember table in the mybb2 catalog, held in Hibernate's second-level cache.
 * Each row links a user id to a gym id and carries flag fields. The join and deleted dates are
 * stored as Long seconds and exposed as Date: getters multiply by 1000 and setters divide by 1000.
 * A deleted date of 0 or below reads as null. equals and hashCode use only id, userId and gymId.
 */
package com.ralberex.persistence.entities.networks;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "GymMember", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class GymMember implements Serializable {
	@Id
	@Column(name = "gymMemberid")
	@GeneratedValue
	Long id;

	Long userId;
	Long gymId;
	Long joinDate; // store it in seconds
	String description;
	Integer subscriber;
	Integer primaryGym;
	Integer privateData; // that means that the user doesn't want to publish this information
	/**
	 * Seconds since the epoch. A value of 0, negative or null means there is no deletion date, and
	 * the getter returns null in that case.
	 */
	Long deletedDate;
	Date dateCreated;
	Date dateModified;

	public Date getJoinDate() {
		if(joinDate != null){
			// Converts the stored seconds to milliseconds. For example, 1000 becomes a Date at
			// 1,000,000 ms.
			return new Date(joinDate*1000);
		}
    	return null;
    }

	/**
	 * A null argument is ignored and the previous join date is kept. setDeletedDate behaves
	 * differently: it writes 0 when given null.
	 */
	public void setJoinDate(Date d) {
		if(d != null){
			joinDate = d.getTime() / 1000;
		}
	}

	public Date getDeletedDate() {
		// The check against values of zero or below makes the 0 written by setDeletedDate(null)
		// read back as not deleted.
		if (deletedDate == null || deletedDate <= 0)
			return null;
		return new Date (deletedDate * 1000);
	}

	public void setDeletedDate(Date d) {
		deletedDate = d == null ? 0 : d.getTime() / 1000;
	}

	public Long getId() {
		return id;
	}

	/**
	 * The setters take primitives, so none of them can store null into their Long or Integer
	 * fields.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The Long field is unboxed to a primitive, which throws a NullPointerException when userId
	 * was never set. getGymId, getSubscriber, getPrimaryGym and getPrivateData unbox their fields
	 * the same way.
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getGymId() {
		return gymId;
	}

	public void setGymId(long gymId) {
		this.gymId = gymId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(int subscriber) {
		this.subscriber = subscriber;
	}

	public int getPrimaryGym() {
		return primaryGym;
	}

	public void setPrimaryGym(int primaryGym) {
		this.primaryGym = primaryGym;
	}

	public int getPrivateData() {
		return privateData;
	}

	public void setPrivateData(int privateData) {
		this.privateData = privateData;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateModified() {
		return dateModified;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GymMember gymMember = (GymMember) o;

		// Only gymId, id and userId decide equality, each compared in a null-safe way, and all
		// other fields are ignored. Two unsaved members with null ids, the same user and the same
		// gym are therefore equal.
		if (gymId != null ? !gymId.equals(gymMember.gymId) : gymMember.gymId != null) return false;
		if (id != null ? !id.equals(gymMember.id) : gymMember.id != null) return false;
		if (userId != null ? !userId.equals(gymMember.userId) : gymMember.userId != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal members always produce equal
		// hashes.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		result = 31 * result + (gymId != null ? gymId.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "GymMember{" +
				"id=" + id +
				", userId=" + userId +
				", gymId=" + gymId +
				", joinDate=" + joinDate +
				", description='" + description + '\'' +
				", subscriber=" + subscriber +
				", primaryGym=" + primaryGym +
				", privateData=" + privateData +
				", deletedDate=" + deletedDate +
				", dateCreated=" + dateCreated +
				", dateModified=" + dateModified +
				'}';
	}
}
