/*
 * Persists gallery photos and their tags and answers the gallery's listing, category, count and
 * view-count queries. Entity queries use JPQL and return GalleryPhoto objects, mostly ordered by
 * mediaId descending so higher ids come first, while the id-only lists and the category and total
 * counts use native SQL on gallery_photos and narrow BigInteger results to long. Paged variants
 * apply setFirstResult as an offset and setMaxResults as a page size. Native deletes are followed
 * by flushAndClear, and view counts are kept as text in media_properties rather than on the photo.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.GalleryCategory;
import com.ralberex.persistence.entities.media.GalleryPhoto;
import com.ralberex.persistence.entities.media.GalleryPhotoTag;
import com.ralberex.persistence.entities.media.MediaTagReference;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/*
 * Encapsulates persistence logic for the gallery system.
 */
@Repository("galleryPhotoDao")
public class GalleryPhotoDao extends AbstractTaggerDao<GalleryPhoto> implements IGalleryPhotoDao {

  @Transactional
  @Override
  public void addGalleryPhoto(GalleryPhoto galleryPhoto) throws PersistenceException {
    entityManager.persist(galleryPhoto);
  }


  @Override
  public GalleryPhoto getGalleryPhoto(long mediaId) throws PersistenceException {
    // Primary-key lookup; null when no photo has that media id.
    return entityManager.find(GalleryPhoto.class, mediaId);
  }


  @Override
  public List<GalleryPhoto> getGalleryPhotos(long userId) throws PersistenceException {
    Query query =
        entityManager
            .createQuery("SELECT g from com.ralberex.persistence.entities.media.GalleryPhoto g WHERE g.userId = :userId ORDER BY g.mediaId DESC");
    query.setParameter("userId", userId);

    return query.getResultList();
  }

  @Override
  public List<GalleryPhoto> getRandomGalleryPhotos(long userId, int limit) throws PersistenceException {
    // ORDER BY rand() is passed through to the database, so each call may return a different
    // selection, capped at limit rows.
    Query query =
        entityManager
            .createQuery("SELECT g from com.ralberex.persistence.entities.media.GalleryPhoto g WHERE g.userId = :userId ORDER BY rand()");
    query.setParameter("userId", userId);
    query.setMaxResults(limit);

    return query.getResultList();
  }


  @Override
  public List<Long> getGalleryPhotoIds(long userId) throws PersistenceException {
    Query q =
        entityManager.createNativeQuery("select media_id from gallery_photos gp where gp.user_id = :userId order by media_id desc");
    q.setParameter("userId", userId);
    // The native query yields BigInteger ids, which are narrowed to long in the same descending
    // order.
    List<BigInteger> values = (List<BigInteger>) q.getResultList();

    List<Long> mediaIds = new ArrayList<>();

    for(BigInteger i : values){
      mediaIds.add(i.longValue());
    }

    return mediaIds;
  }

  @Override
  public List<GalleryPhoto> getGalleryPhotos(long userId, int startRow, int limit) throws PersistenceException {
    Query query =
        entityManager
            .createQuery("SELECT g from com.ralberex.persistence.entities.media.GalleryPhoto g WHERE g.userId = :userId ORDER BY g.mediaId DESC");
    // Example: startRow 0 and limit 24 return the user's 24 highest media ids, startRow 24 the
    // next 24.
    query.setMaxResults(limit);
    query.setFirstResult(startRow);

    query.setParameter("userId", userId);

    return query.getResultList();
  }


  @Override
  public List<GalleryPhoto> getGalleryPhotos(List<Long> mediaIds) throws PersistenceException {
    // Results come back ordered by mediaId descending rather than in the order of mediaIds; ids
    // with no photo are simply missing.
    Query q = entityManager.createQuery("SELECT g FROM com.ralberex.persistence.entities.media.GalleryPhoto g WHERE g.mediaId in (:ids) order by g.mediaId desc");
    q.setParameter("ids", mediaIds);

    return q.getResultList();
  }


  @Override
  public List<GalleryPhoto> findByPose(long userId, int pose) throws PersistenceException {
    // Same listing as getGalleryPhotos(userId), additionally filtered on the exact pose value.
    Query query =
        entityManager
            .createQuery("select g from com.ralberex.persistence.entities.media.GalleryPhoto g where g.userId = :userId and g.pose = :pose order by g.mediaId desc");

    query.setParameter("userId", userId);
    query.setParameter("pose", pose);

    return query.getResultList();
  }


  @Override
  public List<GalleryPhoto> findByPose(long userId, int pose, int startRow, int limit) throws PersistenceException {
    Query query =
        entityManager
            .createQuery("select g from com.ralberex.persistence.entities.media.GalleryPhoto g where g.userId = :userId and g.pose = :pose order by g.mediaId desc");

    query.setMaxResults(limit);
    query.setFirstResult(startRow);

    query.setParameter("userId", userId);
    query.setParameter("pose", pose);

    return query.getResultList();
  }

  @Override
  public long getCount(long userId) throws PersistenceException {
    // JPQL COUNT returns a Long; a user with no photos gives 0.
    Query query = entityManager.createQuery("SELECT COUNT(g) FROM com.ralberex.persistence.entities.media.GalleryPhoto g WHERE g.userId = :userId");
    query.setParameter("userId", userId);

    return (Long) query.getSingleResult();
  }


