package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.entities.media.MediaTag;
import com.ralberex.persistence.entities.media.MediaTagReference;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

/**
 * Tagging operations for media.
 *
 * @param <T>
 */
public interface ITaggerDao<T extends Media> extends IMediaDao<T> {

	/**
	 * Save a MediaTagReference to the database.
	 * @param mediaId
	 * @param tagId
	 * @throws PersistenceException
	 */
	public void tagMedia(long mediaId, int tagId) throws PersistenceException;

	/**
	 * Save a MediaTagReference to the database.
	 * @param mediaTag
	 * @throws PersistenceException
	 */
	public void tagMedia(MediaTagReference mediaTag) throws PersistenceException;

	/**
	 * Save a MediaTagReference to the database.
	 * @param media
	 * @param tag
	 * @throws PersistenceException
	 */
	public void tagMedia(Media media, MediaTag tag) throws PersistenceException;

	/**
	 * Get all tags for a particular media.
	 * @param media
	 */
	public List<MediaTagReference> getTags(Media media) throws PersistenceException;

	/**
	 * Get all tags for a particular mediaId.
	 * @param mediaId
	 */
	public List<MediaTagReference> getTags(long mediaId) throws PersistenceException;

	/**
	 * Get all MediaTagReferences for a particular tag.
	 * @param tagId
	 */
	public List<MediaTagReference> getTaggedMedia(int tagId) throws PersistenceException;

	/**
	 * Get all MediaTagReferences for a particular tag.
	 * @param mediaTag
	 */
	public List<MediaTagReference> getTaggedMedia(MediaTagReference mediaTag)
			throws PersistenceException;

	/**
	 * Remove tag media tag reference.
	 */
	public void removeTag(long mediaId, int tagId) throws PersistenceException;

	/**
	 * Remove tag media tag reference.
	 */
	public void removeTag(MediaTagReference mediaTag) throws PersistenceException;

	/**
	 * Remove all references of a particular mediaId to an id.
	 */
	public void removeTag(Media media, MediaTag tag) throws PersistenceException;

	/**
	 * Remove all references of a particular id.
	 */
	public void removeAllMediaFromTag(int tagId) throws PersistenceException;

	/**
	 * Remove all references of a particular id.
	 */
	public void removeAllMediaFromTag(MediaTag tag) throws PersistenceException;

	/**
	 * Remove all references for a particular mediaId.
	 */
	public void removeAllTagsFromMedia(long mediaId) throws PersistenceException;

	/**
	 * Remove all references for a particular mediaId.
	 */
	public void removeAllTagsFromMedia(Media media) throws PersistenceException;



}
