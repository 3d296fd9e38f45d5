/*
 * Creates four users through native inserts, each with a sex, a real name, a media row and a
 * selected profile photo. It links the first to the other three as inspirational profiles, then
 * checks that these links can be saved, listed, found, updated and deleted. It also checks that
 * recommended top members leave out a member the user already has a relationship with, and can be
 * narrowed by gender.
 */
package com.ralberex.persistence.dao.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.type.Gender;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.inspiration.InspirationalProfiles;
import com.ralberex.persistence.entities.inspiration.TopInspirationalMember;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class InspirationDaoTest extends ContextTest {

    @Autowired
    IInspirationDao inspiration;

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    /**
     * The user is inspired by three members (sex 1, 2 and 1) and follows the third. The top-member
     * query compares user.status with 1, the index of 'active' in its enum.
     */
    @Test
    public void profilesAreKeptAndTopMembersLeaveOutTheUsersRelationships() {
        // All fixture rows are written in one transaction, so they are committed before the DAO
        // calls below.
        long[] userIds = new TransactionTemplate(txManager).execute(status -> {
            long[] ids = new long[4];
            for (int i = 0; i < 4; i++) {
                ids[i] = Rows.user(em, "active").getId();
                // nextInt(Integer.MAX_VALUE) keeps the media id non-negative and within int range.
                long mediaId = Rows.RANDOM.nextInt(Integer.MAX_VALUE);
                // 2 - i % 2 assigns sex 2, 1, 2, 1 to users 0 to 3.
                Rows.insert(em, "update user set sex = ? where userid = ?", 2 - i % 2, ids[i]);
                Rows.insert(em, "insert into profiletextfield (userid, realname) values (?, ?)", ids[i], "Real" + i);
                Rows.insert(em, "insert into media (media_id, fs_path, orig_height, orig_width) values (?, ?, 1, 1)", mediaId, "/p" + i);
                Rows.insert(em, "insert into profile_photos (media_id, user_id, selected, pose) values (?, ?, 1, 0)", mediaId, ids[i]);
            }
            // This single row links user 0 to user 3, and user 3 must therefore be missing from
            // the recommendations.
            Rows.insert(em, "insert into user_relationships (user_id, fuser_id, relationship_type) values (?, ?, 2)", ids[0], ids[3]);
            return ids;
        });
        InspirationalProfiles first = null;
        for (int i = 1; i < 4; i++) {
            InspirationalProfiles profile = new InspirationalProfiles();
            // Masking with Long.MAX_VALUE clears the sign bit, so the random id is never negative.
            profile.setId(Rows.RANDOM.nextLong() & Long.MAX_VALUE);
            profile.setInspiredId(userIds[0]);
            profile.setInspiresId(userIds[i]);
            profile.setStatus((byte) 1);
            inspiration.save(profile);
            // first keeps the first saved link, the one to user 1, for the delete at the end.
            first = first == null ? profile : first;
        }
        assertEquals(3, inspiration.getInspirationalProfilesByUserId(userIds[0]).size());
        InspirationalProfiles found = inspiration.getInspirationalProfilesByInSpireIdandInspiresId(userIds[0], userIds[1]);
        found.setInspireComments("strong");
        inspiration.update(found);
        assertEquals("strong", inspiration.getInspirationalProfilesByInSpireIdandInspiresId(userIds[0], userIds[1]).getInspireComments());

        // Offset 0 with limit Integer.MAX_VALUE fetches every recommendation, so membership is
        // checked regardless of paging.
        List<Long> top = ids(inspiration.getRecommendedInspirationalTopMembersForUser(userIds[0], 0, Integer.MAX_VALUE));
        assertTrue(top.contains(userIds[1]) && top.contains(userIds[2]) && !top.contains(userIds[3]));
        // A null gender must give the same number of members as the overload without a gender.
        assertEquals(top.size(), inspiration.getRecommendedInspirationalTopMembersForUser(userIds[0], null, Integer.MAX_VALUE).size());
        // The test expects MALE to match sex 1, so user 1 is included and user 2, sex 2, is not.
        List<Long> men = ids(inspiration.getRecommendedInspirationalTopMembersForUser(userIds[0], Gender.MALE, 0, Integer.MAX_VALUE));
        assertTrue(men.contains(userIds[1]) && !men.contains(userIds[2]));

        // Deleting the first link leaves the other two.
        inspiration.delete(first);
        assertEquals(2, inspiration.getInspirationalProfilesByUserId(userIds[0]).size());
    }

    private static List<Long> ids(List<TopInspirationalMember> members) {
        return members.stream().map(TopInspirationalMember::getInspiresId).collect(Collectors.toList());
    }
}
