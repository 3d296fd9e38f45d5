/*
 * Contract for body-group reads (groups, members, owners, counts, invitations and pending
 * requests) and for declining invitations. BodyGroupsDao implements it against the "mybb2" and
 * "messaging" persistence units.
 */
package com.ralberex.persistence.dao.bodygroups;

import com.ralberex.persistence.entities.bodygroups.BodyGroup;
import com.ralberex.persistence.entities.bodygroups.BodyGroupAvatarPhoto;
import com.ralberex.persistence.entities.bodygroups.BodyGroupInvite;
import com.ralberex.persistence.entities.bodygroups.BodyGroupMember;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;
import java.util.Map;

public interface IBodyGroupsDao
{
	BodyGroup getBodyGroupById(long id);

	List<BodyGroup> getBodyGroupsForUser(long userId);

	List<BodyGroupMember> getGroupMembersInUsersGroups(long userId);

	Integer getBodyGroupsCount(Long userId) throws PersistenceException;

	/**
	 * Maps each user id to its membership count; users with no memberships have no entry.
	 */
	Map<Long, Integer> getBodyGroupsCount(List<Long> userIds) throws PersistenceException;

	List<BodyGroupMember> getGroupMembers(long groupId);

	BodyGroupAvatarPhoto getGroupAvatarById( long photoId );

	/**
	 * Returns how many invitations were removed for that user and group.
	 */
	int declineBodyGroupInvitations (long userId, long groupId) throws PersistenceException;

	BodyGroupInvite getBodyGroupInvite(long userId, long groupId);

    /**
     * offset and limit page the user's invitations, ordered newest first.
     */
    List<BodyGroupInvite> getBodyGroupInvitesForUser (long userId, int offset, int limit);

    Integer getMemberCount(long bodyGroupId);

	BodyGroupMember getBodyGroupMemberForUser(long userId, long groupId);

	BodyGroupMember getBodyGroupOwner (long groupId);

	List<Long> getBodyGroupsOwnedByUser(long userid);

	/**
	 * An empty groupIds list gives an empty result; results are unapproved requests, newest first.
	 */
	List<BodyGroupInvite> getPendingGroupRequests(List<Long> groupIds, int offset, int limit);

	int getRequestCount(List<Long> groupIds);
}
