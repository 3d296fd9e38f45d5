/*
 * Covers six social-media DAOs: access tokens with soft and hard deletion, entity maps with
 * deletion marks and age-based purging, per-user preferences with their network-wide defaults, and
 * the separate secure token table. JUnit 4 builds a new instance per test method, so each test
 * keys its rows on its own random userId. Steps that change an entity loaded through a DAO, or
 * that must run inside a transaction, go through inTransaction on socialMediaTxManager.
 */
package com.ralberex.persistence.dao.social;

import static com.ralberex.api.entity.social.SocialMediaEntityType.FIT_STATUS;
import static com.ralberex.api.entity.social.SocialMediaEntityType.PROGRESS_PHOTO;
import static com.ralberex.api.entity.social.SocialMediaType.FACEBOOK;
import static com.ralberex.api.entity.social.SocialMediaType.TWITTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.socialmedia.AccessToken;
import com.ralberex.persistence.entities.socialmedia.EntityMap;
import com.ralberex.persistence.entities.socialmedia.SocialFeedEntity;
import com.ralberex.persistence.entities.socialmedia.SocialMediaAccessToken;
import com.ralberex.persistence.entities.socialmedia.SocialNetwork;
import com.ralberex.persistence.entities.socialmedia.SocialPreference;
import com.ralberex.persistence.entities.socialmedia.SocialPreferenceDefaults;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class SocialDAOsTest extends ContextTest {

    @Autowired IAccessTokensDAO accessTokens;
    @Autowired IEntityMapDAO entityMaps;
    @Autowired ISocialPreferencesDAO preferences;
    @Autowired ISocialPreferenceDefaultsDAO defaults;
    @Autowired ISocialFeedEntityDAO feedEntities;
    @Autowired ISocialMediaAccessTokensDAO secureTokens;
    /**
     * Used only by inTransaction to wrap steps that need a surrounding transaction.
     */
    @Autowired PlatformTransactionManager socialMediaTxManager;

    /**
     * Drawn from 1 to Long.MAX_VALUE - 1. The social user ids and feed entity ids built below
     * append it, so rows from different tests and runs do not match each other's lookups.
     */
    private final long userId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);

    /**
     * Runs work in a transaction that commits when it returns. A setter called on an entity loaded
     * inside it is written back, which is how the entity map at 185 is backdated.
     */
    private void inTransaction(Runnable work) {
        new TransactionTemplate(socialMediaTxManager).executeWithoutResult(status -> work.run());
    }

    /**
     * Maps rows to their ids so lists can be compared with assertEquals or contains, without
     * relying on entity equality.
     */
    private static <T> List<Long> ids(List<T> rows, Function<T, Long> id) {
        return rows.stream().map(id).collect(Collectors.toList());
    }

    /**
     * Saves a Facebook token for this test's user. The object returned by save is what the test
     * reads ids and the created stamp from.
     */
    private AccessToken token(String socialUserId) {
        AccessToken token = new AccessToken();
        token.setUserId(userId);
        token.setSocialUserId(socialUserId);
        token.setSocialNetwork(new SocialNetwork(FACEBOOK));
        return accessTokens.save(token);
    }

    @Test
    public void accessTokensAreStampedFoundAndRemoved() {
        AccessToken token = token("fb" + userId);
        AccessToken other = token("fb2" + userId);
        assertNotNull(token.getCreated());
        // Both tokens are active, and the expected order is insertion order: token, then other.
        assertEquals(Arrays.asList(token.getId(), other.getId()), ids(accessTokens.getActiveAccessTokensForUser(userId), AccessToken::getId));
        assertEquals(token.getId(), accessTokens.getActiveAccessToken("fb" + userId, FACEBOOK).getId());
        // The same social user id on Twitter finds nothing, so the lookup matches on network as
        // well as on the id.
        assertNull(accessTokens.getAccessToken("fb" + userId, TWITTER));
        // "none" has no row and is simply left out, so two ids in give one token back.
        assertEquals(1, accessTokens.getAccessTokensForUsers(Arrays.asList("fb" + userId, "none"), FACEBOOK).size());

        // Soft delete: setting deleted and calling update stamps modified. After it, the active
        // lookup skips the row while getAccessToken by social id still returns it.
        token.setDeleted(new Date());
        accessTokens.update(token);
        assertNotNull(accessTokens.getAccessToken(token.getId()).getModified());
        assertNull(accessTokens.getActiveAccessToken("fb" + userId, FACEBOOK));
        assertEquals(token.getId(), accessTokens.getAccessToken("fb" + userId, FACEBOOK).getId());
        // Cleanup removes only the soft-deleted token of this user and network. The still active
        // other survives until hardDelete removes it outright.
        accessTokens.cleanupAccessTokens(userId, FACEBOOK);
        assertNull(accessTokens.getAccessToken(token.getId()));
        assertNotNull(accessTokens.getAccessToken(other.getId()));
        accessTokens.hardDelete(other.getId());
        assertNull(accessTokens.getAccessToken(other.getId()));
    }

    @Test
    public void entityMapsAreSavedMarkedDeletedAndPurged() {
        // The lookup at 181 pads this id with spaces and still finds all three maps, so
        // getByFeedEntityId is expected to trim its argument.
        String feedEntityId = "feed" + userId;
        EntityMap[] maps = new EntityMap[3];
        for (int i = 0; i < maps.length; i++) {
            maps[i] = new EntityMap();
            maps[i].setFeedEntityId(feedEntityId);
        }
        entityMaps.save(maps[0]);
        // Both the single and the list form of save are covered, and both are expected to set the
        // created stamp.
        entityMaps.save(Arrays.asList(maps[1], maps[2]));
        assertNotNull(entityMaps.getById(maps[1].getId()).getCreated());
        assertEquals(3, entityMaps.getByFeedEntityId(" " + feedEntityId + " ").size());

        // delete keeps the row with a deleted stamp, checked at 186, while hardDelete removes the
        // row entirely, checked at 187.
        entityMaps.delete(entityMaps.getById(maps[0].getId()));
        entityMaps.hardDelete(entityMaps.getById(maps[1].getId()));
        // Backdates maps[2] by 40 days, past the 30-day limit given to the purge. The 40L keeps
        // the product in long: 40 × 86,400,000 = 3,456,000,000, which exceeds Integer.MAX_VALUE.
        inTransaction(() -> entityMaps.getById(maps[2].getId()).setCreated(new Date(System.currentTimeMillis() - 40L * 86400000)));
        assertNotNull(entityMaps.getById(maps[0].getId()).getDeleted());
        assertNull(entityMaps.getById(maps[1].getId()));
        // Only "at least one" is asserted, because older maps from other runs may be purged in the
        // same call.
        assertTrue(entityMaps.deleteOlderEntityMaps(30) >= 1);
        // Only maps[0] is left. The recent soft-deleted map is neither purged nor hidden from
        // getByFeedEntityId, while the backdated one is gone.
        assertEquals(Collections.singletonList(maps[0].getId()), ids(entityMaps.getByFeedEntityId(feedEntityId), EntityMap::getId));
    }

    @Test
    public void preferencesAndDefaultsAreSavedAndFound() {
        // The FIT_STATUS feed entity must already exist, with an id equal to the enum's value.
        SocialFeedEntity status = feedEntities.getByType(FIT_STATUS);
        assertEquals(FIT_STATUS.getValue(), status.getId());
        SocialPreferenceDefaults byDefault = new SocialPreferenceDefaults();
        byDefault.setSocialNetwork(new SocialNetwork(TWITTER));
        byDefault.setSocialFeedEntity(status);
        byDefault.setEnabled(true);
        // The default is saved inside a transaction; the preferences below are saved without one.
        inTransaction(() -> defaults.save(byDefault));
        assertTrue(ids(defaults.getAll(), SocialPreferenceDefaults::getId).contains(byDefault.getId()));
        assertTrue(ids(defaults.getBySocialMediaEntityType(FIT_STATUS), SocialPreferenceDefaults::getId).contains(byDefault.getId()));
        assertTrue(ids(defaults.getBySocialMediaType(TWITTER), SocialPreferenceDefaults::getId).contains(byDefault.getId()));
        // The Twitter default must not appear in the Facebook list, so getBySocialMediaType
        // filters on network.
        assertFalse(ids(defaults.getBySocialMediaType(FACEBOOK), SocialPreferenceDefaults::getId).contains(byDefault.getId()));

        SocialPreference[] prefs = new SocialPreference[2];
        for (int i = 0; i < prefs.length; i++) {
            prefs[i] = new SocialPreference();
            prefs[i].setUserId(userId);
            prefs[i].setSocialNetwork(new SocialNetwork(FACEBOOK));
            // The two preferences differ only in feed entity type, so getSingleBy with the
            // FIT_STATUS entity picks exactly prefs[0].
            prefs[i].setSocialFeedEntity(i == 0 ? status : feedEntities.getByType(PROGRESS_PHOTO));
            prefs[i].setEnabled(true);
        }
        preferences.save(prefs[0]);
        preferences.save(Collections.singletonList(prefs[1]));
        // On first save the created and lastModified stamps are expected to be equal.
        assertEquals(prefs[0].getCreated(), prefs[0].getLastModified());
        assertEquals(2, preferences.getByUserId(userId).size());
        assertEquals(prefs[0].getId(), preferences.getSingleBy(userId, new SocialNetwork(FACEBOOK), status).getId());
        prefs[1].setEnabled(false);
        // update takes a list here, and the disabled flag must read back through getById.
        preferences.update(Collections.singletonList(prefs[1]));
        assertFalse(preferences.getById(prefs[1].getId()).getEnabled());
    }

    @Test
    public void secureTokensAreFoundByUserIdAndActiveSocialId() {
        String socialUserId = "secure" + userId;
        // Both tokens share user, social user id and network; only the deleted stamp tells them
        // apart.
        SocialMediaAccessToken deleted = new SocialMediaAccessToken();
        SocialMediaAccessToken active = new SocialMediaAccessToken();
        for (SocialMediaAccessToken token : Arrays.asList(deleted, active)) {
            token.setUserId(userId);
            token.setSocialUserId(socialUserId);
            // The network is stored as the enum's value rather than as a SocialNetwork entity,
            // unlike AccessToken.
            token.setSocialNetwork(FACEBOOK.getValue());
            token.setDeleted(token == deleted ? new Date() : null);
            secureTokens.save(token);
        }
        // getByUserId returns the deleted token too, while getBy at 238 returns only the active
        // one.
        assertEquals(2, secureTokens.getByUserId(userId).size());
        assertEquals(socialUserId, secureTokens.getById(active.getId()).getSocialUserId());
        assertEquals(active.getId(), secureTokens.getBy(socialUserId, FACEBOOK.getValue()).getId());
        // The same social user id on Twitter is expected to give null.
        assertNull(secureTokens.getBy(socialUserId, TWITTER.getValue()));
    }
}
