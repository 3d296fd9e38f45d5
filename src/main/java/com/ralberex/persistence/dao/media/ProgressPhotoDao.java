/*
 * Stores and queries a user's progress photos, and the PosePhoto rows that mark a photo as the
 * before or after endpoint of a pose. Navigation methods order photos by date taken and then by
 * media id, so ties on the date still give a fixed order. Paged reads apply startRow as the first
 * result and limit as the maximum result count. Setting an endpoint first bulk-deletes the user's
 * existing before or after row for that pose, then persists a new PosePhoto. Most bulk deletes are
 * followed by the inherited flushAndClear call, because bulk JPQL deletes bypass objects already
 * loaded in the persistence context.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.PoseEndpoints;
import com.ralberex.persistence.entities.media.PosePhoto;
import com.ralberex.persistence.entities.media.ProgressPhoto;
import com.ralberex.persistence.entities.media.ProgressPhotoEndpoints;
import com.ralberex.persistence.entities.media.ProgressPhotoTag;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.Sort;
import com.ralberex.utils.SortDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("progressPhotoDao")
public class ProgressPhotoDao extends AbstractTaggerDao<ProgressPhoto> implements IProgressPhotoDao
{
    /**
     * Chooses which flag, beforePic or afterPic, the private removePhoto overloads delete by.
     */
    private enum PhotoType
    {
        BEFORE, AFTER
    };

    @Override
    @Transactional
    public void addProgressPhoto(ProgressPhoto progressPhoto) throws PersistenceException
    {
        entityManager.persist(progressPhoto);
    }

    @Override
    public Map<String, Integer> getIndexAndCount(long userId, long mediaId) throws PersistenceException
    {

        // Loads all of the user's photos in the same date-then-id order used by previous/next
        // navigation, so the index matches stepping through them one by one.
        Query query = entityManager.createQuery("SELECT p from ProgressPhoto p WHERE p.userId = :userId" +
                " ORDER BY p.dateTaken, p.mediaId");
        query.setParameter("userId", userId);

        List<ProgressPhoto> results = query.getResultList();
        // Stays null when mediaId is not among this user's photos, so the map then holds a null
        // index while count is still the full total.
        Integer index = null;

        for (int i = 0; i < results.size(); i++)
        {
            ProgressPhoto photo = results.get(i);
            if (photo.getMediaId() == mediaId)
            {
                // The index is 1-based: with photos [A, B, C] and mediaId of B found at i = 1, the
                // map holds index 2 and count 3.
                index = i + 1;
                break;
            }
        }

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("index", index);
        map.put("count", results.size());
        return map;
    }

    /**
     * Get the previous progress photo taken, compared to the progress photo with the passed progress photo id
     * */
    @Override
    public ProgressPhoto getPreviousProgressPhoto(long mediaId) throws PersistenceException
    {
        // mediaId must name an existing photo, since find returns null for an unknown id and the
        // parameter calls below dereference the result.
        ProgressPhoto photo = entityManager.find(ProgressPhoto.class, mediaId);
        // The <= bound admits photos taken on the same date with any media id, and descending
        // order puts the nearest candidates first; the loop below rejects same-date rows that come
        // after this photo.
        Query query = entityManager.createQuery("SELECT p from ProgressPhoto p WHERE p.mediaId != :mediaId AND p.userId = :userId" +
                " AND p.dateTaken <= :dateTaken" +
                " ORDER BY p.dateTaken DESC, p.mediaId DESC");
        query.setParameter("mediaId", photo.getMediaId());
        query.setParameter("userId", photo.getUserId());
        query.setParameter("dateTaken", photo.getDateTaken());

        ProgressPhoto previous = null;
        List<ProgressPhoto> results = query.getResultList();
        for(ProgressPhoto result : results)
        {
            // Accepts a strictly earlier date, or the same date with a smaller id. With the target
            // at (D, 5) and rows (D, 7), (D, 3), (D-1, 9), the row (D, 7) is skipped and (D, 3) is
            // returned. Null is returned when nothing qualifies.
            if(result.getDateTaken().before(photo.getDateTaken()) ||
                    (result.getDateTaken().equals(photo.getDateTaken()) && result.getMediaId() < photo.getMediaId()))
            {
                previous = result;
                break;
            }
        }
        return previous;
    }

    /**
     * Get the next progress photo taken, compared to the progress photo with the passed progress photo id
     * */
    @Override
    public ProgressPhoto getNextProgressPhoto(long mediaId) throws PersistenceException
    {
        ProgressPhoto photo = entityManager.find(ProgressPhoto.class, mediaId);
        // Mirror of the previous-photo query: the >= bound with ascending order lists same-date
        // rows first, including ones with smaller ids that the loop skips.
        Query query = entityManager.createQuery("SELECT p from ProgressPhoto p WHERE p.mediaId != :mediaId AND p.userId = :userId" +
                " AND p.dateTaken >= :dateTaken" +
                " ORDER BY p.dateTaken, p.mediaId");
        query.setParameter("mediaId", photo.getMediaId());
        query.setParameter("userId", photo.getUserId());
        query.setParameter("dateTaken", photo.getDateTaken());

        ProgressPhoto next = null;
        List<ProgressPhoto> results = query.getResultList();
        for(ProgressPhoto result : results)
        {
            // With the target at (D, 5) and rows (D, 3), (D, 7), (D+1, 1), the row (D, 3) is
            // skipped and (D, 7) is returned.
            if(result.getDateTaken().after(photo.getDateTaken()) ||
                    (result.getDateTaken().equals(photo.getDateTaken()) && result.getMediaId() > photo.getMediaId()))
            {
                next = result;
                break;
            }
        }
        return next;
    }

    @Override
    public ProgressPhoto getProgressPhoto(long mediaId)
            throws PersistenceException
    {

        return entityManager.find(ProgressPhoto.class, mediaId);
    }

    @Override
    public List<ProgressPhoto> getProgressPhotos(long userId)
            throws PersistenceException
    {
        // No ORDER BY, so the row order is left to the database.
        Query query = entityManager.createQuery("SELECT p from ProgressPhoto p WHERE p.userId = :userId");
        query.setParameter("userId", userId);
        return (List<ProgressPhoto>)query.getResultList();
    }

    @Override
    public List<ProgressPhoto> getProgressPhotos(List<Long> mediaIds) throws PersistenceException
    {
        Query query = entityManager.createQuery("SELECT p FROM ProgressPhoto p WHERE p.mediaId in(:mediaIds)");
        query.setParameter("mediaIds", mediaIds);
        return (List<ProgressPhoto>)query.getResultList();
    }

    @Override
    public List<ProgressPhoto> getProgressPhotos(long userId, Sort<String> sort, int startRow, int limit, boolean filterBeforeAfter)
            throws PersistenceException
    {
        // Collects the media ids of every before or after endpoint, which are excluded from the
        // page only when filterBeforeAfter is set.
        List<PosePhoto> beforeAfter = getBeforeAfterEndPoints(userId);
        List<Long> ignoreIds = new ArrayList<Long>();
        for (PosePhoto p : beforeAfter) {
            ignoreIds.add(p.getMediaId());
        }
        if (sort == null) {
            // Default sort is by date
            sort = new Sort<String>("date", SortDirection.DESC);
        }
        String sql;
        // Sorting by pose needs the Pose table joined as alias p so the ORDER BY can use
        // p.poseName. The other fields query only progress_photos and media.
        if (sort.getField().equalsIgnoreCase("pose")) {
            sql = "SELECT * FROM progress_photos pp, media m, Pose p WHERE pp.user_id = :userId " +
                    "AND m.media_id = pp.media_id  AND p.poseId = pp.pose \n";
        }else{
            sql = "SELECT * FROM progress_photos pp, media m WHERE pp.user_id = :userId " +
                    "AND m.media_id = pp.media_id \n";
        }

        // The NOT IN clause and its parameter are added under the same condition, so an empty id
        // list is never bound.
        if (filterBeforeAfter && ignoreIds.size() > 0) {
            sql += " AND pp.media_id NOT in(:ids) ";
        }


        SortDirection sortDir = sort.getDirection();
        // The direction's string form is appended directly to the native SQL. Fields other than
        // date and date_uploaded fall through to ordering by pose name, with the newest date taken
        // breaking ties.
        if (sort.getField().equalsIgnoreCase("date")) {
            sql += " ORDER BY m.date_taken " + sortDir.toString();
        } else if (sort.getField().equalsIgnoreCase("date_uploaded")) {
            sql += " ORDER BY m.date_uploaded " + sortDir.toString();
        } else {
            sql += " ORDER BY p.poseName " + sortDir.toString() + ", m.date_taken DESC";
        }

        // The native query maps its rows onto the ProgressPhoto entity, and paging is applied to
        // the sorted result.
        Query query = entityManager.createNativeQuery(sql, ProgressPhoto.class);
        if (filterBeforeAfter && ignoreIds.size() > 0) {
            query.setParameter("ids", ignoreIds);
        }
        query.setMaxResults(limit);
        query.setFirstResult(startRow);
        query.setParameter("userId", userId);
        return (List<ProgressPhoto>)query.getResultList();
    }

    @Override
    public List<ProgressPhoto> getProgressPhotos(long userId, int startRow, int limit, boolean filterBeforeAfter)
            throws PersistenceException
    {
        // Passing a null sort selects the default ordering of date taken, newest first.
        return getProgressPhotos(userId, null, startRow, limit, filterBeforeAfter);
    }

    @Override
    public List<ProgressPhoto> getLastUploadedPhotos(long userId, int startRow, int limit)
            throws PersistenceException
    {
        // Newest uploads come first, and paging applies to that order.
        String sql = "SELECT p from ProgressPhoto p WHERE p.userId = :userId ORDER BY p.dateUploaded DESC";
        Query query = entityManager.createQuery(sql);
        query.setMaxResults(limit);
        query.setFirstResult(startRow);
        query.setParameter("userId", userId);

        return (List<ProgressPhoto>)query.getResultList();
    }

    @Override
    public Map<Long, List<ProgressPhoto>> getLastUploadedPhotos(List<Long> userIds, int startRow, int limit) throws PersistenceException
    {
        // Offset and limit apply to the combined list for all given users, not to each user. With
        // limit 10, where user A owns the 8 newest photos and B the next 2, the map holds A with 8
        // photos and B with 2.
        String sql = "SELECT p from ProgressPhoto p WHERE p.userId in (:userIds) ORDER BY p.dateUploaded DESC";
        Query query = entityManager.createQuery(sql);
        query.setMaxResults(limit);
        query.setFirstResult(startRow);
        query.setParameter("userIds", userIds);

        List<ProgressPhoto> progressPhotos = (List<ProgressPhoto>)query.getResultList();
        Map<Long, List<ProgressPhoto>> usersPhotosMap = new HashMap<Long, List<ProgressPhoto>>();
        List<ProgressPhoto> userPhotoList = null;
        long userId = -1;
        // Grouping by user keeps each list in upload order, newest first. Users with no photos in
        // the page get no key at all.
        for (ProgressPhoto photo : progressPhotos)
        {
            userId = photo.getUserId();
            userPhotoList = (usersPhotosMap.get(userId));
            if (userPhotoList == null)
            {
                userPhotoList = new ArrayList<ProgressPhoto>();
                usersPhotosMap.put(userId, userPhotoList);
            }
            userPhotoList.add(photo);
        }

        return usersPhotosMap;
    }

    @Override
    public List<ProgressPhoto> findByPose(long userId, int pose) throws PersistenceException
    {
        // Returns every photo of the user for one pose, most recently uploaded first.
        Query query = entityManager.createQuery("select p from ProgressPhoto p where p.userId = :userId and " +
                "p.pose = :pose order by p.dateUploaded desc");
        query.setParameter("userId", userId);
        query.setParameter("pose", pose);
        return query.getResultList();
    }

    @Override
    public List<ProgressPhoto> findByPose(long userId, int pose, int startRow, int limit) throws PersistenceException
    {
        Query query = entityManager.createQuery("select p from ProgressPhoto p where p.userId = :userId and " +
                "p.pose = :pose order by p.dateUploaded desc");
        query.setParameter("userId", userId);
        query.setParameter("pose", pose);
        query.setMaxResults(limit);
        query.setFirstResult(startRow);
        return query.getResultList();
    }

    @Override
    public long getCount(long userId) throws PersistenceException
    {
        Query query = entityManager.createQuery("SELECT COUNT(p) FROM ProgressPhoto p WHERE p.userId = :userId");
        query.setParameter("userId", userId);
        // JPQL COUNT yields a Long, which is unboxed to the return type.
        return (Long)query.getSingleResult();
    }

    @Override
    @Transactional
    public void removeProgressPhoto(long mediaId) throws PersistenceException
    {
        // The entity has to be loaded and managed before EntityManager.remove can delete it.
        ProgressPhoto progressPhoto = entityManager.find(ProgressPhoto.class, mediaId);
        entityManager.remove(progressPhoto);
        flushAndClear();
    }

    @Override
    @Transactional
    public void removeProgressPhotos(long userId) throws PersistenceException
    {
        // This bulk delete does not pass through loaded ProgressPhoto instances, so flushAndClear
        // follows it.
        Query q = entityManager.createQuery("DELETE from ProgressPhoto p WHERE p.userId = :userId");
        q.setParameter("userId", userId);
        q.executeUpdate();
        flushAndClear();
    }

    @Override
    @Transactional
    public void setBeforePhoto(ProgressPhoto photo) throws PersistenceException
    {
        // Deleting the user's current before row for this pose before persisting the new one means
        // this path leaves one before row for that user and pose. The same media can still keep a
        // separate after row.
        removeBeforePhoto(photo.getUserId(), photo.getPose());
        setEndpoint(photo.getMediaId(), photo.getUserId(), photo.getPose(), true, false);
    }

    @Override
    @Transactional
    public void setAfterPhoto(ProgressPhoto photo) throws PersistenceException
    {
        // Same sequence as setBeforePhoto, but it replaces the after row for the photo's user and
        // pose.
        removeAfterPhoto(photo.getUserId(), photo.getPose());
        setEndpoint(photo.getMediaId(), photo.getUserId(), photo.getPose(), false, true);
    }

    @Override
    @Transactional
    public void setBeforePhoto(long mediaId, long userId, int pose) throws PersistenceException
    {
        // The overload that takes ids does the same delete-then-persist without needing a loaded
        // ProgressPhoto.
        removeBeforePhoto(userId, pose);
        setEndpoint(mediaId, userId, pose, true, false);
    }

    @Override
    @Transactional
    public void setAfterPhoto(long mediaId, long userId, int pose) throws PersistenceException
    {
        removeAfterPhoto(userId, pose);
        setEndpoint(mediaId, userId, pose, false, true);
    }

    @Override
    public ProgressPhotoEndpoints getEndpoints(long userId) throws PersistenceException
    {
        // Covers every pose of the user. The result is null when the user has no endpoint rows.
        Query query = entityManager.createQuery("select p from PosePhoto p where p.userId = :userId");
        query.setParameter("userId", userId);
        return queryToEndpoints(query);

}
    @Override
    public List<PosePhoto> getBeforeAfterEndPoints(long userId) throws PersistenceException{

        // Rows flagged as before, after, or both are returned with the newest id first. Their
        // media ids feed the exclusion list used in paged reads.
        Query query = entityManager.createQuery("SELECT p FROM com.ralberex.persistence.entities.media.PosePhoto p WHERE" +
                " p.userId =:userid" +
                " AND (p.beforePic=true OR p.afterPic=true) ORDER BY p.id DESC");
        query.setParameter("userid", userId);
        return (List<PosePhoto>)query.getResultList();

    }

    @Override
    public PosePhoto getBeforeAfterEndPoint(long mediaId) throws PersistenceException{

        Query query = entityManager.createQuery("SELECT p FROM com.ralberex.persistence.entities.media.PosePhoto p WHERE" +
                " p.mediaId = :mediaId" +
                " AND (p.beforePic=true OR p.afterPic=true) ORDER BY p.id DESC");
        query.setParameter("mediaId", mediaId);
        // A media item set as both before and after has two PosePhoto rows, which is the multi-row
        // case handled here.
        PosePhoto posePhoto ;
        // No matching row, or several (a media item both before and after), yields null instead
        // of an exception.
        try{
            posePhoto = (PosePhoto) query.getSingleResult();
        }catch(NoResultException ex){
            posePhoto = null;
        }catch(NonUniqueResultException ex){
            posePhoto = null;
        }
        return posePhoto;

    }

    @Override
    public PoseEndpoints getEndpoints(long userId, int pose) throws PersistenceException
    {
        Query query = entityManager.createQuery("select p from PosePhoto p where p.userId = :userId and p.pose = :pose");
        query.setParameter("userId", userId);
        query.setParameter("pose", pose);
        ProgressPhotoEndpoints photoEndpoints = queryToEndpoints(query);
        // Null means the user has no endpoint rows for this pose.
        if (photoEndpoints == null) {
            return null;
        }
        return photoEndpoints.getPoseEndpoints(pose);
    }

    @Override
    @Transactional
    public void removeBeforePhoto(long userId, int pose) throws PersistenceException
    {
        removePhoto(userId, pose, PhotoType.BEFORE);
    }

    @Override
    @Transactional
    public void removeBeforePhoto(long userId) throws PersistenceException
    {
        removePhoto(userId, PhotoType.BEFORE);
    }

    @Override
    @Transactional
    public void removeAfterPhoto(long userId, int pose) throws PersistenceException
    {
        removePhoto(userId, pose, PhotoType.AFTER);
    }

    @Override
    @Transactional
    public void removeAfterPhoto(long userId) throws PersistenceException
    {
        removePhoto(userId, PhotoType.AFTER);
    }

    @Override
    @Transactional
    public void removeEndpoints(long userId, int pose) throws PersistenceException
    {
        // Deletes both the before and the after rows of the pose in one statement.
        Query query = entityManager.createQuery("delete from PosePhoto p where p.userId = :userId and p.pose = :pose");
        query.setParameter("userId", userId);
        query.setParameter("pose", pose);
        query.executeUpdate();
    }

    private void setEndpoint(long mediaId, long userId, int pose, boolean beforePhoto, boolean afterPhoto)
    {
        // Callers pass exactly one of beforePhoto and afterPhoto as true, so each row marks a
        // single endpoint.
        PosePhoto posePhoto = new PosePhoto(mediaId, userId, pose, beforePhoto, afterPhoto);
        entityManager.persist(posePhoto);
    }

    private ProgressPhotoEndpoints queryToEndpoints(Query query)
    {
        // The user id is read from the first row. Every caller's query filters on a single userId,
        // so all the rows share it.
        List<PosePhoto> posePhotos = (List<PosePhoto>)query.getResultList();
        if (posePhotos.isEmpty())
        {
            return null;
        }
        ProgressPhotoEndpoints endpoints = new ProgressPhotoEndpoints(posePhotos.get(0).getUserId());
        for (PosePhoto photo : posePhotos)
        {
            endpoints.addPhoto(photo);
        }
        return endpoints;
    }

    private void removePhoto(long userId, int pose, PhotoType type)
    {
        // The query defaults to the before flag, and the AFTER type swaps in the statement that
        // matches afterPic instead.
        String sql = "delete from PosePhoto p where p.userId = :userId and p.pose = :pose and p.beforePic = true";
        if (type.equals(PhotoType.AFTER))
        {
            sql = "delete from PosePhoto p where p.userId = :userId and p.pose = :pose and p.afterPic = true";
        }

        Query query = entityManager.createQuery(sql);
        query.setParameter("userId", userId);
        query.setParameter("pose", pose);
        query.executeUpdate();
        flushAndClear();
    }

    private void removePhoto(long userId, PhotoType type)
    {
        // Same choice as the pose-specific overload, but the delete covers the flagged rows of
        // every pose for the user.
        String sql = "delete from PosePhoto p WHERE p.userId = :userId AND p.beforePic = true";
        if (type.equals(PhotoType.AFTER))
        {
            sql = "delete from PosePhoto p WHERE p.userId = :userId AND p.afterPic = true";
        }

        Query query = entityManager.createQuery(sql);
        query.setParameter("userId", userId);
        query.executeUpdate();
        flushAndClear();
    }

    /**
     * Implements the tagging hook by returning the simple name of ProgressPhotoTag, the tag entity
     * class for progress photos.
     */
    @Override
    public String getTagClassSimpleName()
    {
        return ProgressPhotoTag.class.getSimpleName();
    }

    /**
     * Builds an unsaved ProgressPhotoTag linking the photo's media id to the given tag id.
     */
    @Override
    public ProgressPhotoTag getTagInstance(long mediaId, int tagId)
    {
        return new ProgressPhotoTag(mediaId, tagId);
    }

}
