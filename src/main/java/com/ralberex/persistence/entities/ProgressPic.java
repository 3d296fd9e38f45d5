/*
 * JPA entity in the profileprogresspics table for one progress photo of a user, with before and
 * after flags, sizes for the full image and thumbnail, a pose, a date taken, a title and a
 * comment. The owning user loads with each row. Stored paths become URLs by prefixing a fixed
 * image base, and the timeline is stored as epoch seconds behind Date accessors. A nested
 * comparator orders ProfilePic objects by descending id.
 */
package com.ralberex.persistence.entities;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="profileprogresspics")
public class ProgressPic implements Serializable, IMappedPersistenceEntity {
	
	/**
	 * Base prepended to each path in the URL getters.
	 */
	protected static final String BODYSPACE_URL = "http://images.example";

	@Id
	@GeneratedValue
	@Column(name="profileprogresspicsid")
	private Long id;
	
	/**
	 * EAGER fetch loads the owning User together with every progress picture.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="userid")
	private User user;
	
	@Column(name="thumb_path")
	private String thumbPath;
	
	@Column(name="path")
	private String path;
	
	@Column(name="original_path")
	private String originalPath;
	
	/**
	 * Nullable Boolean flags, so a row can be marked neither before nor after.
	 */
	@Column
	Boolean beforePic;
	
	@Column
	Boolean afterPic;
	
	@Column
	int width;
	
	@Column
	int height;
	
	@Column(name="thumb_width")
	int thumbWidth;
	
	@Column(name="thumb_height")
	int thumbHeight;
	
	@Column
	int pose;
	
	/**
	 * Epoch seconds, converted by the Date accessors below.
	 */
	@Column
	Long timeline;
	
	@Column(name="date_taken")
	Date dateTaken;
	
	@Column
	String title;
	
	@Column
	String comment;
	
	public User getUser() {
		return user;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public String getPath() {
		return path;
	}
	
	public String getOriginalPath() {
		return originalPath;
	}


	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getThumburl(){
		return BODYSPACE_URL + getThumbPath();
	}
	
	public String getUrl(){
		return BODYSPACE_URL + getPath();
	}
	
	public String getOriginalUrl() {
		return BODYSPACE_URL + getOriginalPath();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getPose() {
		return pose;
	}

	public void setPose(int pose) {
		this.pose = pose;
	}

	public Date getTimeline() {
		if (timeline != null) {
			// Scales stored seconds to milliseconds: 60 becomes a Date 60,000 ms after the epoch.
			return new Date(timeline*1000);
		}
		return null;
	}

	public void setTimeline(Date d) {
		if (d != null) {
			// Drops the milliseconds by integer division; a null Date leaves the field unchanged.
			this.timeline = d.getTime()/1000;
		}
	}

	public Boolean getBeforePic() {
		return beforePic;
	}

	public void setBeforePic(Boolean beforePic) {
		this.beforePic = beforePic;
	}

	public Boolean getAfterPic() {
		return afterPic;
	}

	public void setAfterPic(Boolean afterPic) {
		this.afterPic = afterPic;
	}

	public int getThumbWidth() {
		return thumbWidth;
	}

	public void setThumbWidth(int thumbWidth) {
		this.thumbWidth = thumbWidth;
	}

	public int getThumbHeight() {
		return thumbHeight;
	}

	public void setThumbHeight(int thumbHeight) {
		this.thumbHeight = thumbHeight;
	}

	public Date getDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(Date dateTaken) {
		this.dateTaken = dateTaken;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * Sorts ProfilePic objects, not ProgressPic, with higher ids first.
	 */
	public static class ProfilePicComparator implements Comparator<ProfilePic>, Serializable
	{
		public int compare(ProfilePic o1, ProfilePic o2) {
			return o1.getId().compareTo(o2.getId())*-1;
		}
	}
}
