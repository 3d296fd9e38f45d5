/*
 * Declares gym lookups by id, name and member, plus writes for gyms and memberships; ids are
 * primitive longs except in the batch lookup's list.
 */
package com.ralberex.persistence.dao.networks;

import com.ralberex.persistence.entities.networks.Gym;
import com.ralberex.persistence.entities.networks.GymMember;

import java.util.List;

public interface IGymDao {
	public Gym getGymById(long id);
    public List<Gym> getGymsByIds(List<Long> ids);
	public List<Gym> getNetworkGymsForUser(long userId);
	public GymMember getGymMember(long userId, long gymId);
    public List<GymMember> getGymMembersInUsersGyms(long userId);
	public Gym save(Gym gym);
	public void remove(Gym gym);
	public Gym update(Gym entity);
	public void removeMember(GymMember member);
	public List<Long> getGymIDsByName(String name);
	/**
	 * The argument order here is gym id then user id, the reverse of getGymMember.
	 */
	public GymMember getGymMemberForGym(long gymid, long userId);

}
