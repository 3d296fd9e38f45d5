/*
 * JPA entity for user_relationships, linking a user to another user with request and accept
 * timestamps, an ignore flag, a message, a reference code and a relationship type stored as an
 * integer. The two User associations map the same user_id and fuser_id columns as userId and
 * friendId but are read-only, so only the plain id fields decide what is written. Both User
 * objects are loaded eagerly with every row.
 */
package com.ralberex.persistence.entities.user;

import com.ralberex.api.entity.friend.UserRelationshipType;
import com.ralberex.api.mapper.IMappedPersistenceEntity;
import com.ralberex.persistence.entities.User;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "user_relationships")
public class UserRelationship implements Serializable, IMappedPersistenceEntity {

	/**
	 * Fixed serialization id.
	 */
	private static final long serialVersionUID = -5494991510766541367L;

	@Id
	@GeneratedValue
	long id;

	@Column(name = "user_id")
	long userId;

	@Column(name = "fuser_id")
	long friendId;

	@Column(name = "request_date")
	@Temporal(TemporalType.TIMESTAMP)
	Date requestDate;

	@Column(name = "accept_date")
	@Temporal(TemporalType.TIMESTAMP)
	Date acceptDate;

	/**
	 * Raw code of a UserRelationshipType; getRelationshipType and setRelationshipType convert in
	 * each direction.
	 */
	@Column(name = "relationship_type")
	int relationshipTypeId;

	/**
	 * A wrapper type, so a row can hold null here instead of true or false.
	 */
	@Column(name = "ignore_request", nullable = true)
	Boolean ignore;

	/**
	 * With no name given, the column takes the field's name; the schema caps it at 500 characters.
	 */
	@Column(length= 500)
	String message;
	
	/**
	 * Because insertable and updatable are false, setting user changes nothing in the database;
	 * set userId to change the link. friend below works the same way with friendId.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "user_id", insertable = false, updatable = false)
	User user;
	
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "fuser_id", insertable = false, updatable = false)
	User friend;

	/**
	 * Nullable in the schema with a column default of 0, while setReferenceType turns null into 1.
	 */
	@Column(name="ref", nullable = true, columnDefinition="tinyint(1) default 0" )
	Integer referenceType;
	
	public User getFriend() {
		return friend;
	}

	public void setFriend(User friend) {
		this.friend = friend;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Boolean getIgnore() {
		return ignore;
	}

	public void setIgnore(Boolean ignore) {
		this.ignore = ignore;
	}

	/**
	 * Converts the stored integer through UserRelationshipType.getById on every call; no enum is
	 * cached.
	 */
	public UserRelationshipType getRelationshipType() {
		return UserRelationshipType.getById(relationshipTypeId);
	}

	/**
	 * Stores only the enum's value, so passing null throws NullPointerException.
	 */
	public void setRelationshipType(UserRelationshipType userRelationshipType) {
		this.relationshipTypeId = userRelationshipType.getValue();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public Date getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}

	public Integer getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(Integer referenceType) {
		// setReferenceType(null) stores 1, so a value set through this method is never null.
		if( referenceType == null ){
			referenceType = 1;
		}
		this.referenceType  = referenceType;
	}

	/**
	 * Prints ids and the raw type code but not the associated User objects.
	 */
	@Override
	public String toString() {
		return "UserRelationship{" +
				"id=" + id +
				", userId=" + userId +
				", friendId=" + friendId +
				", requestDate=" + requestDate +
				", acceptDate=" + acceptDate +
				", relationshipTypeId=" + relationshipTypeId +
				", ignore=" + ignore +
				", message=\'" + message +
				", ref=\'" + referenceType + '\'' +
				'}';
	}
}
