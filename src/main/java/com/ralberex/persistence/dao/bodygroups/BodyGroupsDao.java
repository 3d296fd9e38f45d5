/*
 * Reads body groups, memberships, owners, pending join requests and group invitations across two
 * persistence units. "mybb2" holds Groups, GroupMembers and PendingGroupMembers; "messaging" holds
 * Invitation and MessagingStat. Many reads are native SQL mapped onto entity classes. Because
 * invitations and groups sit in different stores, getBodyGroupInvitesForUser reads invitations
 * first, then loads the referenced groups with one IN query and attaches them in Java. Declining
 * invitations deletes them and lowers the recipient's unread count within the messaging entity
 * manager. The class declares no @Transactional annotation of its own.
 */
package com.ralberex.persistence.dao.bodygroups;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.bodygroups.BodyGroup;
import com.ralberex.persistence.entities.bodygroups.BodyGroupAvatarPhoto;
import com.ralberex.persistence.entities.bodygroups.BodyGroupInvite;
import com.ralberex.persistence.entities.bodygroups.BodyGroupMember;
import com.ralberex.persistence.entities.messaging.Invitation;
import com.ralberex.persistence.entities.messaging.MessagingStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository( "bodyGroupsDao" )
public class BodyGroupsDao implements IBodyGroupsDao
{
	/**
	 * Entity manager for group data; entities of the messaging unit are only reachable through
	 * messagingEm below.
	 */
	@PersistenceContext( unitName = "mybb2" )
    EntityManager entityManager;

	@PersistenceContext( unitName = "messaging" )
    EntityManager messagingEm;

	@Override
	public BodyGroup getBodyGroupById(long id)
	{
		return entityManager.find( BodyGroup.class, id);
	}


	@Override
	public List<BodyGroup> getBodyGroupsForUser(long userid)
	{

		// distinct keeps a group from appearing twice if the user has more than one membership row
		// in it.
		Query q = entityManager.createNativeQuery("select distinct g.* from Groups g join GroupMembers m on (g.id = m.groupId) " +
				                                  "where m.userId = :userId", BodyGroup.class);

		q.setParameter("userId",userid);
		return q.getResultList();
	}

	@Override
	public Integer getMemberCount(long bodyGroupId) {

		// size() counts the members collection in the query itself instead of loading the members.
		TypedQuery<Integer> q = entityManager.createQuery("select size(g.members) FROM BodyGroup g where g.id = :id", Integer.class);
		q.setParameter("id", bodyGroupId);

		return q.getSingleResult();

	}


	@Override
	public List<BodyGroupMember> getGroupMembersInUsersGroups(long userId) {
		// The subquery finds every group the user belongs to. The outer query returns all
		// memberships of those groups, including the user's own.
		Query q = entityManager.createNativeQuery("select distinct * from GroupMembers a where a.groupid in " +
												"(select id from Groups g join GroupMembers m on (g.id = m.groupId) " +
				"where m.userId = :userId)", BodyGroupMember.class);

		q.setParameter("userId",userId);

		return q.getResultList();
	}

    @Override
	public Integer getBodyGroupsCount(Long userId) throws PersistenceException
	{
		Query q = entityManager.createNativeQuery("select count(*) as count from GroupMembers gm where gm.userId = :userId");
		q.setParameter("userId", userId);
        // The code casts the native count(*) result to BigInteger before narrowing it to int.
        Integer groupCount = ((BigInteger) q.getSingleResult()).intValue();

        if (null == groupCount)
        {
            return 0;
        }

        return groupCount;
    }

    @Override
    public Map<Long, Integer> getBodyGroupsCount(List<Long> userIds) throws PersistenceException {
        // Grouping by userId yields one row per user who has at least one membership. Users
        // without memberships are absent from the map, so a lookup for them returns null rather
        // than 0.
        Query q = entityManager.createNativeQuery("select gm.userId, count(*) as count from GroupMembers gm where " +
                "gm.userId in (:userIds) group by gm.userId");

        q.setParameter("userIds", userIds);
        List<Object[]> userIdAndCountResult = q.getResultList();

        if (userIdAndCountResult == null) {
            return Collections.emptyMap();
        }

        Map<Long, Integer> groupsCountMap = new HashMap<>();
        for (Object[] result : userIdAndCountResult) {
            // Casting through Number accepts whichever numeric types the driver returns for the id
            // and the count.
            groupsCountMap.put(((Number) result[0]).longValue(), ((Number) result[1]).intValue());
        }

        return groupsCountMap;
    }

