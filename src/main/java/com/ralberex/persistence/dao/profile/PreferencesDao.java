/*
 * Reads and writes PreferencesUser rows through a JPA EntityManager, filtering by user id,
 * preference id or stored value. Batch lookups run one JPQL query with an IN list and then index
 * the rows in a HashMap. The username and slug lookups also load the users, seed each one with an
 * unsaved default from getDefaultPreference, and then overwrite those defaults with stored rows.
 * Only save is transactional.
 */
package com.ralberex.persistence.dao.profile;

import com.ralberex.api.type.PrefType;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.profile.PreferencesUser;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("PreferencesDao")
public class PreferencesDao implements IPreferencesDao {
    private static Logger log = LoggerFactory.getLogger(PreferencesDao.class);

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Override
    public List<PreferencesUser> getByUserId(Long userId) throws PersistenceException {
        List<PreferencesUser> preferences = new ArrayList<>();
        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId = :userId");
        q.setParameter("userId", userId);
        preferences = q.getResultList();

        if (null == preferences) {
            return new ArrayList<PreferencesUser>();
        }

        return preferences;
    }

    @Override
    public Map<Long, List<PreferencesUser>> getByUserId(List<Long> userIds) throws PersistenceException {
        Map<Long, List<PreferencesUser>> userPreferences = new HashMap<>();

        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId in (:userIds)");
        q.setParameter("userIds", userIds);

        List<PreferencesUser> preferences = q.getResultList();

        if (null == preferences) {
            return Collections.emptyMap();
        }

        List<PreferencesUser> curUserPrefs = null;
        Long userId = null;
        for (PreferencesUser preference : preferences) {
            userId = preference.getUserId();
            curUserPrefs = userPreferences.get(userId);

            if (curUserPrefs == null) {
                curUserPrefs = new ArrayList<PreferencesUser>();
                userPreferences.put(userId, curUserPrefs);
            }

            curUserPrefs.add(preference);
        }

        return userPreferences;
    }

    @Override
    public PreferencesUser getPreferenceById(Long userId, Long preferenceId) throws PersistenceException {
        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId = :userId and preferenceId = :preferenceId");
        q.setParameter("userId", userId);
        q.setParameter("preferenceId", preferenceId);

        List<PreferencesUser> prefs = q.getResultList();
        if (null != prefs && prefs.size() >= 1) {

            return prefs.get(0);
        }

        return null;
    }

