/*
 * Implements IProfilePhotoDao with JPA on top of AbstractMediaDao. addProfilePhoto makes selection
 * exclusive by clearing the selected flag on the user's other photos with a native update before
 * persisting, and setProfilePic reuses that path after checking that the photo exists and belongs
 * to the user. Lookups and listings use JPQL filtered by userId, with listings ordered by
 * dateTaken ascending.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.media.ProfilePhoto;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("profilePhotoDao")
public class ProfilePhotoDao extends AbstractMediaDao<ProfilePhoto> implements IProfilePhotoDao {

    private static final String INVALID_OWNER_ERROR = "The following user does not own the specified photo: %s";

	/**
	 * The unselect update and the persist run in one transaction, so a failing persist also rolls
	 * back the unselect. A null return means the photo was saved unselected, not that saving
	 * failed.
	 */
	@Transactional
    @Override
    public ProfilePhoto addProfilePhoto(ProfilePhoto profilePhoto) throws PersistenceException {

        //if we are setting this media as our new profile pic, we need to move the old one to 'not selected'
        if (profilePhoto.isSelected() == true) {
            // Excludes the photo's own media_id, so if its row already exists its flag is not
            // cleared. As a native bulk update, it bypasses the persistence context, and
            // ProfilePhoto objects already loaded keep their old selected value.
            final String SQL_UNSELECT_PHOTOS = "update profile_photos p inner join media m on (p.media_id = m.media_id) set selected = 0 where user_id = :userId  and p.media_id != :mediaId";
            Query q = entityManager.createNativeQuery(SQL_UNSELECT_PHOTOS);
            q.setParameter("userId", profilePhoto.getUserId());
            q.setParameter("mediaId", profilePhoto.getMediaId());
            q.executeUpdate();
        }

        // When called from setProfilePic the photo is already managed, so persist adds nothing and
        // the changed selected flag is written at flush or commit. A new photo is inserted.
        entityManager.persist(profilePhoto);

        // only a selected photo is returned to the caller
        if (profilePhoto.isSelected()) {
            return profilePhoto;
        } else {
            return null;
        }
    }

    @Override
    public ProfilePhoto getSelectedProfilePhoto(long userId) throws PersistenceException {
        // If several rows are selected for one user, the first returned is used; with no row the
        // result is null.
        Query q = entityManager.createQuery("SELECT p FROM ProfilePhoto p WHERE p.userId = :userId AND selected = true");
        q.setParameter("userId", userId);
        List<ProfilePhoto> results = q.getResultList();
        return results.isEmpty() ? null : results.get(0);
    }

    @Override
    public List<ProfilePhoto> getSelectedProfilePhoto(List<Long> userIdList) throws PersistenceException {
        // Users without a selected photo are simply absent, and the list is not aligned with
        // userIdList, so entries must be matched by their userId.
        Query q = entityManager.createQuery("SELECT p FROM ProfilePhoto p WHERE p.userId in (:userIdList) AND selected = true");
        q.setParameter("userIdList", userIdList);
        return q.getResultList();
    }

    @Override
    @Transactional
    public ProfilePhoto getProfilePhoto(long mediaId) throws PersistenceException  {
        // find returns null when no row has this id; setProfilePic relies on that.
        return entityManager.find(ProfilePhoto.class, mediaId);
    }

    @Override
    public List<ProfilePhoto> getProfilePhotos(long userId) throws PersistenceException  {
        Query query = entityManager.createQuery("SELECT p from ProfilePhoto p WHERE p.userId = :userId order by p.dateTaken asc");
        query.setParameter("userId", userId);
        return (List<ProfilePhoto>) query.getResultList();
    }

    @Override
    public List<ProfilePhoto> getProfilePhotos(long userId, Integer startRow, Integer limit) throws PersistenceException {
        Query query = entityManager.createQuery("SELECT p from ProfilePhoto p WHERE p.userId = :userId ORDER BY p.dateTaken ASC");
        // Either bound may be null to leave that side open. For example, startRow 20 with limit 10
        // returns the 21st to 30th photos by dateTaken.
        if(limit != null) {
        	query.setMaxResults(limit);
        }
        if(startRow != null) {
        	query.setFirstResult(startRow);
        }
        query.setParameter("userId", userId);
        return (List<ProfilePhoto>) query.getResultList();
    }

    @Override
    public long getCount(long userId) throws PersistenceException {
        Query query = entityManager.createQuery("SELECT COUNT(p) FROM ProfilePhoto p WHERE p.userId = :userId");
        query.setParameter("userId", userId);
        return (Long) query.getSingleResult();
    }

    @Override
    @Transactional
    public void removeProfilePhoto(long mediaId) throws PersistenceException {
        // For an unknown id find yields null, and JPA rejects remove(null) with
        // IllegalArgumentException.
        ProfilePhoto profilePhoto = entityManager.find(ProfilePhoto.class, mediaId);
        entityManager.remove(profilePhoto);
        flushAndClear();
    }

    @Override
    @Transactional
    public void removeProfilePhotos(long userId) throws PersistenceException {
        // The bulk JPQL delete removes rows directly, so ProfilePhoto instances already loaded in
        // this context are neither detached nor updated.
        final String DELETE_PHOTOS_BY_USER = "DELETE from ProfilePhoto p WHERE p.userId = :userId";
        Query q = entityManager.createQuery(DELETE_PHOTOS_BY_USER);
        q.setParameter("userId", userId);
        q.executeUpdate();
    }

    @Override
    @Transactional
    public ProfilePhoto setProfilePic(long userId, long photoId) throws PersistenceException {

        // Loaded inside this method's transaction, so the photo is managed and the flag change
        // below is tracked.
        ProfilePhoto profilePhoto = getProfilePhoto(photoId);
        if (profilePhoto == null) {
            throw new PersistenceException(String.format("No data could be found for photoid: %s", photoId), ReturnCode.GENERAL_ERROR);
        } else if (profilePhoto.getUserId() != userId) {
            throw new PersistenceException(String.format("Profile pic does not belong to this user.", userId), ReturnCode.USER_TOKEN_NOT_VALID_FOR_ACTION);
        }
        // An already selected photo is returned as is, without running the unselect update.
        // Otherwise addProfilePhoto first clears the selected flag on all of the user's other
        // photos.
        if (!profilePhoto.isSelected()) {
            profilePhoto.setSelected(true);
            addProfilePhoto(profilePhoto);
        }
        return profilePhoto;
    }
}
