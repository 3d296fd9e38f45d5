/*
 * Declares persistence for ProfilePhoto entities: adding, looking up the selected photo for one
 * user or a list of users, per-user listing with optional paging, counting, removal and switching
 * the selected photo through setProfilePic. It extends IMediaDao directly, so it has no tagging
 * methods.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.ProfilePhoto;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface IProfilePhotoDao extends IMediaDao<ProfilePhoto> {

	ProfilePhoto addProfilePhoto(ProfilePhoto profilePhoto) throws PersistenceException;

	ProfilePhoto getSelectedProfilePhoto(long userId) throws PersistenceException;

    List<ProfilePhoto> getSelectedProfilePhoto(List<Long> userIdList) throws PersistenceException;

	ProfilePhoto getProfilePhoto(long mediaId) throws PersistenceException;

	List<ProfilePhoto> getProfilePhotos(long userId) throws PersistenceException;

	/**
	 * Paging bounds are boxed Integer and may be null.
	 */
	List<ProfilePhoto> getProfilePhotos(long userId, Integer startRow, Integer limit)
			throws PersistenceException;

	long getCount(long userId) throws PersistenceException;

	void removeProfilePhoto(long mediaId) throws PersistenceException;

	void removeProfilePhotos(long userId) throws PersistenceException;

	ProfilePhoto setProfilePic(long userId, long photoId) throws PersistenceException;
}
