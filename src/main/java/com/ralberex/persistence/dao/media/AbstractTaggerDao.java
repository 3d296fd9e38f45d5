/*
 * Tagging support layered on the media DAO, where each concrete subclass stores its tag links in
 * its own entity. Subclasses supply getTagInstance, which builds a link for a media id and tag id,
 * and getTagClassSimpleName, whose result is spliced into the JPQL queries as the entity name.
 * Links are created by persisting that instance and removed by bulk deletes filtered on media id,
 * tag id or both. Overloads taking Media, MediaTag or MediaTagReference only extract ids and
 * delegate.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.entities.media.MediaTag;
import com.ralberex.persistence.entities.media.MediaTagReference;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

import javax.persistence.Query;

import org.springframework.transaction.annotation.Transactional;

/**
 * Provides common persistence methods for taggable objects.
 * 
 */
@SuppressWarnings("unchecked")
public abstract class AbstractTaggerDao<T extends Media> extends AbstractMediaDao<T> implements ITaggerDao<T> {

  /**
   * Must return a new link entity for the pair; tagMedia persists whatever it returns.
   */
  public abstract MediaTagReference getTagInstance(long mediaId, int tagId);

  /**
   * The returned name is used as the JPQL entity name, so it has to match the mapped entity of the
   * links built by getTagInstance.
   */
  public abstract String getTagClassSimpleName();


  @Transactional("mybb2")
  @Override
  public void tagMedia(long mediaId, int tagId) throws PersistenceException {
    MediaTagReference tag = getTagInstance(mediaId, tagId);

    tagMedia(tag);
  }


  @Transactional("mybb2")
  @Override
  public void tagMedia(MediaTagReference tag) throws PersistenceException {
    entityManager.persist(tag);
  }


  @Transactional
  @Override
  public List<MediaTagReference> getTags(long mediaId) throws PersistenceException {
    // Returns link entities of this subclass's type for the media, not tag entities; an untagged
    // media gives an empty list.
    Query query = entityManager.createQuery("select t from " + getTagClassSimpleName() + " t where t.mediaId = :mediaId");
    query.setParameter("mediaId", mediaId);

    return query.getResultList();
  }


  @Transactional
  @Override
  public List<MediaTagReference> getTaggedMedia(int tagId) throws PersistenceException {
    // The reverse lookup: every link of this subclass's type that carries the tag id.
    Query query = entityManager.createQuery("select t from " + getTagClassSimpleName() + " t where t.tagId = :tagId");
    query.setParameter("tagId", tagId);

    return query.getResultList();
  }


  @Transactional
  @Override
  public List<MediaTagReference> getTaggedMedia(MediaTagReference tag) throws PersistenceException {
    return getTaggedMedia(tag.getTagId());
  }


  @Transactional("mybb2")
  @Override
  public void removeTag(long mediaId, int tagId) throws PersistenceException {
    // Bulk delete matching both ids; if the pair was never linked, zero rows change and no error
    // is raised.
    Query query = entityManager.createQuery("delete from " + getTagClassSimpleName()
        + " t where t.mediaId = :mediaId and t.tagId = :tagId");
    query.setParameter("mediaId", mediaId);
    query.setParameter("tagId", tagId);

    query.executeUpdate();
  }


  @Transactional("mybb2")
  @Override
  public void removeTag(MediaTagReference tag) throws PersistenceException {
    removeTag(tag.getMediaId(), tag.getTagId());
  }


  @Transactional("mybb2")
  @Override
  public void removeAllMediaFromTag(int tagId) throws PersistenceException {
    // Only links of this subclass's entity are cleared, so the same tag on other media types is
    // left in place.
    Query query = entityManager.createQuery("delete from " + getTagClassSimpleName() + " t where t.tagId = :tagId");
    query.setParameter("tagId", tagId);

    query.executeUpdate();
  }


  @Transactional("mybb2")
  @Override
  public void removeAllMediaFromTag(MediaTag tag) throws PersistenceException {
    removeAllMediaFromTag(tag.getId());
  }


  @Transactional("mybb2")
  @Override
  public void removeAllTagsFromMedia(long mediaId) throws PersistenceException {
    Query query = entityManager.createQuery("delete from " + getTagClassSimpleName() + " t where t.mediaId = :mediaId");
    query.setParameter("mediaId", mediaId);

    query.executeUpdate();
  }


  @Transactional("mybb2")
  @Override
  public void tagMedia(Media media, MediaTag tag) throws PersistenceException {
    tagMedia(media.getMediaId(), tag.getId());
  }


  @Transactional
  @Override
  public List<MediaTagReference> getTags(Media media) throws PersistenceException {
    return getTags(media.getMediaId());
  }


  @Transactional("mybb2")
  @Override
  public void removeTag(Media media, MediaTag tag) throws PersistenceException {
    removeTag(media.getMediaId(), tag.getId());
  }


  @Transactional("mybb2")
  @Override
  public void removeAllTagsFromMedia(Media media) throws PersistenceException {
    removeAllTagsFromMedia(media.getMediaId());
  }
}