    @Override
    public List<PreferencesUser> getPreferenceByIds(Long userId, List<Long> preferenceIds) throws PersistenceException {
        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId = :userId and preferenceId in (:preferenceIds)");
        q.setParameter("userId", userId);
        q.setParameter("preferenceIds", preferenceIds);

        return q.getResultList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<PreferencesUser> findFacebookUsersWithIDs(List<String> fbIds) {

        long preferenceId = PrefType.FB_USERID.getPrefId();

        Query q = this.entityManager
                .createQuery("select p from PreferencesUser p "
                        + "where p.preferenceId = :preferenceId and "
                        + "p.value in (:ids) ");
        q.setParameter("preferenceId", preferenceId);
        q.setParameter("ids", fbIds);

        return q.getResultList();
    }

    @Override
    public Long findUserIdByFacebookId(String facebookId) {
        long preferenceId = PrefType.FB_USERID.getPrefId();

        Query q = this.entityManager
                .createQuery("select p.userId from PreferencesUser p "
                        + "where p.preferenceId = :preferenceId and "
                        + "p.value = :facebookId ");
        q.setParameter("preferenceId", preferenceId);
        q.setParameter("facebookId", facebookId);

        // the query selects the user id column, not the entity
        List<Long> result = q.getResultList();

        // With several matches the first row wins; with none the method returns -1 rather than
        // null.
        if (result.size() > 0) {
            return result.get(0);
        }

        return -1L;
    }

    @Override
    @Transactional
    public PreferencesUser save(PreferencesUser preference) throws PersistenceException {
        entityManager.merge(preference);
        return preference;
    }

    @Override
    public Map<Long, PreferencesUser> getPreferenceByUserIds(List<Long> userIds, Long preferenceId) throws PersistenceException {
        Map<Long, PreferencesUser> userPreferences = new HashMap<>();

        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId in (:userIds) and p.preferenceId = :preferenceId");
        q.setParameter("userIds", userIds);
        q.setParameter("preferenceId", preferenceId);
        List<PreferencesUser> preferences = q.getResultList();

        if (null == preferences) {
            return Collections.emptyMap();
        }

        for (PreferencesUser preference : preferences) {
            userPreferences.put(preference.getUserId(), preference);
        }
        return userPreferences;
    }

    @Override
    public Map<String, PreferencesUser> getPreferenceByUsernames(List<String> usernames, Long preferenceId) throws PersistenceException {
        Map<String, PreferencesUser> userPreferences = new HashMap<>();

        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId in (select u.id from User u where u.username in (:usernames)) and p.preferenceId = :preferenceId");
        q.setParameter("usernames", usernames);
        q.setParameter("preferenceId", preferenceId);
        // Loads the users so that usernames can be recovered from the user ids on the preference
        // rows.
        Query usersQuery = entityManager.createQuery("select u from User u where u.username in (:usernames)");
        usersQuery.setParameter("usernames", usernames);

        List<PreferencesUser> preferences = q.getResultList();
        List<User> users = usersQuery.getResultList();
        Map<Long, User> usersById = new HashMap<>();

        if (null == preferences || null == users) {
            return Collections.emptyMap();
        }

        // Seeds the defaults first so the stored rows in the next loop overwrite them. A default
        // is null when PrefType does not know the preference id.
        for (User user : users) {
            usersById.put(user.getId(), user);
            userPreferences.put(user.getUsername().toLowerCase(), getDefaultPreference(preferenceId, user.getId()));
        }

        for (PreferencesUser preference : preferences) {
            // usersById maps each row's user id back to its username, lowercased to hit the seeded
            // key.
            userPreferences.put(usersById.get(preference.getUserId()).getUsername().toLowerCase(), preference);
        }
        return userPreferences;
    }

    @Override
    public Map<String, PreferencesUser> getPreferenceBySlugs(List<String> slugs, Long preferenceId) throws PersistenceException {
        Map<String, PreferencesUser> userPreferences = new HashMap<>();

        Query q = entityManager.createQuery("select p from PreferencesUser p where p.userId in (select u.id from User u where u.slug in (:slugs)) and p.preferenceId = :preferenceId");
        q.setParameter("slugs", slugs);
        q.setParameter("preferenceId", preferenceId);
        Query usersQuery = entityManager.createQuery("select u from User u where u.slug in (:slugs)");
        usersQuery.setParameter("slugs", slugs);

        List<PreferencesUser> preferences = q.getResultList();
        List<User> users = usersQuery.getResultList();
        Map<Long, User> usersById = new HashMap<>();

        if (null == preferences || null == users) {
            return Collections.emptyMap();
        }

        for (User user : users) {
            usersById.put(user.getId(), user);
            userPreferences.put(user.getSlug().toLowerCase(), getDefaultPreference(preferenceId, user.getId()));
        }

        for (PreferencesUser preference : preferences) {
            userPreferences.put(usersById.get(preference.getUserId()).getSlug().toLowerCase(), preference);
        }
        return userPreferences;
    }

    /**
     * Builds an unpersisted row with a null id that carries PrefType's default value for this
     * preference. Returns null when PrefType has no entry for the id.
     */
    private PreferencesUser getDefaultPreference(Long preferenceId, Long userId) {
        PrefType prefType = PrefType.getById(preferenceId);
        if (null != prefType) {
            PreferencesUser pref = new PreferencesUser();
            pref.setId(null);
            pref.setUserId(userId);
            pref.setPreferenceId(preferenceId);
            pref.setValue(prefType.getPrefDefault());
            return pref;
        }
        return null;
    }
}
