/*
 * Declares the reads and writes for per-user preference rows. Lookups go by one user, by batches
 * of user ids, usernames or slugs for a single preference id, or by the FB_USERID value, and there
 * is a save. Batch methods return maps keyed by user id or by name, so callers can join results to
 * their own lists.
 */
package com.ralberex.persistence.dao.profile;

import com.ralberex.persistence.entities.profile.PreferencesUser;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;
import java.util.Map;

public interface IPreferencesDao {
    public List<PreferencesUser> getByUserId(Long userId) throws PersistenceException;

    public Map<Long, List<PreferencesUser>> getByUserId(List<Long> userIds) throws PersistenceException;

    public PreferencesUser save(PreferencesUser preference) throws PersistenceException;

    public PreferencesUser getPreferenceById(Long userId, Long preferenceId) throws PersistenceException;

    public List<PreferencesUser> getPreferenceByIds(Long userId, List<Long> preferenceIds) throws PersistenceException;

    public List<PreferencesUser> findFacebookUsersWithIDs(List<String> fbIds);

    public Map<Long, PreferencesUser> getPreferenceByUserIds(List<Long> userIds, Long preferenceId) throws PersistenceException;

    public Map<String, PreferencesUser> getPreferenceByUsernames(List<String> usernames, Long preferenceId) throws PersistenceException;

    public Map<String, PreferencesUser> getPreferenceBySlugs(List<String> slugs, Long preferenceId) throws PersistenceException;

    public Long findUserIdByFacebookId(String facebookId);
}
