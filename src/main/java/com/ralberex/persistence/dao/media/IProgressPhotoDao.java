package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.PoseEndpoints;
import com.ralberex.persistence.entities.media.PosePhoto;
import com.ralberex.persistence.entities.media.ProgressPhoto;
import com.ralberex.persistence.entities.media.ProgressPhotoEndpoints;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.Sort;

import java.util.List;
import java.util.Map;

/**
 * Progress photos for each user, with before and after endpoints kept per pose.
 */
public interface IProgressPhotoDao extends ITaggerDao<ProgressPhoto> {

    void addProgressPhoto(ProgressPhoto progressPhoto) throws PersistenceException;

	/**
	 * Returns the photo's position data as a name-to-integer map.
	 */
	Map<String, Integer> getIndexAndCount(long userId, long mediaId) throws PersistenceException;

	ProgressPhoto getPreviousProgressPhoto(long mediaId) throws PersistenceException;

	ProgressPhoto getNextProgressPhoto(long mediaId) throws PersistenceException;

	ProgressPhoto getProgressPhoto(long mediaId) throws PersistenceException;

	List<ProgressPhoto> getProgressPhotos(long userId) throws PersistenceException;

	List<ProgressPhoto> getProgressPhotos(long userId, Sort<String> sort, int startRow, int limit,boolean filterBeforeAfter)
			throws PersistenceException;

	List<ProgressPhoto> getProgressPhotos(long userId, int startRow, int limit,boolean filterBeforeAfter)
			throws PersistenceException;

	/**
	 * Newest uploads first, paged by startRow and limit.
	 */
	List<ProgressPhoto> getLastUploadedPhotos(long userId, int startRow, int limit) throws PersistenceException;

	/**
	 * Batch form of getLastUploadedPhotos, keyed by user id.
	 */
	Map<Long, List<ProgressPhoto>> getLastUploadedPhotos(List<Long> userIdList, int startRow, int limit) throws PersistenceException;

	/**
	 * Get photos associated with a particular User account that match a certain pose.
	 * @param userId
	 * @param poseId
	 * @throws PersistenceException
	 */
	List<ProgressPhoto> findByPose(long userId, int poseId) throws PersistenceException;

	List<ProgressPhoto> findByPose(long userId, int poseId, int startRow, int limit)
			throws PersistenceException;

	long getCount(long userId) throws PersistenceException;

	void removeProgressPhoto(long mediaId) throws PersistenceException;

	void removeProgressPhotos(long userId) throws PersistenceException;

	/**
	 * Entity forms of setting an endpoint. The overloads below take media, user and pose ids.
	 */
	void setBeforePhoto(ProgressPhoto progressPhoto) throws PersistenceException;

	void setAfterPhoto(ProgressPhoto progressPhoto) throws PersistenceException;

	void setBeforePhoto(long mediaId, long userId, int poseId) throws PersistenceException;

	void setAfterPhoto(long mediaId, long userId, int poseId) throws PersistenceException;

	/**
	 * Looks up by user id and returns ProgressPhotoEndpoints. The user-and-pose overload returns
	 * PoseEndpoints.
	 */
	ProgressPhotoEndpoints getEndpoints(long userId) throws PersistenceException;

	List<PosePhoto> getBeforeAfterEndPoints(long userId) throws PersistenceException;

	PosePhoto getBeforeAfterEndPoint(long mediaId) throws PersistenceException;

	PoseEndpoints getEndpoints(long userId, int poseId) throws PersistenceException;

	void removeBeforePhoto(long userId, int poseId) throws PersistenceException;

	/**
	 * Clears every pose of the user. The overload above clears by user and pose.
	 */
	void removeBeforePhoto(long userId) throws PersistenceException;

	void removeAfterPhoto(long userId, int poseId) throws PersistenceException;

	void removeAfterPhoto(long userId) throws PersistenceException;

	/**
	 * Clears both endpoints for one user and pose.
	 */
	void removeEndpoints(long userId, int poseId) throws PersistenceException;

	/**
	 * Photos by media id in one flat list, not grouped by user like getLastUploadedPhotos.
	 */
	List<ProgressPhoto> getProgressPhotos(List<Long> mediaIds) throws PersistenceException;
}
