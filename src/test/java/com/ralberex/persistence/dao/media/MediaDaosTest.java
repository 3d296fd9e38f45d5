/*
 * Covers the media DAOs against the mybb2 data. This includes generic records with their key/value
 * properties, profile photos with one selected, progress photos with per-pose before/after
 * endpoints, gallery photos with categories and view counts, body banners, and tags linking media.
 * Each test builds its own photos for a random user through the helpers below. It removes them
 * through the DAO under test at the end, so the final count checks also prove the removals.
 */
package com.ralberex.persistence.dao.media;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.ProfilePic;
import com.ralberex.persistence.entities.media.BodyBanner;
import com.ralberex.persistence.entities.media.GalleryPhoto;
import com.ralberex.persistence.entities.media.Media;
import com.ralberex.persistence.entities.media.MediaTag;
import com.ralberex.persistence.entities.media.PoseEndpoints;
import com.ralberex.persistence.entities.media.ProfilePhoto;
import com.ralberex.persistence.entities.media.ProgressPhoto;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class MediaDaosTest extends ContextTest {

    @Autowired IGenericMediaDao mediaDao;
    @Autowired IProfilePhotoDao profilePhotoDao;
    @Autowired IProgressPhotoDao progressPhotoDao;
    @Autowired IGalleryPhotoDao galleryPhotoDao;
    @Autowired IBodyBannerDao bodyBannerDao;
    @Autowired IMediaTagDao mediaTagDao;
    @Autowired PlatformTransactionManager txManager;
    @PersistenceContext(unitName = "mybb2") EntityManager entityManager;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own random user
     * between 1 and Integer.MAX_VALUE.
     */
    final Random random = new Random();
    final long user = 1 + random.nextInt(Integer.MAX_VALUE);

    /**
     * Runs the work in a transaction on the injected manager, for calls that need one.
     */
    void inTransaction(Runnable work) {
        new TransactionTemplate(txManager).executeWithoutResult(status -> work.run());
    }

    /**
     * Fixed base millis plus whole days, so a larger day number is strictly later: day(2) is
     * 86,400,000 ms after day(1).
     */
    static Date day(int day) {
        return new Date(1_500_000_000_000L + day * 86_400_000L);
    }

    /**
     * Adds a gallery photo whose pose also sets its date and path, so a higher pose means a newer
     * photo.
     */
    GalleryPhoto gallery(int pose, Integer category) {
        GalleryPhoto photo = new GalleryPhoto(user, pose, category, day(pose), "/g/" + pose + ".jpg", Media.IMAGE_TYPE);
        galleryPhotoDao.addGalleryPhoto(photo);
        return photo;
    }

    @Test
    public void mediaRecordsAndProperties() {
        GalleryPhoto photo = new GalleryPhoto(user, 1, null, day(1), "/m/1.jpg", Media.IMAGE_TYPE);
        photo.setOriginalHeight(600);
        photo.setOriginalWidth(400);
        // Saving assigns the id, which is read back from the photo afterwards.
        mediaDao.save(photo);
        long id = photo.getMediaId();
        // getById returns the generic type. The cast holds because the stored record comes back as
        // a GalleryPhoto.
        assertEquals(user, ((GalleryPhoto) mediaDao.getById(id)).getUserId());
        assertEquals(Long.valueOf(user), mediaDao.findUserIdByMediaId(id));

        mediaDao.addProperty(id, "a", "1");
        Map<String, String> properties = new HashMap<>();
        properties.put("a", "2");
        properties.put("b", "3");
        // addProperties overwrites a from 1 to 2 and adds b, so the stored properties equal this
        // map exactly.
        mediaDao.addProperties(id, properties);
        assertEquals(properties, mediaDao.getProperties(id));
        // Properties can be read by media id or by the media object, and both forms are used here.
        assertEquals("3", mediaDao.getProperty(photo, "b").getValue());
        mediaDao.removeProperty(id, "a");
        assertEquals(Collections.singletonMap("b", "3"), mediaDao.getProperties(photo));
        mediaDao.removeAllProperties(id);
        assertTrue(mediaDao.getProperties(id).isEmpty());

        // The height and width limits are inclusive: 600 × 400 matches, while 601 × 400 does not.
        assertEquals(1, galleryPhotoDao.findByUserIdAndMinimumDimensions(GalleryPhoto.class, user, 600, 400).size());
        assertTrue(galleryPhotoDao.findByUserIdAndMinimumDimensions(GalleryPhoto.class, user, 601, 400).isEmpty());
        // Deleting clears the record, the user lookup and the user's gallery ids. Deletion by
        // entity is then checked with a second photo.
        mediaDao.delete(id);
        assertNull(mediaDao.getById(id));
        assertNull(mediaDao.findUserIdByMediaId(id));
        assertTrue(galleryPhotoDao.getGalleryPhotoIds(user).isEmpty());
        long other = gallery(5, null).getMediaId();
        mediaDao.delete(mediaDao.getById(other));
        assertNull(mediaDao.getById(other));
    }

    @Test
    public void profilePhotos() {
        ProfilePhoto first = new ProfilePhoto(user, 1, day(1), "/p/1.jpg", Media.IMAGE_TYPE, "first", true);
        // Adding the photo marked selected returns it. Adding the one with a null selected flag
        // returns null and leaves the first selected.
        assertEquals(first, profilePhotoDao.addProfilePhoto(first));
        ProfilePhoto second = new ProfilePhoto(user, null, day(2), "/p/2.jpg", Media.IMAGE_TYPE, "second", null);
        assertNull(profilePhotoDao.addProfilePhoto(second));
        assertEquals(first.getMediaId(), profilePhotoDao.getSelectedProfilePhoto(user).getMediaId());
        // The expected URL adds a _profile suffix before the extension of the stored path.
        assertEquals("http://images.example/p/1_profile.jpg", ProfilePic.fromProfilePhoto(profilePhotoDao.getProfilePhoto(first.getMediaId())).getUrl());

        // Selecting the second photo deselects the first.
        profilePhotoDao.setProfilePic(user, second.getMediaId());
        assertEquals(second.getMediaId(), profilePhotoDao.getSelectedProfilePhoto(user).getMediaId());
        assertEquals(1, profilePhotoDao.getSelectedProfilePhoto(asList(user)).size());
        assertFalse(profilePhotoDao.getProfilePhoto(first.getMediaId()).isSelected());
        try {
            // Selecting a photo for a user who does not own it throws with
            // USER_TOKEN_NOT_VALID_FOR_ACTION.
            profilePhotoDao.setProfilePic(user + 1, first.getMediaId());
            fail();
        } catch (PersistenceException e) {
            assertEquals(ReturnCode.USER_TOKEN_NOT_VALID_FOR_ACTION, e.getReturnCode());
        }

        assertEquals(2, profilePhotoDao.getCount(user));
        // A page of size 1 from offset 0 returns the first, older photo.
        assertEquals(first.getMediaId(), profilePhotoDao.getProfilePhotos(user, 0, 1).get(0).getMediaId());
        profilePhotoDao.removeProfilePhoto(first.getMediaId());
        assertEquals(1, profilePhotoDao.getProfilePhotos(user).size());
        profilePhotoDao.removeProfilePhotos(user);
        assertEquals(0, profilePhotoDao.getCount(user));
    }

    @Test
    public void progressPhotosAndEndpoints() {
        ProgressPhoto[] photos = new ProgressPhoto[3];
        for (int i = 0; i < 3; i++) {
            // Poses are 1, 1 and 2 with days 0, 1 and 2, so date order matches array order.
            photos[i] = new ProgressPhoto(user, i < 2 ? 1 : 2, day(i), "/r/" + i + ".jpg", Media.IMAGE_TYPE);
            progressPhotoDao.addProgressPhoto(photos[i]);
        }
        long first = photos[0].getMediaId(), second = photos[1].getMediaId(), third = photos[2].getMediaId();
        // The index is 1-based: second is number 2 of 3.
        assertEquals(Integer.valueOf(2), progressPhotoDao.getIndexAndCount(user, second).get("index"));
        assertEquals(Integer.valueOf(3), progressPhotoDao.getIndexAndCount(user, second).get("count"));
        assertEquals(first, progressPhotoDao.getPreviousProgressPhoto(second).getMediaId());
        assertEquals(third, progressPhotoDao.getNextProgressPhoto(second).getMediaId());
        assertNull(progressPhotoDao.getNextProgressPhoto(third));

        // Setting pose 1's before photo twice keeps only the last one, photos[0].
        progressPhotoDao.setBeforePhoto(photos[1]);
        progressPhotoDao.setBeforePhoto(photos[0]);
        progressPhotoDao.setAfterPhoto(second, user, 1);
        PoseEndpoints endpoints = progressPhotoDao.getEndpoints(user, 1);
        assertEquals(first, endpoints.getBeforePhoto().getMediaId());
        assertEquals(second, endpoints.getAfterPhoto().getMediaId());
        // So far only pose 1 has endpoints, which gives one pose and two endpoint photos.
        assertEquals(1, progressPhotoDao.getEndpoints(user).getNumPoses());
        assertEquals(2, progressPhotoDao.getBeforeAfterEndPoints(user).size());
        // With true, the list holds only third, the one photo not yet used as an endpoint. With
        // false, it holds all three.
        assertEquals(asList(third), progressPhotoDao.getProgressPhotos(user, 0, 10, true).stream().map(Media::getMediaId).collect(Collectors.toList()));
        assertEquals(3, progressPhotoDao.getProgressPhotos(user, 0, 10, false).size());
        progressPhotoDao.setBeforePhoto(photos[2]);
        progressPhotoDao.setAfterPhoto(photos[2]);
        assertEquals(first, progressPhotoDao.getBeforeAfterEndPoint(first).getMediaId());
        assertNull(progressPhotoDao.getBeforeAfterEndPoint(third));

        // The single-user form keeps to its limit of 2. The per-user map form, with limit 5,
        // returns all three.
        assertEquals(2, progressPhotoDao.getLastUploadedPhotos(user, 0, 2).size());
        assertEquals(3, progressPhotoDao.getLastUploadedPhotos(asList(user), 0, 5).get(user).size());
        assertEquals(2, progressPhotoDao.findByPose(user, 1).size());

        // Removing only the before photo keeps pose 1's endpoints row, now without a before photo.
        // removeEndpoints then drops the row itself.
        progressPhotoDao.removeBeforePhoto(user, 1);
        assertNull(progressPhotoDao.getEndpoints(user, 1).getBeforePhoto());
        progressPhotoDao.removeEndpoints(user, 1);
        assertNull(progressPhotoDao.getEndpoints(user, 1));
        // Each removal is checked through the count: three less first is two, then none remain.
        progressPhotoDao.removeProgressPhoto(first);
        assertEquals(2, progressPhotoDao.getCount(user));
        progressPhotoDao.removeProgressPhotos(user);
        assertEquals(0, progressPhotoDao.getCount(user));
    }

    @Test
    public void galleryPhotos() {
        // The category id is random in 1 to Integer.MAX_VALUE - 1. It is inserted natively, in a
        // transaction, before any photo uses it.
        int category = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        inTransaction(() -> entityManager.createNativeQuery("insert into gallery_categories (id, name) values (:id, 'men')")
                .setParameter("id", category).executeUpdate());
        GalleryPhoto first = gallery(3, category), second = gallery(4, category);
        long firstId = first.getMediaId(), secondId = second.getMediaId();

        assertEquals(user, galleryPhotoDao.getGalleryPhoto(firstId).getUserId());
        assertEquals(2, galleryPhotoDao.getGalleryPhotos(asList(firstId, secondId)).size());
        // Ids come back newest first, so pose 4 comes before pose 3.
        assertEquals(asList(secondId, firstId), galleryPhotoDao.getGalleryPhotoIds(user));
        // Offset 1 skips the newer photo, leaving one.
        assertEquals(1, galleryPhotoDao.getGalleryPhotos(user, 1, 5).size());
        assertEquals(1, galleryPhotoDao.getRandomGalleryPhotos(user, 1).size());
        assertEquals(firstId, galleryPhotoDao.findByPose(user, 3).get(0).getMediaId());
        assertEquals(asList(secondId, firstId), galleryPhotoDao.getGalleryByCategoryId(category, null, null));
        assertEquals(Long.valueOf(2), galleryPhotoDao.getGalleryCategoryCount(category));
        assertEquals(asList(secondId), galleryPhotoDao.getLatest(0, 1));
        assertTrue(galleryPhotoDao.getGalleryPhotoCount() >= 2);
        assertTrue(galleryPhotoDao.getGalleryCategories().stream().anyMatch(c -> c.getId() == category));

        // Each view adds one to the gallery_views property, which is stored as text.
        galleryPhotoDao.incrementViewCount(firstId);
        galleryPhotoDao.incrementViewCount(firstId);
        assertEquals("2", galleryPhotoDao.getProperty(firstId, "gallery_views").getValue());

        // Removal is checked through the count and then the user's photo list.
        galleryPhotoDao.removeGalleryPhoto(firstId);
        assertEquals(1, galleryPhotoDao.getCount(user));
        galleryPhotoDao.removeGalleryPhotos(user);
        assertTrue(galleryPhotoDao.getGalleryPhotos(user).isEmpty());
    }

    @Test
    public void bodyBanners() {
        BodyBanner first = new BodyBanner(user, day(1), "/b/1.jpg", Media.IMAGE_TYPE, "first", true);
        BodyBanner second = new BodyBanner(user, day(2), "/b/2.jpg", Media.IMAGE_TYPE, "second", true);
        // Both banners are saved as selected. The later save leaves the second selected and the
        // first not.
        bodyBannerDao.saveBodyBanner(first);
        bodyBannerDao.saveBodyBanner(second);
        assertEquals(second.getMediaId(), bodyBannerDao.getSelectedBodyBanner(user).getMediaId());
        assertEquals(second.getMediaId(), bodyBannerDao.getSelectedBodyBanner(asList(user)).get(user).getMediaId());
        assertFalse(bodyBannerDao.getBodyBanner(first.getMediaId()).isSelected());
        // Active banners are non-null while the user has any, and null once all are removed.
        assertTrue(bodyBannerDao.getActiveBodyBanners(user) != null);
        assertEquals(2, bodyBannerDao.getBodyBanners(user).size());
        assertEquals(2, bodyBannerDao.getCount(user));

        bodyBannerDao.removeBodyBanner(first);
        assertEquals(1, bodyBannerDao.getCount(user));
        bodyBannerDao.removeBodyBanners(user);
        assertNull(bodyBannerDao.getActiveBodyBanners(user));
    }

    @Test
    public void tagsAndTagging() {
        MediaTag tag = new MediaTag("tag" + user), other = new MediaTag("other" + user);
        // Tags are added in a transaction so their ids exist before the lookups.
        inTransaction(() -> {
            mediaTagDao.addTag(tag);
            mediaTagDao.addTag(other);
        });
        assertEquals("tag" + user, mediaTagDao.getTag(tag.getId()).getName());
        // Limit 1 caps the page, and the unpaged list matches the total count.
        assertEquals(1, mediaTagDao.getTags(0, 1).size());
        assertEquals(mediaTagDao.getCount(), mediaTagDao.getTags().size());

        GalleryPhoto photo = gallery(1, null), another = gallery(2, null);
        // Tagging works by ids or by objects. Together the three calls give photo two tags and put
        // tag on two photos.
        galleryPhotoDao.tagMedia(photo.getMediaId(), tag.getId());
        galleryPhotoDao.tagMedia(photo, other);
        galleryPhotoDao.tagMedia(another, tag);
        assertEquals(2, galleryPhotoDao.getTags(photo).size());
        assertEquals(2, galleryPhotoDao.getTaggedMedia(tag.getId()).size());
        // The progress-photo DAO finds no media for the tag, even though two gallery photos carry
        // it.
        assertTrue(progressPhotoDao.getTaggedMedia(tag.getId()).isEmpty());

        // Each removal narrows the links further: first other is removed from photo, then all of
        // photo's tags, then every photo from tag.
        galleryPhotoDao.removeTag(photo, other);
        assertEquals(tag.getId(), galleryPhotoDao.getTags(photo.getMediaId()).get(0).getTagId());
        galleryPhotoDao.removeAllTagsFromMedia(photo);
        assertEquals(another.getMediaId(), galleryPhotoDao.getTaggedMedia(tag.getId()).get(0).getMediaId());
        galleryPhotoDao.removeAllMediaFromTag(tag);
        assertTrue(galleryPhotoDao.getTaggedMedia(tag.getId()).isEmpty());

        // Deleting a tag also runs in a transaction, and afterwards getTag returns null.
        inTransaction(() -> mediaTagDao.removeTag(other.getId()));
        assertNull(mediaTagDao.getTag(other.getId()));
    }
}
