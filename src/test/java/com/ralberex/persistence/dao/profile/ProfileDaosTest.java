/*
 * Checks three profile DAOs: user preferences, profile snapshots and profile text fields. The
 * preference test creates two users in the mybb2 unit and stores preferences through the DAO. It
 * then reads them by user id, id lists, usernames, slugs and Facebook id, including the default
 * returned when a user lacks a preference. The snapshot and text field tests each save one row
 * under the random id and check that a list lookup that also includes -id returns only that row.
 */
package com.ralberex.persistence.dao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.api.type.PrefType;
import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.profile.PreferencesUser;
import com.ralberex.persistence.entities.profile.ProfileSnapshot;
import com.ralberex.persistence.entities.profile.ProfileTextField;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ProfileDaosTest extends ContextTest {

    @Autowired
    IPreferencesDao preferences;
    @Autowired
    IProfileSnapshotDao snapshots;
    @Autowired
    IProfileTextFieldDao textFields;
    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;
    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    /**
     * The id is random and at least 1, and a new one is drawn for each test instance.
     */
    final long id = 1 + new Random().nextInt(Integer.MAX_VALUE);

    /**
     * Persists directly on entityManager, so it is called from inside a TransactionTemplate
     * callback. The slug is the name plus "-slug", which the slug lookup below relies on.
     */
    private User user(String name) {
        User user = new User();
        user.setUsername(name);
        user.setSlug(name + "-slug");
        entityManager.persist(user);
        return user;
    }

    /**
     * Stores one preference value for a user and returns what save gives back.
     */
    private PreferencesUser preference(Long userId, long preferenceId, String value) {
        PreferencesUser preference = new PreferencesUser();
        preference.setUserId(userId);
        preference.setPreferenceId(preferenceId);
        preference.setValue(value);
        return preferences.save(preference);
    }

    @Test
    public void preferencesComeBackByUserIdsUsernamesSlugsAndFacebookId() {
        String name = "pref" + id, fbId = "fb" + id;
        // Both preference ids come from the PrefType constants.
        long fb = PrefType.FB_USERID.getPrefId(), age = PrefType.MEMBER_SHOW_AGE.getPrefId();
        // Both users are persisted in one transaction so their generated ids are available for the
        // preference rows.
        User[] users = new TransactionTemplate(txManager).execute(s -> new User[] {user(name + "a"), user(name + "b")});
        Long a = users[0].getId(), b = users[1].getId();
        // a gets both preferences and b only the age one, giving sizes 2 and 1 in the per-user
        // map.
        preference(a, fb, fbId);
        preference(a, age, "0");
        preference(b, age, "1");

        assertEquals(2, preferences.getByUserId(a).size());
        Map<Long, List<PreferencesUser>> byUser = preferences.getByUserId(Arrays.asList(a, b));
        assertEquals(2, byUser.get(a).size());
        assertEquals(1, byUser.get(b).size());
        assertEquals(fbId, preferences.getPreferenceById(a, fb).getValue());
        assertEquals(2, preferences.getPreferenceByIds(a, Arrays.asList(fb, age)).size());
        // Only a holds the fb preference, so a is the map's only key.
        assertEquals(Collections.singleton(a), preferences.getPreferenceByUserIds(Arrays.asList(a, b), fb).keySet());
        Map<String, PreferencesUser> byName = preferences.getPreferenceByUsernames(Arrays.asList(name + "a", name + "b"), fb);
        assertEquals(fbId, byName.get(name + "a").getValue());
        // b has no fb row, yet the username lookup still returns an entry for it. That entry holds
        // the PrefType default and a null id, since it was never stored.
        assertEquals(PrefType.FB_USERID.getPrefDefault(), byName.get(name + "b").getValue());
        assertNull(byName.get(name + "b").getId());
        assertEquals("1", preferences.getPreferenceBySlugs(Arrays.asList(name + "b-slug"), age).get(name + "b-slug").getValue());
        assertEquals(a, preferences.findFacebookUsersWithIDs(Arrays.asList(fbId)).get(0).getUserId());
        assertEquals(a, preferences.findUserIdByFacebookId(fbId));
        // An unknown Facebook id yields -1 rather than null.
        assertEquals(Long.valueOf(-1), preferences.findUserIdByFacebookId("none" + fbId));
    }

    @Test
    public void snapshotIsSavedAndReadByUserAndForAList() {
        ProfileSnapshot snapshot = new ProfileSnapshot();
        // The snapshot's id is set to the chosen id, which is the key getByUserId is then called
        // with.
        snapshot.setId(id);
        snapshot.setUsername("snap" + id);
        new TransactionTemplate(txManager).executeWithoutResult(s -> snapshots.save(snapshot));
        assertEquals("snap" + id, snapshots.getByUserId(id).getUsername());
        // -id has no snapshot, so it is absent from the map.
        assertEquals(Collections.singleton(id), snapshots.getByUserIds(Arrays.asList(id, -id)).keySet());
    }

    @Test
    public void textFieldIsSavedAndReadByUserAndForAList() {
        // The constructor takes the user id that getByUserId reads the row back by.
        ProfileTextField textField = new ProfileTextField(id);
        textField.setRealName("Real " + id);
        new TransactionTemplate(txManager).executeWithoutResult(s -> textFields.save(textField));
        assertEquals("Real " + id, textFields.getByUserId(id).getRealName());
        List<ProfileTextField> read = textFields.getByUserIds(Arrays.asList(id, -id));
        assertEquals(1, read.size());
        // The gym field was never set, yet it reads back as an empty string.
        assertEquals("", read.get(0).getGym());
    }
}
