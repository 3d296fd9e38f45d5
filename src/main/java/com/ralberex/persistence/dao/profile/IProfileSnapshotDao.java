/*
 * Declares profile snapshot lookup by one user id or a batch keyed by user id, plus save.
 */
package com.ralberex.persistence.dao.profile;

import com.ralberex.persistence.entities.profile.ProfileSnapshot;

import java.util.List;
import java.util.Map;

public interface IProfileSnapshotDao {
    public ProfileSnapshot getByUserId(long userId);
    public Map<Long, ProfileSnapshot> getByUserIds(List<Long> userIds);
    public ProfileSnapshot save(ProfileSnapshot snapshot);
}
