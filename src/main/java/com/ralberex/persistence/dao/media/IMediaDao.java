/*
 * Declares the base contract shared by the media DAOs, generic over a Media subtype S: a
 * dimension-filtered lookup plus key/value property operations. Most property methods come in
 * pairs, one taking a long mediaId and one taking a Media or MediaProperty object.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.IBaseDao;
import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.entities.media.MediaProperty;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;
import java.util.Map;

public interface IMediaDao<S extends Media> extends IBaseDao {

	/**
	 * clazz picks the subtype to query. Height and width act as lower bounds.
	 */
	List<S> findByUserIdAndMinimumDimensions(Class<S> clazz, long userId, int minHeight, int minWidth);

	public void addProperty(long mediaId, String propertyName, String propertyValue) throws PersistenceException;

	public void addProperty(MediaProperty mediaProperty) throws PersistenceException;

	/**
	 * Bulk form of addProperty for a single media id; map keys and values are strings, matching
	 * the name and value parameters of the three-argument addProperty.
	 */
	public void addProperties(long mediaId, Map<String, String> properties) throws PersistenceException;

	public MediaProperty getProperty(long mediaId, String propertyKey) throws PersistenceException;

	public MediaProperty getProperty(Media media, String propertyKey) throws PersistenceException;

	/**
	 * Returns the properties as a String-to-String map, not as MediaProperty objects like
	 * getProperty.
	 */
	public Map<String, String> getProperties(long mediaId) throws PersistenceException;

	public Map<String, String> getProperties(Media media) throws PersistenceException;

	public void removeProperty(long mediaId, String propertyKey) throws PersistenceException;

	public void removeProperty(MediaProperty mediaProperty) throws PersistenceException;

	public void removeAllProperties(long mediaId) throws PersistenceException;

	public void removeAllProperties(Media media) throws PersistenceException;



}
