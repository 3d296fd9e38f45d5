/*
 * Base JPA entity in the Photos table and root of a JOINED inheritance tree, with a generated id,
 * name, timestamp, file-system path and pose. getUrl prefixes the path with a fixed base, and
 * getThumbUrl derives the thumbnail address from that.
 */
package com.ralberex.persistence.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="Photos")
@Inheritance(strategy=InheritanceType.JOINED)
public class Photo implements Serializable {
	/**
	 * Base prepended to fsPath in getUrl.
	 */
	public static final String BODYSPACE_URL = "http://gallery.example";
	
	@Id 
	@GeneratedValue
	@Column(name="id")
	private Long id; 
	
	private String name;
	
	/**
	 * TIMESTAMP keeps both date and time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;
	
	private String fsPath;

	private int pose;
	
	protected void setId(Long id) {
		this.id = id;
	}
	
	public Long getId() {
		return id;
	}
	
	protected void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	protected void setDate(Date date) {
		this.date = date;
	}
	
	public Date getDate() {
		return this.date;
	}
	
	protected void setFsPath(String fsPath) {
		this.fsPath = fsPath;
	}
	
	public String getFsPath() {
		return fsPath;
	}
	
	public String getUrl() {
		return BODYSPACE_URL + fsPath;
	}
	
	public String getThumbUrl() {
		// The greedy first group runs up to the last dot, so "g" goes just before the extension:
		// ".../pic.jpg" becomes ".../picg.jpg". A URL with no dot does not match and is returned
		// unchanged.
		return getUrl().replaceFirst("(.*)\\.(.*)$", "$1g.$2");
	}
	
	public int getPose() {
		return pose;
	}
	
	public void setPose(int pose) {
		this.pose = pose;
	}
}
