/*
 * Persists body banner media and their tags on top of the shared media and tagging DAO. Saving a
 * banner marked selected first clears the selected flag on the user's other banners, and the
 * selected-banner lookups read that flag for one user or for a batch keyed by user id. Listing is
 * either unpaged or paged newest first by upload date, and banner removals use native SQL on the
 * body_banners table. Tag links are BodyBannerTag entities supplied through the two tagging hooks.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.BodyBanner;
import com.ralberex.persistence.entities.media.BodyBannerTag;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/*
 * Encapsulates persistence logic for the body banner.
 */
@Repository("bodyBannerDao")
public class BodyBannerDao extends AbstractTaggerDao<BodyBanner> implements IBodyBannerDao {

  @Transactional
  @Override
  public void saveBodyBanner(BodyBanner bodyBanner) throws PersistenceException {

    // Rejected before any update so a null never reaches the native query or persist.
    if (bodyBanner == null) {
      throw new IllegalArgumentException("bodyBanner cannot be null");
    }

    // Example: user 7 has banners 10 and 11 selected; saving banner 12 as selected sets both to 0
    // first, and 12 keeps its flag because of the media_id exclusion.
    if (bodyBanner.isSelected()) {
      Query q =
          entityManager
              .createNativeQuery("update body_banners p inner join media m on (p.media_id = m.media_id) set selected = 0 where user_id = :userId "
                  + " and p.media_id != :mediaId");
      q.setParameter("userId", bodyBanner.getUserId());
      q.setParameter("mediaId", bodyBanner.getMediaId());
      q.executeUpdate();
    }
    // Runs after the unselect update within the same transaction, so the two changes commit
    // together.
    entityManager.persist(bodyBanner);
  }


  @Override
  public BodyBanner getSelectedBodyBanner(long userId) throws PersistenceException {
    Query q = entityManager.createQuery("SELECT p FROM BodyBanner p WHERE p.userId = :userId AND selected = true");
    q.setParameter("userId", userId);
    List<BodyBanner> results = q.getResultList();
    // With more than one selected row only the first is returned; none gives null.
    return results.isEmpty() ? null : results.get(0);
  }


  @Override
  public Map<Long, BodyBanner> getSelectedBodyBanner(List<Long> userIds) throws PersistenceException {

    Query q = entityManager.createQuery("SELECT p FROM BodyBanner p WHERE p.userId in (:userIds) AND selected = true");
    q.setParameter("userIds", userIds);
    List<BodyBanner> results = q.getResultList();
    if (results == null) {
      return Collections.emptyMap();
    }

    // Users with no selected banner are absent from the map, and if a user has several selected,
    // the one later in the result list replaces the earlier.
    Map<Long, BodyBanner> bodyBannersMap = new HashMap<>();

    for (BodyBanner bodyBanner : results) {
      bodyBannersMap.put(bodyBanner.getUserId(), bodyBanner);
    }

    return bodyBannersMap;
  }


  @Override
  public BodyBanner getBodyBanner(long mediaId) throws PersistenceException {
    return entityManager.find(BodyBanner.class, mediaId);
  }


  @Override
  public BodyBanner getActiveBodyBanners(long userId) throws PersistenceException {
    // Takes one row from the paged query, that is the banner with the newest dateUploaded, or null
    // if the user has none.
    List<BodyBanner> bodyBanners = getBodyBanners(userId, 0, 1);
    if (null != bodyBanners && !bodyBanners.isEmpty()) {
      return bodyBanners.get(0);
    }
    return null;
  }


  @Override
  public List<BodyBanner> getBodyBanners(long userId) throws PersistenceException {

    Query query = entityManager.createQuery("SELECT p from BodyBanner p WHERE p.userId = :userId");
    query.setParameter("userId", userId);
    return query.getResultList();
  }


  @Override
  public List<BodyBanner> getBodyBanners(long userId, int startRow, int limit) throws PersistenceException {
    Query query = entityManager.createQuery("SELECT p from BodyBanner p WHERE p.userId = :userId ORDER BY p.dateUploaded DESC");
    // startRow is an offset and limit a page size: startRow 20 with limit 10 returns the 21st to
    // 30th newest banners.
    query.setMaxResults(limit);
    query.setFirstResult(startRow);
    query.setParameter("userId", userId);

    return query.getResultList();
  }


  @Override
  public long getCount(long userId) throws PersistenceException {
    Query query = entityManager.createQuery("SELECT COUNT(p) FROM BodyBanner p WHERE p.userId = :userId");
    query.setParameter("userId", userId);

    // JPQL COUNT yields a Long; a user with no banners gives 0.
    return (Long) query.getSingleResult();
  }


  @Transactional
  @Override
  public void removeBodyBanner(long mediaId) throws PersistenceException {

    Query query = entityManager.createNativeQuery("delete from body_banners where media_id = :mediaId");
    query.setParameter("mediaId", mediaId);

    query.executeUpdate();
  }


  @Transactional
  @Override
  public void removeBodyBanner(BodyBanner bodyBanner) throws PersistenceException {
    // A null banner is ignored instead of throwing.
    if (null != bodyBanner) {
      removeBodyBanner(bodyBanner.getMediaId());
    }
  }

  @Transactional
  @Override
  public void removeBodyBanners(long userId) throws PersistenceException {
    // Only the user's banner rows that join to a media row are deleted.
    Query q =
        entityManager
            .createNativeQuery("delete body_banners from body_banners inner join media on body_banners.media_id = media.media_id where body_banners.user_id = :userId");
    q.setParameter("userId", userId);
    q.executeUpdate();
  }


  @Override
  public BodyBannerTag getTagInstance(long mediaId, int tagId) {
    return new BodyBannerTag(mediaId, tagId);
  }


  @Override
  public String getTagClassSimpleName() {
    return BodyBannerTag.class.getSimpleName();
  }
}