    @Override
    public List<BodyGroupMember> getGroupMembers(long groupId)
	{
		Query q = entityManager.createNativeQuery("select distinct a.* from GroupMembers a where a.groupId = :groupId", BodyGroupMember.class);

		q.setParameter("groupId",groupId);

		return q.getResultList();
	}


    @Override
	public BodyGroupAvatarPhoto getGroupAvatarById( long photoId )
	{
		return entityManager.find(BodyGroupAvatarPhoto.class, photoId);
	}

	@Override
	public BodyGroupMember getBodyGroupMemberForUser(long userid,long groupid)
	{
		Query q = entityManager.createNativeQuery("select m.* from GroupMembers m "
				+" join Groups g on (g.id = m.groupId) "
				+ "where m.userId = :userId and m.groupId = :groupId", BodyGroupMember.class);
		q.setParameter("userId", userid);
		q.setParameter("groupId", groupid);
		// getSingleResult throws NoResultException when the user is not a member, and
		// NonUniqueResultException when several rows match.
		return (BodyGroupMember) q.getSingleResult();
	}


	@Override
	// TODO: Correctly handle invitations from multiple senders for the same group. Currently, this method deletes all invites
	// for a group, regardless of who sent them.
	public int declineBodyGroupInvitations (long userId, long groupId) throws PersistenceException {
	    int deletedCount = 0;

		try {

			// Bulk delete in the messaging store; deletedCount becomes the number of invitation
			// rows removed.
			Query invitationQuery = messagingEm.createQuery("delete from Invitation i where i.key.recipientId = :userId and i.groupId = :groupId");
			invitationQuery.setParameter("userId", userId);
			invitationQuery.setParameter("groupId", groupId);
			deletedCount = invitationQuery.executeUpdate();

			// Lower the unread message count by the number of deleted invitations.
			MessagingStat stats = messagingEm.find(MessagingStat.class, userId);

			// With no stats row for the user, there is no unread count to adjust, so only the
			// deletion count is returned.
			if(stats == null){

				return deletedCount;
			}

			// Clamped at zero. For example, with 3 unread and 5 deleted, max(0, 3 − 5) stores 0
			// instead of −2.
			stats.setUnreadMessageCount(Math.max(0L, stats.getUnreadMessageCount() - deletedCount));
			messagingEm.persist(stats);

	    } catch (Exception e) {
	        // Any failure in the delete or the stats update is wrapped as
	        // BODY_GROUP_DECLINE_FAILED, keeping the group and user ids in the message.
	        throw new PersistenceException(e,
	                String.format("There was an error declining the body group invitations for group %s for user %s", groupId, userId),
	                ReturnCode.BODY_GROUP_DECLINE_FAILED);
		}
	    return deletedCount;
	}


	@Override
	public BodyGroupInvite getBodyGroupInvite(long userid,long groupid)
	{
		// Invitations for this recipient and group come from the messaging store newest first.
		// invite stays null when there are none.
		TypedQuery<Invitation> mq = messagingEm.createQuery("SELECT i FROM Invitation i WHERE i.key.recipientId = :userid AND i.groupId = :groupid ORDER BY i.timeStamp DESC", Invitation.class);
        mq.setParameter("userid", userid);
        mq.setParameter("groupid", groupid);
        List<Invitation> invitations = mq.getResultList();

		Map<Long,BodyGroup>bgMap = new HashMap<Long, BodyGroup>(invitations.size());

		BodyGroupInvite invite = null;

		for(Invitation invitation : invitations){

			invite = new BodyGroupInvite();
			invite.setGroupId((invitation.getGroupId()));
			invite.setInvitedByUserId(invitation.getKey().getSenderId());
			invite.setInviteComment(invitation.getContent());
			invite.setInvitationDate(invitation.getTimeStamp());
		}

		return invite;

	}

