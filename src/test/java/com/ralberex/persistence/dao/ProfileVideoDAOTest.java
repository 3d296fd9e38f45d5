/*
 * Tests IProfileVideoDAO by saving three videos for a fresh user id and reading them back by id,
 * by user and type, and by popularity. Deleting is checked last, first with the wrong owner and
 * then with the right one.
 */
package com.ralberex.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.type.ProfileVideoType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.ProfileVideo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ProfileVideoDAOTest extends ContextTest {

    @Autowired
    IProfileVideoDAO videos;

    @Test
    public void videosComeBackByIdUserTypeAndPopularityAndOnlyTheOwnerDeletes() {
        long userId = System.nanoTime();
        long total = videos.getNumTotalVideos();
        // The popularity assertions only hold if these play counts beat every existing row, so the
        // base is far above a plausible play count.
        long played = System.currentTimeMillis() * 10;
        List<ProfileVideo> saved = new ArrayList<>();
        for (ProfileVideoType type : new ProfileVideoType[] {ProfileVideoType.PERSONAL, ProfileVideoType.PERSONAL, ProfileVideoType.FITNESS}) {
            ProfileVideo video = new ProfileVideo();
            video.setUserId(userId);
            video.setVideoType(type);
            video.setTimeLine(saved.size());
            video.setPlayed(played + saved.size());
            videos.save(video);
            saved.add(video);
        }
        assertEquals(total + 3, (long) videos.getNumTotalVideos());
        List<ProfileVideo> popular = videos.getMostPopularVideos(0, 2);
        assertEquals(saved.get(2).getId(), popular.get(0).getId());
        assertEquals(saved.get(1).getId(), popular.get(1).getId());
        assertEquals(saved.get(0).getId(), videos.findById(saved.get(0).getId()).getId());

        // Only the two PERSONAL videos match, and index 1, with timeline 1, is expected before
        // index 0, with timeline 0.
        List<ProfileVideo> personal = videos.findAllByUserIdAndType(userId, ProfileVideoType.PERSONAL, 0, 10);
        assertEquals(2, personal.size());
        assertEquals(saved.get(1).getId(), personal.get(0).getId());
        assertEquals(2, videos.findCountByUserIdAndType(userId, ProfileVideoType.PERSONAL));

        long id = saved.get(0).getId();
        // A different user id must return false and leave the video in place; the owner's call
        // then returns true and the video is gone.
        assertFalse(videos.deleteByUserAndId(userId + 1, id));
        assertTrue(videos.deleteByUserAndId(userId, id));
        assertNull(videos.findById(id));
        assertEquals(1, videos.findCountByUserIdAndType(userId, ProfileVideoType.PERSONAL));
    }
}
