/*
 * Tests IImageDAO against the mybb2 unit by seeding rows with native SQL and reading them back
 * through the DAO. Each insert runs in its own committed transaction and returns the key MySQL
 * generated for it, so later inserts can refer to earlier rows. A gallery photo is two rows, a
 * Photos row plus a PhotosGallery row that reuses its key, while a base photo is a Photos row
 * alone. Counts are taken before seeding, so the assertions only check the difference this test
 * makes to a database that may already hold rows.
 */
package com.ralberex.persistence.dao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.GalleryPhoto;
import com.ralberex.persistence.entities.GalleryPhoto.Category;

import java.math.BigInteger;
import java.util.Random;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ImageDAOTest extends ContextTest {

    @Autowired IImageDAO imageDAO;
    @Autowired PlatformTransactionManager txManager;
    @PersistenceContext(unitName = "mybb2") EntityManager entityManager;

    /** Runs the insert in a transaction of mybb2 and returns the key it generated. */
    long insert(String sql, Object... values) {
        // last_insert_id is kept per connection, so the select has to run inside the same
        // transaction as the insert to be sure of using the same connection; the cast expects the
        // driver to report the key as BigInteger.
        return new TransactionTemplate(txManager).execute(status -> {
            Rows.insert(entityManager, sql, values);
            return ((BigInteger) entityManager.createNativeQuery("select last_insert_id()").getSingleResult()).longValue();
        });
    }

    long galleryPhoto(long user, int category) {
        // The PhotosGallery insert binds the Photos key as photoid, and the method returns that
        // same key, so one id names both rows.
        long id = insert("insert into Photos (name, date, fsPath, pose) values ('gallery', now(), '/g/1.jpg', 2)");
        insert("insert into PhotosGallery (photoid, userid, `desc`, views, rating, categoryid) values (?, ?, 'front', 0, 0, ?)", id, user, category);
        return id;
    }

    @Test
    public void legacyPhotos() {
        // The random suffix keeps the username unique across repeated runs against the same
        // database.
        long user = insert("insert into user (username) values (?)", "legacy" + new Random().nextLong());
        // Baselines are taken because the database is not emptied; assertions add 1 or 2 to these
        // rather than expect fixed totals.
        long womenBefore = imageDAO.getCategoryPhotoCount(Category.FEMALE_20_39), allBefore = imageDAO.getLatestPhotoCount();
        long first = galleryPhoto(user, 5), second = galleryPhoto(user, 1);
        long base = insert("insert into Photos (name, date, fsPath, pose) values ('base', now(), '/b/1.jpg', 1)");
        long profile = insert("insert into profilepic (userid, path, thumb_path, selected, thumb_width, thumb_height,"
                + " width, height, pose, avatar_width, avatar_height) values (?, '/p.jpg', '/pt.jpg', 1, 0, 0, 0, 0, 1, 0, 0)", user);
        long progress = insert("insert into profileprogresspics (userid, path, beforePic, width, height, thumb_width, thumb_height,"
                + " pose) values (?, '/r.jpg', 1, 0, 0, 0, 0, 3)", user);

        GalleryPhoto photo = imageDAO.findById(first);
        assertEquals(Category.FEMALE_20_39, photo.getCategory());
        assertEquals("front", photo.getDescription());
        // The ids are requested as first, second but are expected back as second, first, so the
        // DAO's own ordering decides the result, not the order of the argument.
        assertEquals(asList(second, first), imageDAO.findByIds(asList(first, second)).stream().map(GalleryPhoto::getId).collect(Collectors.toList()));
        assertEquals(Long.valueOf(second), imageDAO.getLatestPhotos(0, 1).get(0).getId());
        // Only the two gallery photos raise the count; the base Photos row has no PhotosGallery
        // row and is expected not to count.
        assertEquals(allBefore + 2, imageDAO.getLatestPhotoCount().longValue());
        assertEquals(womenBefore + 1, imageDAO.getCategoryPhotoCount(Category.FEMALE_20_39).longValue());
        assertEquals(Long.valueOf(first), imageDAO.getCategoryPhotos(Category.FEMALE_20_39, 0, 1).get(0).getId());

        // The profile picture exposes its owner as a raw user id, while the progress picture
        // exposes a User object.
        assertEquals(Long.valueOf(user), imageDAO.findProfilePicById(profile).getUserId());
        assertEquals(Long.valueOf(user), imageDAO.findProgressPicById(progress).getUser().getId());
        // The beforePic column was inserted as 1 and must read back as true.
        assertTrue(imageDAO.findProgressPicById(progress).getBeforePic());
        assertEquals("base", imageDAO.findBasePhoto(base).getName());
        // A Photos row with no gallery row loads as a plain photo, while first, which has one,
        // loads as a GalleryPhoto.
        assertFalse(imageDAO.findBasePhoto(base) instanceof GalleryPhoto);
        assertTrue(imageDAO.findBasePhoto(first) instanceof GalleryPhoto);
    }
}