  @Transactional
  @Override
  public void removeGalleryPhoto(long mediaId) throws PersistenceException {
    Query query = entityManager.createNativeQuery("delete from gallery_photos where media_id=:mediaId");
    query.setParameter("mediaId", mediaId);

    query.executeUpdate();
    // A native delete does not update entities already loaded in the persistence context;
    // flushAndClear from the base class is called right after it.
    flushAndClear();
  }


  @Transactional
  @Override
  public void removeGalleryPhotos(long userId) throws PersistenceException {

    // Through the join, only the user's photos that also have a media row are deleted.
    Query q =
        entityManager
            .createNativeQuery("delete gallery_photos from gallery_photos join media on gallery_photos.media_id = media.media_id where gallery_photos.user_id =:userId");
    q.setParameter("userId", userId);
    q.executeUpdate();
    flushAndClear();
  }


  @Override
  public MediaTagReference getTagInstance(long mediaId, int tagId) {
    return new GalleryPhotoTag(mediaId, tagId);
  }


  @Override
  public String getTagClassSimpleName() {
    return GalleryPhotoTag.class.getSimpleName();
  }



  @SuppressWarnings("unchecked")
  @Deprecated
  @Override
  public List<GalleryCategory> getGalleryCategories() throws PersistenceException {

    // Typed query ordered by id ascending, unlike the photo listings.
    Query q =
        entityManager.createQuery("select c from com.ralberex.persistence.entities.media.GalleryCategory c order by c.id asc", GalleryCategory.class);

    return q.getResultList();
  }


  @SuppressWarnings("unchecked")
  @Override
  public List<Long> getGalleryByCategoryId(int categoryId, Integer startRow, Integer numRows) throws PersistenceException {

    Query q =
        entityManager
            .createNativeQuery("select gp.media_id from gallery_photos gp  where gp.category_id=:categoryId order by gp.media_id desc");
    q.setParameter("categoryId", categoryId);

    // A null numRows or startRow leaves that bound unset, so passing both as null returns every id
    // in the category.
    if (numRows != null) {
      q.setMaxResults(numRows);
    }

    if (startRow != null) {
      q.setFirstResult(startRow);
    }
    List<BigInteger> ids = (List<BigInteger>) q.getResultList();

    List<Long> idsLong = new ArrayList<>();

    for (BigInteger i : ids) {
      idsLong.add(i.longValue());
    }

    return idsLong;
  }


  @SuppressWarnings("unchecked")
@Override
public List<Long> getLatest(int startRow, int numRows) throws PersistenceException {

    // Newest first across all users; startRow 10 with numRows 5 returns the 11th to 15th highest
    // ids.
    Query q = entityManager.createNativeQuery("select gp.media_id from gallery_photos gp order by gp.media_id desc");

    q.setMaxResults(numRows);

    q.setFirstResult(startRow);

    List<BigInteger> ids = (List<BigInteger>) q.getResultList();

    List<Long> idsLong = new ArrayList<>();

    for (BigInteger i : ids) {
      idsLong.add(i.longValue());
    }

    return idsLong;
  }


  @Override
  public Long getGalleryCategoryCount(int categoryId) throws PersistenceException {

    Query q =
        entityManager.createNativeQuery("select COUNT(*) from gallery_photos gp WHERE gp.category_id = :categoryId");
    q.setParameter("categoryId", categoryId);

    // The native COUNT(*) result is cast to BigInteger and then narrowed to long.
    BigInteger count = (BigInteger) q.getSingleResult();

    return count.longValue();
  }

  @Override
  public Long getGalleryPhotoCount() throws PersistenceException{
    Query q = entityManager.createNativeQuery("select COUNT(*) as count from gallery_photos gp");

    BigInteger count = (BigInteger)q.getSingleResult();

    return count.longValue();
  }

  /**
   * The view count is stored as text in media_properties under prop_key 'gallery_views'. It is
   * read with a row lock held until commit, then inserted or updated in separate statements.
   */
  @Transactional
  @Override
  public void incrementViewCount(long mediaId) throws PersistenceException {

    Query q = entityManager.createNativeQuery("select value from media_properties mp where media_id = :mediaId  and prop_key='gallery_views' for update");
    q.setParameter("mediaId", mediaId);

    // Each entry is one stored text value; an empty list means the photo has no view count yet.
    List<String> results = q.getResultList();
    Long count;

    if (results.size() < 1) {

      // First view: a row holding 1 is inserted.
      count = 1L;
      Query insert = entityManager.createNativeQuery("insert into media_properties (media_id, prop_key, value) values (:mediaId, 'gallery_views', :numViews)");
      insert.setParameter("mediaId", mediaId);
      insert.setParameter("numViews", count);
      insert.executeUpdate();
    }
    else {

      // The stored text is parsed as a long, so a non-numeric value throws NumberFormatException;
      // a stored "41" is written back as 42.
      count = Long.parseLong(results.get(0));

      Query update = entityManager.createNativeQuery("update media_properties set value=:numViews where media_id=:mediaId and prop_key = 'gallery_views'");

      update.setParameter("mediaId", mediaId);
      update.setParameter("numViews", count + 1);

      // The update runs while the row lock from the select is still held, since both share the
      // method's transaction.
      update.executeUpdate();
    }
  }
}
