/*
 * Exercises the recommendation DAO on the "mybb2" persistence unit in two halves. First, one
 * pending recommendation is saved, found by id, user, external reference and status, moved to
 * accepted, and deleted. Second, four users are built in one transaction, with a relationship and
 * some profile rows. The two recommended-user queries are then expected to return only the one
 * candidate that has neither a relationship with the viewer nor the barred group.
 */
package com.ralberex.persistence.dao.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.api.entity.recommendation.RecommendationStatus;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.recommendation.UserRecommendationEntity;
import com.ralberex.persistence.entities.recommendations.RecommendedUser;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class UserRecommendationDaoTest extends ContextTest {

    @Autowired
    IUserRecommendationDao recommendations;

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    /**
     * Of three recommended candidates, the second is followed by the user and the third is in group 8.
     */
    @Test
    public void recommendationsAreKeptAndCandidatesLeaveOutRelationshipsAndBarredGroups() {
        // Random id from 0 up to Integer.MAX_VALUE - 1, widened to long, so this run's
        // recommendation rows stay apart from rows left by other runs. Every lookup below keys on
        // it and on "ext-" plus it.
        long userId = Rows.RANDOM.nextInt(Integer.MAX_VALUE);
        UserRecommendationEntity recommendation = new UserRecommendationEntity();
        recommendation.setUserId(userId);
        recommendation.setExternalReferenceId("ext-" + userId);
        recommendation.setStatus(RecommendationStatus.PENDING.name());
        recommendation.setOriginDate(new Date());
        // save is expected to fill in the id that all the following lookups compare against.
        recommendations.save(recommendation);

        assertEquals("ext-" + userId, recommendations.findById(recommendation.getId()).getExternalReferenceId());
        assertEquals(recommendation.getId(), recommendations.findByUser(userId).get(0).getId());
        assertEquals(recommendation.getId(), recommendations.findByUserAndExternalRef(userId, "ext-" + userId).getId());
        // Status is stored as the enum's name string, but findByUserAndStatus takes the enum. The
        // counts moving from PENDING 1 and ACCEPTED 0 to PENDING 0 and ACCEPTED 1 show that update
        // rewrote the column the query compares.
        assertEquals(1, recommendations.findByUserAndStatus(userId, RecommendationStatus.PENDING).size());
        recommendation.setStatus(RecommendationStatus.ACCEPTED.name());
        recommendations.update(recommendation);
        assertEquals(0, recommendations.findByUserAndStatus(userId, RecommendationStatus.PENDING).size());
        assertEquals(1, recommendations.findByUserAndStatus(userId, RecommendationStatus.ACCEPTED).size());
        recommendations.delete(recommendation.getId());
        // After delete, findById is expected to return null rather than throw.
        assertNull(recommendations.findById(recommendation.getId()));

        // The users, the setGroupid change and the native inserts all commit together when this
        // template returns, so the DAO queries below read them.
        User[] users = new TransactionTemplate(txManager).execute(status -> {
            User[] made = { Rows.user(em, "active"), Rows.user(em, "active"), Rows.user(em, "active"), Rows.user(em, "active") };
            made[3].setGroupid(8);
            // Relationship type 2 from made[0] to made[2] is what keeps users[2] out of both
            // candidate results.
            Rows.insert(em, "insert into user_relationships (user_id, fuser_id, relationship_type) values (?, ?, 2)",
                    made[0].getId(), made[2].getId());
            // Only made[1] gets a profile text row and a body stat row, so it alone carries
            // realName "Real" and weight 80.
            Rows.insert(em, "insert into profiletextfield (userid, realname) values (?, 'Real')", made[1].getId());
            Rows.insert(em, "insert into profilebodystats (userid, name, value, measurement_date) values (?, 'weight', 80, '2020-01-01')",
                    made[1].getId());
            return made;
        });
        // The viewer users[0] is not among the candidates. Of users[1], users[2] and users[3],
        // only users[1] is expected to survive the filtering.
        Collection<Number> candidates = Arrays.asList(users[1].getId(), users[2].getId(), users[3].getId());
        List<RecommendedUser> full = recommendations.getRecommendedUserInfo(users[0].getId(), candidates);
        assertEquals(1, full.size());
        assertEquals(users[1].getId(), full.get(0).getId());
        assertEquals("Real", full.get(0).getRealName());
        // The stored weight 80 must read back exactly as 80f, hence the zero delta.
        assertEquals(80f, full.get(0).getWeight(), 0f);
        // The short variant gets the same viewer and candidates and must apply the same filters;
        // here it is checked only through the slug.
        List<RecommendedUser> shortVersion = recommendations.getRecommendedUserInfoShortVersion(users[0].getId(), candidates);
        assertEquals(1, shortVersion.size());
        assertEquals(users[1].getSlug(), shortVersion.get(0).getSlug());
    }
}
