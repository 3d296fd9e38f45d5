/*
 * Loads and saves ProfileSnapshot entities whose primary key is the user id. Single lookups use
 * find, and batch lookups match ps.id against the id list.
 */
package com.ralberex.persistence.dao.profile;

import com.ralberex.persistence.entities.profile.ProfileSnapshot;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("ProfileSnapshotDao")
public class ProfileSnapshotDao implements IProfileSnapshotDao {
    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Override
    public ProfileSnapshot getByUserId(long userId) {
        return entityManager.find(ProfileSnapshot.class, userId);
    }

    @Override
    public Map<Long, ProfileSnapshot> getByUserIds(List<Long> userIds) {
        // Null or empty input returns an empty map without sending any query.
        if (userIds == null || userIds.size() < 1) return Collections.emptyMap();
        Query q = entityManager.createQuery("select ps from ProfileSnapshot ps where ps.id in (:userIds)");
        q.setParameter("userIds", userIds);
        List<ProfileSnapshot> profileSnapshots = q.getResultList();
        if (profileSnapshots == null) return Collections.emptyMap();
        Map<Long, ProfileSnapshot> profileSnapshotMap = new HashMap<>();
        // Keys by getId, which is the user id; users with no snapshot get no key.
        for (ProfileSnapshot profileSnapshot : profileSnapshots) {
            profileSnapshotMap.put(profileSnapshot.getId(), profileSnapshot);
        }
        return profileSnapshotMap;
    }

    @Override
    public ProfileSnapshot save(ProfileSnapshot snapshot) {
        // Has no @Transactional, so the merge relies on the caller's transaction. It returns the
        // argument, not merge's managed instance.
        entityManager.merge(snapshot);
        return snapshot;
    }
}
