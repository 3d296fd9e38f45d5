package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.exceptions.PersistenceException;

/**
 * Media dao working on the base Media type. Returned objects are Media
 * and require casting to the concrete type.
 */
public interface IGenericMediaDao extends IMediaDao<Media> {
	/**
	 * Returns the base Media type, so callers cast it to the concrete subtype.
	 */
	public Media getById(long mediaId) throws PersistenceException;
	public void save(Media media) throws PersistenceException;
	public void delete(Media media) throws PersistenceException;
	/**
	 * Looks up the owning user of a media row. The result is a boxed Long.
	 */
	public Long findUserIdByMediaId(long mediaId) throws PersistenceException;
	/**
	 * Id form of delete(Media).
	 */
	void delete(long mediaId) throws PersistenceException;
}
