/*
 * Declares persistence for GalleryPhoto entities: per-user lookups with paging, pose filtering,
 * category and latest-photo listings, counts, removal and a view counter. Tagging and media
 * properties come from ITaggerDao. Several listing methods return only Long ids, which the
 * List<Long> overload of getGalleryPhotos accepts to load the entities.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.GalleryCategory;
import com.ralberex.persistence.entities.media.GalleryPhoto;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface IGalleryPhotoDao extends ITaggerDao<GalleryPhoto> {
	void addGalleryPhoto(GalleryPhoto photo) throws PersistenceException;

	GalleryPhoto getGalleryPhoto(long mediaId) throws PersistenceException;

	List<GalleryPhoto> getGalleryPhotos(long userId) throws PersistenceException;

	List<GalleryPhoto> getRandomGalleryPhotos(long userId, int limit) throws PersistenceException;

	List<Long> getGalleryPhotoIds(long userId) throws PersistenceException;

	List<GalleryPhoto> getGalleryPhotos(long userId, int startRow, int limit)
			throws PersistenceException;

    /**
     * Loads photos for a given list of media ids, as returned by getGalleryPhotoIds,
     * getGalleryByCategoryId or getLatest.
     */
    List<GalleryPhoto> getGalleryPhotos(List<Long> mediaIdList) throws PersistenceException;

	List<GalleryPhoto> findByPose(long userId, int poseId) throws PersistenceException;

	List<GalleryPhoto> findByPose(long userId, int poseId, int startRow, int limit)
			throws PersistenceException;

	long getCount(long userId) throws PersistenceException;

	void removeGalleryPhoto(long mediaId) throws PersistenceException;

	void removeGalleryPhotos(long userId) throws PersistenceException;

    List<GalleryCategory> getGalleryCategories() throws PersistenceException;

    /**
     * startRow and limit are boxed Integer here, unlike the int paging of getLatest, so they can
     * be null.
     */
    List<Long> getGalleryByCategoryId(int categoryId, Integer startRow, Integer limit) throws PersistenceException;

    List<Long> getLatest(int startRow, int limit) throws PersistenceException;

    /**
     * These counts return boxed Long, while the per-user getCount returns a primitive long.
     */
    Long getGalleryCategoryCount(int categoryId) throws PersistenceException;

    Long getGalleryPhotoCount() throws PersistenceException;

    void incrementViewCount(long mediaId) throws PersistenceException;
}
