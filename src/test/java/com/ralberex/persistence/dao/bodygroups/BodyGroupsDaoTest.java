/*
 * Builds one body group in the mybb2 store and one invitation in the messaging store, then checks
 * each group query of the DAO against them. The group has an owner, a member, two pending join
 * requests and an avatar photo. The messaging side holds the invitation and an unread counter for
 * the invitee. Each store has its own entity manager and transaction manager, so each set of rows
 * is committed by its own TransactionTemplate before any read. The test ends by declining the
 * invitation in a messaging transaction, which must remove the invite and reset the invitee's
 * unread count to zero.
 */
package com.ralberex.persistence.dao.bodygroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.dao.Rows;
import com.ralberex.persistence.entities.bodygroups.BodyGroup;
import com.ralberex.persistence.entities.bodygroups.BodyGroupAvatar;
import com.ralberex.persistence.entities.bodygroups.BodyGroupAvatarKey;
import com.ralberex.persistence.entities.bodygroups.BodyGroupInvite;
import com.ralberex.persistence.entities.bodygroups.BodyGroupMember;
import com.ralberex.persistence.entities.bodygroups.BodyGroupMemberKey;
import com.ralberex.persistence.entities.messaging.Invitation;
import com.ralberex.persistence.entities.messaging.InvitationsKey;
import com.ralberex.persistence.entities.messaging.MessagingStat;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class BodyGroupsDaoTest extends ContextTest {

    @Autowired
    IBodyGroupsDao groups;

    @PersistenceContext(unitName = "mybb2")
    EntityManager em;

    @PersistenceContext(unitName = "messaging")
    EntityManager messaging;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Autowired
    @Qualifier("messagingTxManager")
    PlatformTransactionManager messagingTxManager;

    @Test
    public void aGroupWithMembersInvitesAndRequestsComesBack() {
        // All user ids are consecutive offsets from one random base below Integer.MAX_VALUE, so
        // they cannot overflow a long.
        long owner = Rows.RANDOM.nextInt(Integer.MAX_VALUE), member = owner + 1, requester = owner + 2;
        // The photo id reuses the owner's value.
        long invitee = owner + 3, undated = owner + 4, photoId = owner;
        // persist must give the group its id before the members, request and avatar use it, so the
        // group is stored first inside the same transaction.
        long id = new TransactionTemplate(txManager).execute(status -> {
            BodyGroup group = new BodyGroup();
            group.setName("group " + owner);
            em.persist(group);
            // Type 1 is given to the owner and type 2 to the plain member; the asserts below
            // expect getBodyGroupOwner to return the first and the member's type to read 2.
            em.persist(member(owner, group.getId(), 1));
            em.persist(member(member, group.getId(), 2));
            BodyGroupInvite request = new BodyGroupInvite();
            request.setUserId(requester);
            request.setGroupId(group.getId());
            // A join request is modelled as an unapproved invite in which the user is their own
            // inviter.
            request.setInvitedByUserId(requester);
            request.setApproved(false);
            request.setInvitationDate(new Date());
            em.persist(request);
            // This request gets no invitation date; the pending list is expected to return it
            // second, with the date still null.
            BodyGroupInvite undatedRequest = new BodyGroupInvite();
            undatedRequest.setUserId(undated);
            undatedRequest.setGroupId(group.getId());
            undatedRequest.setInvitedByUserId(undated);
            undatedRequest.setApproved(false);
            em.persist(undatedRequest);
            BodyGroupAvatar avatar = new BodyGroupAvatar();
            avatar.setBodyGroupAvatarKey(new BodyGroupAvatarKey(group.getId(), photoId));
            em.persist(avatar);
            // The native Photos row uses the same photoId as the avatar key, which is what
            // getGroupAvatarById resolves to a path.
            Rows.insert(em, "insert into Photos (id, fsPath, pose) values (?, ?, 0)", photoId, "/g/" + owner + ".jpg");
            return group.getId();
        });
        new TransactionTemplate(messagingTxManager).executeWithoutResult(status -> {
            Invitation invitation = new Invitation();
            InvitationsKey key = new InvitationsKey();
            key.setRecipientId(invitee);
            key.setSenderId(owner);
            invitation.setKey(key);
            invitation.setGroupId(id);
            invitation.setContent("join us");
            invitation.setTimeStamp(new Date());
            messaging.persist(invitation);
            MessagingStat stat = new MessagingStat();
            stat.setRecipientId(invitee);
            // The invitee starts with one unread message, which declining the invitation must
            // clear.
            stat.setUnreadMessageCount(1L);
            messaging.persist(stat);
        });

        assertEquals("group " + owner, groups.getBodyGroupById(id).getName());
        assertEquals(id, groups.getBodyGroupsForUser(member).get(0).getId());
        assertEquals(2, (int) groups.getMemberCount(id));
        assertEquals(2, groups.getGroupMembers(id).size());
        // Expects two rows: the owner and the member of the only group that member belongs to.
        assertEquals(2, groups.getGroupMembersInUsersGroups(member).size());
        assertEquals(2, groups.getBodyGroupMemberForUser(member, id).getMemberTypeId());
        assertEquals(owner, (long) groups.getBodyGroupOwner(id).getBodyGroupMemberKey().getUserId());
        assertEquals(Collections.singletonList(id), groups.getBodyGroupsOwnedByUser(owner));
        assertEquals(1, (int) groups.getBodyGroupsCount(owner));
        Map<Long, Integer> counts = new HashMap<>();
        counts.put(owner, 1);
        counts.put(member, 1);
        // The requester belongs to no group, so the map is expected to leave that user out rather
        // than hold a zero.
        assertEquals(counts, groups.getBodyGroupsCount(Arrays.asList(owner, member, requester)));
        // Offset 0 and limit 10 cover both requests: the dated one first, the undated one second.
        List<BodyGroupInvite> requests = groups.getPendingGroupRequests(Collections.singletonList(id), 0, 10);
        assertEquals(requester, (long) requests.get(0).getUserId());
        assertNull(requests.get(1).getInvitationDate());
        // The count includes the undated request as well.
        assertEquals(2, groups.getRequestCount(Collections.singletonList(id)));
        assertEquals("/g/" + owner + ".jpg", groups.getGroupAvatarById(photoId).getFsPath());

        // The invite comes from the messaging Invitation row, with its sender reported as the
        // inviter.
        assertEquals(owner, (long) groups.getBodyGroupInvite(invitee, id).getInvitedByUserId());
        assertEquals(id, groups.getBodyGroupInvitesForUser(invitee, 0, 10).get(0).getBodyGroup().getId());
        // Declining writes to the messaging store, so it runs in a messaging transaction; it
        // returns 1 because one invitation matched.
        assertEquals(1, (int) new TransactionTemplate(messagingTxManager)
                .execute(status -> groups.declineBodyGroupInvitations(invitee, id)));
        assertNull(groups.getBodyGroupInvite(invitee, id));
        // Read straight from the messaging entity manager to confirm the counter dropped from 1 to
        // 0.
        assertEquals(0L, (long) messaging.find(MessagingStat.class, invitee).getUnreadMessageCount());
    }

    /**
     * Builds an unsaved member row keyed by user and group; each member is recorded as invited by
     * themself.
     */
    private static BodyGroupMember member(long userId, long groupId, int type) {
        BodyGroupMemberKey key = new BodyGroupMemberKey();
        key.setUserId(userId);
        key.setGroupId(groupId);
        BodyGroupMember member = new BodyGroupMember();
        member.setBodyGroupMemberKey(key);
        member.setInvitedById(userId);
        member.setMemberTypeId(type);
        return member;
    }
}
