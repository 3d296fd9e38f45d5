/*
 * Shared persistence for media entities and their key/value properties, built on the entityManager
 * inherited from BaseDao. Media lookups build JPQL from the concrete entity class, while property
 * operations work on MediaProperty rows keyed by media id and key. Adding or removing a single
 * property first reads the existing row through getProperty, so the two act as upsert and
 * delete-if-present. Overloads taking a Media or MediaProperty unpack its ids and delegate to the
 * id-based form. Writes run under the transaction manager qualified "mybb2", reads under the
 * default one.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.BaseDao;
import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.entities.media.MediaProperty;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.persistence.Query;

import org.springframework.transaction.annotation.Transactional;

/**
 * Provides common persistence methods for Media instances.
 * 
 */
@SuppressWarnings("unchecked")
public abstract class AbstractMediaDao<S extends Media> extends BaseDao implements IMediaDao<S> {

  @Transactional
  @Override
  public List<S> findByUserIdAndMinimumDimensions(Class<S> mediaClass, long userId, int minHeight, int minWidth) {
    // The entity name comes from mediaClass.getName(), so the subtype the caller passes decides
    // which media rows are searched. Both bounds are inclusive: with minHeight 600 and minWidth
    // 800, a 600x800 original matches and a 599x800 one does not.
    Query query = entityManager.createQuery("select m from " + mediaClass.getName()
        + " m where m.userId = :userId" + " and m.originalHeight >= :minHeight" + " and m.originalWidth >= :minWidth");
    query.setParameter("userId", userId);
    query.setParameter("minHeight", minHeight);
    query.setParameter("minWidth", minWidth);

    return query.getResultList();
  }


  @Transactional("mybb2")
  @Override
  public void addProperty(long mediaId, String key, String value) throws PersistenceException {

    // Looking up first makes this an upsert: a second call with the same media id and key changes
    // the value of the row found rather than creating another.
    MediaProperty property = getProperty(mediaId, key);

    if (property == null) {
      // Doesn't exist, create it.
      property = new MediaProperty(mediaId, key, value);
    }

    // Update/set the value
    property.setValue(value);

    entityManager.persist(property);
  }


  @Transactional("mybb2")
  @Override
  public void addProperty(MediaProperty property) throws PersistenceException {
    addProperty(property.getMediaId(), property.getKey(), property.getValue());
  }


  @Transactional("mybb2")
  @Override
  public void addProperties(long mediaId, Map<String, String> properties) throws PersistenceException {
    // Each entry goes through addProperty, so each key gets its own lookup and upsert; an empty
    // map writes nothing.
    Iterator<Entry<String, String>> it = properties.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> pairs = it.next();
      addProperty(mediaId, pairs.getKey(), pairs.getValue());
    }
  }


  @Transactional
  @Override
  public MediaProperty getProperty(long mediaId, String key) throws PersistenceException {
    Query query = entityManager.createQuery("select p from MediaProperty p "
        + "where p.mediaId = :mediaId and p.key = :key");
    query.setParameter("mediaId", mediaId);
    query.setParameter("key", key);

    List<MediaProperty> properties = query.getResultList();
    // Only the first matching row is returned; null means the key is not set, which addProperty
    // and removeProperty rely on.
    return properties.isEmpty() ? null : properties.get(0);
  }


  @Transactional
  @Override
  public MediaProperty getProperty(Media media, String key) throws PersistenceException {
    return getProperty(media.getMediaId(), key);
  }


  @Transactional
  @Override
  public Map<String, String> getProperties(long mediaId) throws PersistenceException {
    Query query = entityManager.createQuery("select p from MediaProperty p " + "where p.mediaId = :mediaId");
    query.setParameter("mediaId", mediaId);
    List<MediaProperty> propertiesList = query.getResultList();

    // If two rows share a key, the later one in the result list overwrites the earlier; no rows
    // yields an empty map, not null.
    Map<String, String> propertiesMap = new HashMap<String, String>();

    for (MediaProperty property : propertiesList) {
      propertiesMap.put(property.getKey(), property.getValue());
    }

    return propertiesMap;
  }


  @Transactional
  @Override
  public Map<String, String> getProperties(Media media) throws PersistenceException {
    return getProperties(media.getMediaId());
  }


  @Transactional("mybb2")
  @Override
  public void removeProperty(long mediaId, String key) throws PersistenceException {
    MediaProperty property = getProperty(mediaId, key);
    // Removing a key that is not set is a silent no-op rather than an error.
    if (property == null) {
      return;
    }

    entityManager.remove(property);
  }


  @Transactional("mybb2")
  @Override
  public void removeProperty(MediaProperty property) throws PersistenceException {
    removeProperty(property.getMediaId(), property.getKey());
  }


  @Transactional("mybb2")
  @Override
  public void removeAllProperties(long mediaId) throws PersistenceException {
    // A bulk JPQL delete removes every property of the media in one statement without loading the
    // rows.
    Query query = entityManager.createQuery("delete from MediaProperty p " + "where p.mediaId = :mediaId");
    query.setParameter("mediaId", mediaId);

    query.executeUpdate();
  }


  @Transactional("mybb2")
  @Override
  public void removeAllProperties(Media media) throws PersistenceException {
    removeAllProperties(media.getMediaId());
  }
}
