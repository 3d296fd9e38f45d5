/*
 * Holds the before photo and the after photo for one pose of one user in memory. It is not mapped
 * to a table. ProgressPhotoEndpoints builds these holders and stores them by pose number.
 */
package com.ralberex.persistence.entities.media;

public class PoseEndpoints {
	
	private int pose;
	private long userId; 
	private PosePhoto beforePhoto;
	private PosePhoto afterPhoto;
	
	public PoseEndpoints(int pose, long userId, PosePhoto beforePhoto, PosePhoto afterPhoto) {
		setPose(pose);
		setUserId(userId);
		setBeforePhoto(beforePhoto);
		setAfterPhoto(afterPhoto);
	}
	
	/**
	 * Both photo slots start as null, so callers must check them before use.
	 */
	public PoseEndpoints(int pose, long userId) {
		this(pose, userId, null, null);
	}

	public int getPose() {
		return pose;
	}

	public void setPose(int pose) {
		this.pose = pose;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public PosePhoto getBeforePhoto() {
		return beforePhoto;
	}

	public void setBeforePhoto(PosePhoto beforePhoto) {
		this.beforePhoto = beforePhoto;
	}

	public PosePhoto getAfterPhoto() {
		return afterPhoto;
	}

	public void setAfterPhoto(PosePhoto afterPhoto) {
		this.afterPhoto = afterPhoto;
	}
}
