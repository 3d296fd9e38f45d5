package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.IBaseDao;
import com.ralberex.persistence.entities.media.MediaTag;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

/**
 * Handles tag definitions only. Links between tags and media are handled through ITaggerDao.
 */
public interface IMediaTagDao extends IBaseDao {
	/**
	 * Save a MediaTag to the database.
	 * @param tag
	 * @throws PersistenceException
	 */
	public void addTag(MediaTag tag) throws PersistenceException;

	/**
	 * Get a tag by the id.
	 * @param tagId
	 * @return null if no tag is found for this id.
	 */
	MediaTag getTag(int tagId) throws PersistenceException;

	/**
	 * Get all available tags.
	 */
	List<MediaTag> getTags() throws PersistenceException;

	/**
	 * Get tags using the provided limits.
	 */
	List<MediaTag> getTags(Integer startRow, Integer limit) throws PersistenceException;

	/**
	 * @return total tag count
	 */
	long getCount() throws PersistenceException;


	/**
	 * The implementation resolves the id with getReference, so an unknown id raises an error
	 * instead of being ignored.
	 */
	void removeTag(int tagId) throws PersistenceException;


}
