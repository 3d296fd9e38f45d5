/*
 * Maps one calendartoken row that links a user id to a token string. The key comes from the
 * database identity column and stays null until the row is inserted, while callers set the user
 * and the token.
 */
package com.ralberex.persistence.entities.calendar;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A user's calendar token, a row of mybb2.calendartoken.
 */
@Entity
@Table(name = "calendartoken", catalog = "mybb2")
public class CalendarToken implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column(name = "userid")
	private Long userId;

	/**
	 * The token is stored as given; this class neither generates nor checks it.
	 */
	@Column(name = "token")
	private String token;

	public Long getId() {
		return id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
