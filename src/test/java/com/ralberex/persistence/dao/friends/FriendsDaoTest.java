/*
 * Builds a small relationship graph among four fresh users and checks the friends DAO's counts, id
 * sets, paged relationship lists, rankings and request lookups against it. Users a and b are
 * friends, c has a pending request to b, and d's request to b is ignored. Also, c and d follow a,
 * and a follows b. Every assertion below follows from that graph.
 */
package com.ralberex.persistence.dao.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.api.entity.friend.UserRelationshipType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.user.UserCount;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class FriendsDaoTest extends ContextTest {

    @Autowired
    IFriendsDao friends;

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void relationshipsGiveCountsIdsAndRankings() {
        // The four users are created in one transaction on the mybb2 unit, so their rows are
        // committed before the DAO calls that follow.
        long[] userIds = new TransactionTemplate(txManager).execute(status -> new long[] {
                Rows.user(em, "active").getId(), Rows.user(em, "active").getId(),
                Rows.user(em, "active").getId(), Rows.user(em, "active").getId() });
        long a = userIds[0], b = userIds[1], c = userIds[2], d = userIds[3];
        friends.addFriend(a, b, "hi");
        friends.acceptFriendRequest(b, a);
        friends.addFriend(c, b, "hi");
        friends.addFriend(d, b, "hi");
        // d's request is ignored rather than accepted, so it counts neither as a friendship nor as
        // a pending request for b.
        friends.ignoreFriendRequest(d, b);
        friends.addFollower(c, a, null);
        friends.addFollower(d, a, null);
        friends.addFollower(a, b, null);

        assertEquals(1L, (long) friends.getNumFriends(a));
        // The batch counts leave out users with nothing to count: c has no friends, so only a
        // appears.
        assertEquals(map(a, 1L), friends.getNumFriends(Arrays.asList(a, c)));
        assertEquals(2L, (long) friends.getNumFollowers(a));
        assertEquals(map(a, 2L, b, 1L), friends.getNumFollowers(Arrays.asList(a, b)));
        assertEquals(1L, (long) friends.getNumFollowing(a));
        assertEquals(map(a, 1L, c, 1L), friends.getNumFollowing(Arrays.asList(a, c)));
        assertEquals(1L, (long) friends.getNumFriendRequests(b));
        // Only c's request is still pending for b. a has none, so a is absent from the map.
        assertEquals(map(b, 1L), friends.getNumFriendRequests(Arrays.asList(a, b)));

        assertEquals(a, friends.get(c, UserRelationshipType.FOLLOWER, 0, 10).get(0).getFriendId());
        // a and b share two relationship rows: the friendship and a's follow of b. Offset 1 leaves
        // one of them.
        assertEquals(2, friends.get(a, b, 0, 10).size());
        assertEquals(1, friends.get(a, b, 1, 10).size());
        assertEquals(Collections.singleton(b), friends.getFriendIds(a));
        assertEquals(new HashSet<>(Arrays.asList(c, d)), friends.getFollowerIds(a));
        assertEquals(Collections.singleton(b), friends.getFollowingIds(a));
        // c still waits on b. d's ignored request shows up only through the ignored-requests
        // lookup.
        assertEquals(Collections.singleton(b), friends.getFriendsRequested(c, false));
        assertTrue(friends.getFriendsRequested(d, false).isEmpty());
        assertEquals(Collections.singleton(b), friends.getFriendsRequestsThatHaveBeenIgnored(d));

        Map<Long, Long> mostFriends = new HashMap<>();
        for (UserCount count : friends.getMostFriends()) {
            mostFriends.put(count.getUserId(), count.getCount());
        }
        // Copying the ranking into a map keeps the check independent of its order and of other
        // users in the table. The test expects a count of 2 for a.
        assertEquals(2L, (long) mostFriends.get(a));
        // With limit Integer.MAX_VALUE every ranked user is returned. a, with two followers, must
        // rank ahead of b, with one.
        List<Long> mostFollowed = friends.getMostFollowers(0, Integer.MAX_VALUE).stream().map(User::getId)
                .collect(java.util.stream.Collectors.toList());
        assertTrue(mostFollowed.indexOf(a) >= 0 && mostFollowed.indexOf(a) < mostFollowed.indexOf(b));

        assertNull(friends.getFriendRequest(a, d));
        // After the ignored request, d can ask b again, and the stored request carries the new
        // message.
        friends.addFriend(d, b, "again");
        assertEquals("again", friends.getFriendRequest(d, b).getMessage());
    }

    /**
     * Builds a map from key/value pairs: map(a, 2L, b, 1L) puts a→2 and b→1. An odd number of
     * extra arguments would read past the array's end and throw.
     */
    private static Map<Long, Long> map(long k1, long v1, long... more) {
        Map<Long, Long> map = new HashMap<>();
        map.put(k1, v1);
        for (int i = 0; i < more.length; i += 2) {
            map.put(more[i], more[i + 1]);
        }
        return map;
    }
}