	@Override
	public List<BodyGroupInvite> getBodyGroupInvitesForUser( long userid, int offset, int limit )
	{
		// Offset and limit page the invitation rows, newest first, before any group data is
		// loaded.
		TypedQuery<Invitation> mq = messagingEm.createQuery("SELECT i FROM Invitation i WHERE i.key.recipientId = :userid ORDER BY i.timeStamp DESC", Invitation.class);
        mq.setFirstResult(offset);
        mq.setMaxResults(limit);
        mq.setParameter("userid", userid);
        List<Invitation> invitations = mq.getResultList();

        // Returning early here avoids running the group query with an empty IN list.
        if (invitations.isEmpty()) {
          return new ArrayList<BodyGroupInvite>(0);
        }

		// Only the keys matter: they collect each referenced group id once for the IN query below.
		Map<Long,Long>bodyGroupIdsMap = new HashMap<Long, Long>(invitations.size());
		List<BodyGroupInvite> inviteList = new ArrayList<BodyGroupInvite>();

		BodyGroupInvite invite = null;

		for(Invitation invitation : invitations){

			invite = new BodyGroupInvite();
			invite.setGroupId((invitation.getGroupId()));
			invite.setInvitedByUserId(invitation.getKey().getSenderId());
			invite.setInviteComment(invitation.getContent());
			invite.setInvitationDate(invitation.getTimeStamp());
			// just fake value
			bodyGroupIdsMap.put(invitation.getGroupId(), null);

			inviteList.add(invite);
		}

		// One query loads every referenced group instead of one lookup per invitation.
		TypedQuery<BodyGroup> q = entityManager.createQuery("SELECT bg FROM BodyGroup bg WHERE bg.id in (:ids)", BodyGroup.class);


		q.setParameter("ids", bodyGroupIdsMap.keySet());
		Map<Long,BodyGroup>bodyGroupsMap = new HashMap<>();

		for(BodyGroup bg : q.getResultList()){
			bodyGroupsMap.put(bg.getId(),bg);
		}

		for(BodyGroupInvite curInvite : inviteList ){
			// An invitation whose group is not found in the main store gets a null BodyGroup.
			curInvite.setBodyGroup(bodyGroupsMap.get(curInvite.getGroupId()));
		}

		return inviteList;

	}


	@Override
	public BodyGroupMember getBodyGroupOwner(long groupid)
	{
		Query q = entityManager.createNativeQuery("select m.* from GroupMembers m "
				+" join Groups g on (g.id = m.groupId) "
				+ "where  m.groupId = :groupId and memberTypeId=1 ", BodyGroupMember.class);
		q.setParameter("groupId", groupid);
		return (BodyGroupMember) q.getSingleResult();
	}

	@Override
	public List<Long> getBodyGroupsOwnedByUser(long userId){

		Query query = entityManager.createNativeQuery("select groupId from GroupMembers where userId = :userId and memberTypeId = 1");
		query.setParameter("userId", userId);

		// The native query returns the groupId column as Integer values here, and each is widened
		// to Long for the caller.
		List<Integer> results = query.getResultList();
		List<Long> longResults = new ArrayList<>();


		for(Integer groupId : results){

            longResults.add(new Long(groupId.longValue()));

		}

		return longResults;

	}

	@Override
	public List<BodyGroupInvite> getPendingGroupRequests(List<Long> groupIds, int offset, int limit) {

		// An empty id list returns an empty page without querying, which avoids an empty IN
		// clause.
		if(groupIds.isEmpty()){

			return new ArrayList<>();
		}

		// Unapproved requests for any of the given groups, newest first. offset and limit then
		// select one page of them.
		TypedQuery<BodyGroupInvite> query = entityManager.createQuery("select pgm from  BodyGroupInvite pgm " +
														"where pgm.bodyGroupMemberKey.groupId in (:groupIds) and pgm.approved = false" +
														" order by pgm.invitationDate desc", BodyGroupInvite.class);

		query.setParameter("groupIds", groupIds);
		query.setFirstResult(offset);
		query.setMaxResults(limit);

		return query.getResultList();

	}

	@Override
	public int getRequestCount(List<Long> groupIds) {

		// No group ids means no requests, so 0 is returned without a query.
		if(groupIds.isEmpty()){

			return 0;
		}

		// Native count of unapproved PendingGroupMembers rows for the given groups; the BigInteger
		// cast follows the same pattern as getBodyGroupsCount.
		Query query = entityManager.createNativeQuery("select count(*) from PendingGroupMembers where groupId in (:groupIds) and approved = false");
		query.setParameter("groupIds", groupIds);
		return ((BigInteger)query.getSingleResult()).intValue();
	}

}
