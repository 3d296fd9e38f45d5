/*
 * Walks a gym through its life in the gym DAO. It is saved, given two members, and looked up by
 * id, name, member and user. A membership is then soft-deleted through its deleted date, the gym
 * is renamed and a member removed, and finally the gym itself is removed. Steps that change
 * entities run inside TransactionTemplate callbacks on txManager, and the test relies on setter
 * calls made there, with no DAO save, being stored; reads between those steps run outside.
 */
package com.ralberex.persistence.dao.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.networks.Gym;
import com.ralberex.persistence.entities.networks.GymMember;

import java.util.Collections;
import java.util.Date;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class GymDaoTest extends ContextTest {

    @Autowired
    IGymDao gyms;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void gymWithMembersIsFoundUpdatedAndRemoved() {
        TransactionTemplate tx = new TransactionTemplate(txManager);
        // friend is user + 1, so the two member ids differ. The random base keeps gym names unique
        // across runs.
        long user = 1 + new Random().nextInt(1_000_000_000), friend = user + 1;
        String name = "gym" + user;
        Gym saved = new Gym();
        // The name is saved with a leading backslash, yet the reads below must return it without
        // that backslash.
        saved.setGymName("\\" + name);
        gyms.save(saved);
        assertEquals(name, gyms.getGymById(saved.getGymId()).getGymName());
        // Members are added to the saved gym, and the gym returned by update supplies the id used
        // for every later lookup.
        long id = tx.execute(status -> {
            for (long member : new long[] {user, friend}) {
                GymMember gm = new GymMember();
                gm.setUserId(member);
                saved.addMember(gm);
            }
            return gyms.update(saved).getGymId();
        });

        Gym read = gyms.getGymById(id);
        assertEquals(name, read.getGymName());
        assertEquals(2L, (long) read.getGymMemberCount());
        assertEquals(id, (long) gyms.getGymsByIds(Collections.singletonList(id)).get(0).getGymId());
        assertTrue(gyms.getGymIDsByName(name).contains(id));
        assertEquals(id, (long) gyms.getNetworkGymsForUser(friend).get(0).getGymId());
        assertEquals(2, gyms.getGymMembersInUsersGyms(user).size());
        assertEquals(friend, gyms.getGymMemberForGym(id, friend).getUserId());
        // A deleted date hides the user's membership, so getGymMembersInUsersGyms for that user
        // comes back empty. The next step clears the date again to restore it.
        tx.executeWithoutResult(status -> gyms.getGymMember(user, id).setDeletedDate(new Date()));
        assertTrue(gyms.getGymMembersInUsersGyms(user).isEmpty());
        tx.executeWithoutResult(status -> gyms.getGymMemberForGym(id, user).setDeletedDate(null));

        // The rename and the removal of the friend's membership share one transaction. Afterwards
        // only user remains, so the member count in user's gyms drops from 2 to 1.
        tx.executeWithoutResult(status -> {
            Gym gym = gyms.getGymById(id);
            gym.setGymName(name + "b");
            gyms.update(gym);
            gyms.removeMember(gyms.getGymMember(friend, id));
        });
        assertEquals(name + "b", gyms.getGymById(id).getGymName());
        assertNull(gyms.getGymMember(friend, id));
        assertNull(gyms.getGymMemberForGym(id, friend));
        assertEquals(1, gyms.getGymMembersInUsersGyms(user).size());

        // Removing the gym also takes it out of the user's network gyms.
        tx.executeWithoutResult(status -> gyms.remove(gyms.getGymById(id)));
        assertNull(gyms.getGymById(id));
        assertTrue(gyms.getNetworkGymsForUser(user).isEmpty());
    }
}
