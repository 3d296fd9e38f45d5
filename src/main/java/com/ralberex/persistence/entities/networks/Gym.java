/*
 * JPA entity for the Gym table in the mybb2 catalog. It uses a generated id and sits in
 * Hibernate's second-level cache with the NONSTRICT_READ_WRITE strategy. Besides location and
 * contact fields, it owns a lazily loaded list of GymMember rows joined on gymId. addMember ties a
 * member to this gym by copying the gym id into it, marking it as not deleted, and adding it to
 * that list. gymMemberCount is a separate stored number, and addMember does not update it.
 */
package com.ralberex.persistence.entities.networks;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Description: The table gym contains information of both commercial and home
 * gym. GYMTYPE is used to distinguish between these two types.
 */
@Entity
@Table(name = "Gym", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class Gym implements Serializable, IMappedPersistenceEntity {
	// Fields

	@Id
	@Column(name = "gymId")
	@GeneratedValue
	Long gymId;

	String gymName;
	String gymPhone;
	Double gymLat;
	Double gymLong;
	Integer gymCountry;
	String gymPostalCode;
	Integer gymState;
	String gymCity;
	String gymStreet1;
	String gymStreet2;
	Integer gymType;
	Integer gymDataSource;
	/**
	 * A stored counter, separate from gymMembers. addMember and setGymMembers leave it unchanged,
	 * so callers must keep it in line themselves.
	 */
	Long gymMemberCount;
	Long creatorId; // this is the owner of the gym

	/**
	 * Static fields are not mapped by JPA, so these two values are never read from or written to a
	 * column.
	 */
	private static int HOME_GYM = 1;
	private static int COMMERCIAL_GYM = 2;

	/**
	 * Unidirectional one-to-many: the gymId join column lives on the GymMember table. The list is
	 * loaded from the database on first access, and only while the session is still open.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "gymId")
	List<GymMember> gymMembers;

	public Long getGymId() {
		return this.gymId;
	}

	public void setGymId(Long id) {
		this.gymId = id;
	}

	public String getGymName() {
		return this.gymName;
	}

	public void setGymName(String gymName) {
		this.gymName = gymName;
	}

	public String getGymPhone() {
		return this.gymPhone;
	}

	public void setGymPhone(String gymPhone) {
		this.gymPhone = gymPhone;
	}

	public Double getGymLat() {
		return this.gymLat;
	}

	public void setGymLat(Double gymLat) {
		this.gymLat = gymLat;
	}

	public Double getGymLong() {
		return this.gymLong;
	}

	public void setGymLong(Double gymLong) {
		this.gymLong = gymLong;
	}

	public Integer getGymCountry() {
		return this.gymCountry;
	}

	public void setGymCountry(Integer gymCountry) {
		this.gymCountry = gymCountry;
	}

	public String getGymPostalCode() {
		return this.gymPostalCode;
	}

	public void setGymPostalCode(String gymPostalCode) {
		this.gymPostalCode = gymPostalCode;
	}

	public Integer getGymState() {
		return this.gymState;
	}

	public void setGymState(Integer gymState) {
		this.gymState = gymState;
	}

	public String getGymCity() {
		return this.gymCity;
	}

	public void setGymCity(String gymCity) {
		this.gymCity = gymCity;
	}

	public String getGymStreet1() {
		return this.gymStreet1;
	}

	public void setGymStreet1(String gymStreet1) {
		this.gymStreet1 = gymStreet1;
	}

	public String getGymStreet2() {
		return this.gymStreet2;
	}

	public void setGymStreet2(String gymStreet2) {
		this.gymStreet2 = gymStreet2;
	}

	public Integer getGymType() {
		return this.gymType;
	}

	public void setGymType(Integer gymType) {
		this.gymType = gymType;
	}

	public Integer getGymDataSource() {
		return this.gymDataSource;
	}

	public void setGymDataSource(Integer gymDataSource) {
		this.gymDataSource = gymDataSource;
	}

	public Long getGymMemberCount() {
		return this.gymMemberCount;
	}

	/**
	 * Negative input is clamped to zero, so -3 is stored as 0. The parameter is a primitive long,
	 * so null cannot be set, but the getter can still return null if the value was never set or
	 * loaded.
	 */
	public void setGymMemberCount(long gymMemberCount) {
		this.gymMemberCount = gymMemberCount < 0 ? 0 : gymMemberCount;
	}

	public List<GymMember> getGymMembers() {
		// The list is created on demand, so callers can always add to it. A gym with no loaded
		// members yields an empty list, never null.
		if(gymMembers == null)
			gymMembers = new ArrayList<GymMember>();
		return gymMembers;
	}

	public void setGymMembers(List<GymMember> gymMembers) {
		this.gymMembers = gymMembers;
	}

	/**
	 * The gym id is passed to GymMember.setGymId, whose parameter is a primitive long. On a gym
	 * whose id is still null (not yet persisted), unboxing throws a NullPointerException.
	 * setDeletedDate(null) stores 0, which the member reads back as not deleted.
	 */
	public void addMember(GymMember gm) {
		gm.setGymId(this.getGymId());
		gm.setDeletedDate(null);
		this.getGymMembers().add(gm);
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	@Override
	public String toString() {
		// Produces the class simple name and the id, such as "Gym:42" or "Gym:null". It reads
		// neither the lazy member list nor any other field.
		StringBuffer result = new StringBuffer(getClass().getSimpleName())
				.append(":").append(getGymId());
		return result.toString();
	}

}
