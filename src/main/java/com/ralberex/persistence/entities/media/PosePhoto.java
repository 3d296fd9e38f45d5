/*
 * Maps a row of progress_photo_endpoints that ties one media id to a user and a pose number. Two
 * independent flags mark the photo as a before picture, an after picture, both or neither.
 * ProgressPhotoEndpoints reads these flags to decide which slot the photo fills.
 */
package com.ralberex.persistence.entities.media;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "progress_photo_endpoints")
public class PosePhoto implements Serializable, IMappedPersistenceEntity {

	/**
	 * The id is a boxed Long, so it stays null until the provider generates it on persist. setId
	 * takes a primitive, so it cannot reset the id to null.
	 */
	@Id
	@GeneratedValue
    Long id;
	
	@Column(name = "media_id")
	long mediaId;
	
	@Column(name = "user_id") 
	private long userId;
	
	int pose;
	
	@Column(name="before_pic") 
	boolean beforePic;
	
	@Column(name="after_pic") 
	boolean afterPic;
	
	/**
	 * JPA uses this constructor when loading rows. Both flags start as false.
	 */
	public PosePhoto() {
		
	}
	
	public PosePhoto(long mediaId, long userId, int pose, boolean beforePic, boolean afterPic) {
		setMediaId(mediaId);
		setUserId(userId);
		setPose(pose);
		setBeforePic(beforePic);
		setAfterPic(afterPic);
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public Long getId() {
		return id;
	}
	
	public long getMediaId() {
		return mediaId;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getPose() {
		return pose;
	}

	public void setPose(int pose) {
		this.pose = pose;
	}
	
	public boolean isBeforePic() {
		return beforePic;
	}

	public void setBeforePic(boolean beforePic) {
		this.beforePic = beforePic;
	}

	public boolean isAfterPic() {
		return afterPic;
	}

	public void setAfterPic(boolean afterPic) {
		this.afterPic = afterPic;
	}
	
}
