/*
 * Maps a row of the user_sessions table, keyed by a string guid, holding an expiry timestamp and a
 * user id, and caches it in Hibernate's read-write mode. Only guid, expires_time and uid are
 * persisted, since every other field is marked transient. The expiry is kept twice: as a Date and
 * as whole seconds in expires, which setExpires_time keeps in step.
 */
package com.ralberex.persistence.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "user_sessions")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class UserSession implements Serializable {
	@Id
	@Column(name = "guid")
	private String guid;

	@Column(name = "expires_time")
	private Date expires_time;
	
	@Column(name = "uid")
	private Long uid;
	
	/**
	 * Expiry in seconds since the epoch; getExpires reads it only when expires_time is null.
	 */
	@Transient
	private int expires;
	
	@Column(name = "agent")
	@Transient
	private String agent;
	
	@Column(name = "login")
	@Transient
	private int login;
	
	@Column(name = "stale")
	@Transient
	private int stale;
	
	@Column(name = "ip")
	@Transient
	private long ip;

	public long getIp() {
		return ip;
	}

	public void setIp(long ip) {
		this.ip = ip;
	}

	/**
	 * @return guid pojo member
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * @param guid
	 *            setter pojo member
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * @return agent pojo member
	 */
	public String getAgent() {
		return agent;
	}

	/**
	 * @param agent
	 *            setter pojo member
	 */
	public void setAgent(String agent) {
		this.agent = agent;
	}

	public int getExpires() {
		// Example: an expires_time of 1,500,000,000,000 ms gives 1,500,000,000 seconds.
		return expires_time != null ? (int) (expires_time.getTime()/1000L) : expires;
	}

	private void setExpires(int expires) {
		this.expires = expires;
	}

	public Date getExpires_time() {
		return expires_time;
	}

	public void setExpires_time(Date expires_time) {
		this.expires_time = expires_time;
		if(expires_time!=null) {
			// A null date leaves the previous seconds value in place.
			this.expires = (int) (expires_time.getTime()/1000L);
		}
	}

	public int getLogin() {
		return login;
	}

	public void setLogin(int login) {
		this.login = login;
	}

	public int getStale() {
		return stale;
	}

	public void setStale(int stale) {
		this.stale = stale;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}
	
}
