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
        long userId = Rows.RANDOM.nextInt(Integer.MAX_VALUE);
        UserRecommendationEntity e = new UserRecommendationEntity();
        e.setUserId(userId);
        e.setExternalReferenceId("ext-" + userId);
        e.setStatus(RecommendationStatus.PENDING.name());
        e.setOriginDate(new Date());
        recommendations.save(e);

        assertEquals("ext-" + userId, recommendations.findById(e.getId()).getExternalReferenceId());
        assertEquals(e.getId(), recommendations.findByUser(userId).get(0).getId());
        assertEquals(e.getId(), recommendations.findByUserAndExternalRef(userId, "ext-" + userId).getId());
        assertEquals(1, recommendations.findByUserAndStatus(userId, RecommendationStatus.PENDING).size());
        e.setStatus(RecommendationStatus.ACCEPTED.name());
        recommendations.update(e);
        assertEquals(0, recommendations.findByUserAndStatus(userId, RecommendationStatus.PENDING).size());
        assertEquals(1, recommendations.findByUserAndStatus(userId, RecommendationStatus.ACCEPTED).size());
        recommendations.delete(e.getId());
        assertNull(recommendations.findById(e.getId()));

        User[] u = new TransactionTemplate(txManager).execute(status -> {
            User[] users = { Rows.user(em, "active"), Rows.user(em, "active"), Rows.user(em, "active"), Rows.user(em, "active") };
            users[3].setGroupid(8);
            Rows.insert(em, "insert into user_relationships (user_id, fuser_id, relationship_type) values (?, ?, 2)",
                    users[0].getId(), users[2].getId());
            Rows.insert(em, "insert into profiletextfield (userid, realname) values (?, 'Real')", users[1].getId());
            Rows.insert(em, "insert into profilebodystats (userid, name, value, measurement_date) values (?, 'weight', 80, '2020-01-01')",
                    users[1].getId());
            return users;
        });
        Collection<Number> candidates = Arrays.asList(u[1].getId(), u[2].getId(), u[3].getId());
        List<RecommendedUser> full = recommendations.getRecommendedUserInfo(u[0].getId(), candidates);
        assertEquals(1, full.size());
        assertEquals(u[1].getId(), full.get(0).getId());
        assertEquals("Real", full.get(0).getRealName());
        assertEquals(80f, full.get(0).getWeight(), 0f);
        List<RecommendedUser> shortVersion = recommendations.getRecommendedUserInfoShortVersion(u[0].getId(), candidates);
        assertEquals(1, shortVersion.size());
        assertEquals(u[1].getSlug(), shortVersion.get(0).getSlug());
    }
}
