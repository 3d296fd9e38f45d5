/*
 * Collects a user's before and after PosePhoto entries, with one PoseEndpoints per pose number.
 * Photos arrive through addPhoto or the addBefore/addAfter methods, and all of these end in
 * addEndpoint.
 */
package com.ralberex.persistence.entities.media;

import java.util.HashMap;
import java.util.Map;

public class ProgressPhotoEndpoints {

	private long userId;

	/**
	 * The key is the pose number, and the map holds at most one endpoint pair per pose.
	 */
	private Map<Integer, PoseEndpoints> poses = new HashMap<Integer, PoseEndpoints>();

	public ProgressPhotoEndpoints() {

	}
	
	public ProgressPhotoEndpoints(long userId) {
		this();
		setUserId(userId);
	}
	
	/**
	 * The first call for a pose creates a pair using the userId held at that moment, so a later
	 * setUserId does not change pairs already stored. Later calls replace only the slots given as
	 * non-null. For example, before A and then after B for pose 3 yield one pair (A, B), and a
	 * further before C gives (C, B).
	 */
	public void addEndpoint(int pose, PosePhoto beforePhoto, PosePhoto afterPhoto) {
		PoseEndpoints endpoint = poses.get(pose);

		if (endpoint == null) {
			endpoint = new PoseEndpoints(pose, userId, beforePhoto, afterPhoto);
			poses.put(pose, endpoint);
		}
		else {
			if (beforePhoto != null) {
				endpoint.setBeforePhoto(beforePhoto);
			}
            if (afterPhoto != null) {
                endpoint.setAfterPhoto(afterPhoto);
            }
		}
	}
	
	/**
	 * A photo flagged as both before and after fills both slots of its pose. A photo with neither
	 * flag is not added at all.
	 */
	public void addPhoto(PosePhoto photo) {
		if (photo.isAfterPic()) {
			addAfterPhoto(photo);
		}
		if (photo.isBeforePic()) {
			addBeforePhoto(photo);
		}
	}

	public void addBeforePhoto(PosePhoto photo) {
		addEndpoint(photo.getPose(), photo, null);
	}

	public void addAfterPhoto(PosePhoto photo) {
		addEndpoint(photo.getPose(), null, photo);
	}

	public PoseEndpoints getPoseEndpoints(int pose) {
		return poses.get(pose);
	}

	public int getNumPoses() {
		return poses.size();
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Returns the live internal map, so changes made by the caller alter this object.
	 */
	public Map<Integer, PoseEndpoints> getAllPoses() {
		return poses;
	}
}
