package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.exceptions.PersistenceException;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Provides persistence logic common to all media types. Use the more specific DAO classes for a specific 'type'
 * 
 */
@Repository("mediaDao")
public class GenericMediaDao extends AbstractMediaDao<Media> implements IGenericMediaDao {

  @Override
  public Media getById(long mediaId) {
    return entityManager.find(Media.class, mediaId);
  }


  @Transactional
  @Override
  public void save(Media mediaItem) throws PersistenceException {
    entityManager.persist(mediaItem);
  }


  @Transactional
  @Override
  public void delete(Media mediaItem) throws PersistenceException {
    // remove needs a managed entity, so a detached item is merged first and the managed copy is
    // removed.
    entityManager.remove(entityManager.merge(mediaItem));
  }


  @Transactional
  @Override
  public void delete(long mediaId) throws PersistenceException {
    // This native delete bypasses the persistence context, which is why flushAndClear follows it.
    Query query = entityManager.createNativeQuery("delete from media where media_id = :mediaId");
    query.setParameter("mediaId", mediaId);

    query.executeUpdate();
    flushAndClear();
  }


  @Override
  public Long findUserIdByMediaId(long mediaId) throws PersistenceException {
    // Only GalleryPhoto is searched, so a media id of another type yields null.
    Query query =
        entityManager.createQuery("select gp.userId from com.ralberex.persistence.entities.media.GalleryPhoto gp where gp.mediaId = :mediaId");
    query.setParameter("mediaId", mediaId);

    try {
      return (Long) query.getSingleResult();
    }
    catch (NoResultException e) {
      return null;
    }
  }


}
