/*
 * Reads and writes gyms and their memberships through the "mybb2" entity manager, mostly with
 * native SQL. Membership rows count as active only while deletedDate is 0, and several lookups
 * apply that filter. Single-gym and per-user gym lookups strip backslashes from gym names before
 * returning them. Writes keep the gym's member count equal to the size of its member list: save
 * and update set it, and update persists new members and merges existing ones before merging the
 * gym. remove deletes each member, flushing after each, before it deletes the gym.
 */
package com.ralberex.persistence.dao.networks;

import com.ralberex.persistence.entities.networks.Gym;
import com.ralberex.persistence.entities.networks.GymMember;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("gymsDao")
public class GymDao implements IGymDao {
	static private Logger log = LoggerFactory.getLogger(GymDao.class);
	
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;
	@PersistenceContext(unitName = "workout")
	EntityManager workoutEm;
	
	@Override
    public Gym getGymById(long id)
    {
		// find looks up by primary key and returns null when no gym has that id; only a found gym
		// has its name cleaned.
		Gym gym = entityManager.find(Gym.class, id);
		if(gym!=null)
		{
			gym = this.removeEscapeChars(gym);
		}
		return gym;
    }

	@Override
    public List<Gym> getGymsByIds(List<Long> ids)
    {
        // Unlike getGymById and getNetworkGymsForUser, names in this result keep their
        // backslashes.
        Query q = entityManager.createNativeQuery(
                "select distinct g.* from Gym g where g.gymId in(:ids)", Gym.class);
       
        q.setParameter("ids", ids);
        return q.getResultList();
    }
	@Override
    public List<Gym> getNetworkGymsForUser(long userId)
    {

        // Gyms where the user has an active membership; distinct collapses duplicates when the
        // user has several active rows in one gym.
        Query q = entityManager.createNativeQuery(
                "select distinct g.* from Gym g join GymMember m on (g.gymid = m.gymid) where m.userId = :userId and m.deletedDate = 0", Gym.class);
        q.setParameter("userId", userId);

        List<Gym> gyms =  q.getResultList();
		gyms = this.removeEscapeChars(gyms);
        return gyms;
    }
	@Override
    public GymMember getGymMember(long userId, long gymId)
    {
        Query q = entityManager.createNativeQuery(
                "select * from GymMember m where m.userId = :userId and m.gymId = :gymId and m.deletedDate = 0", GymMember.class);
        q.setParameter("userId", userId);
        q.setParameter("gymId", gymId);

        List<GymMember> members = q.getResultList();
        // When several active rows match, the first one the database returns is used.
        if(members != null && members.size()>0)
            return members.get(0);
        else
            return null;
    }

	@Override
    public List<GymMember> getGymMembersInUsersGyms(long userId)
    {
        // m2 selects the user's gyms and m1 their members. Both are filtered on deletedDate, so
        // gyms the user left and members who left are not included.
        Query q = entityManager.createNativeQuery(
        "select distinct m1.* from GymMember m1" +
                " join Gym g on (g.gymid = m1.gymid)"+
                " join GymMember m2 on (g.gymid = m2.gymid)" +
                " where m2.userid = :userId and m1.deletedDate = 0 and m2.deletedDate = 0", GymMember.class);

       q.setParameter("userId", userId);

        // Keeps the first row for each user id, so a user in several shared gyms appears once.
        // Example: rows (user 5, gym 1), (user 5, gym 2), (user 7, gym 1) give (user 5, gym 1) and
        // (user 7, gym 1). The nested scan costs time proportional to the square of the row count.
        List<GymMember> gymMembers = q.getResultList();
        ArrayList<GymMember> ret = new ArrayList<GymMember>();
        for(GymMember next: gymMembers)
        {
            boolean found = false;
            for(GymMember nextRet: ret)
                if(nextRet.getUserId()==next.getUserId())
                    found = true;

            if(!found)
                ret.add(next);
        }
        return ret;
    }
	
	@Transactional(value="mybb2")
	@Override
	public Gym save(Gym gym) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("GYM SAVE START");

		List<GymMember> gymMembers = gym.getGymMembers();
		// A null member list counts as 0 members.
		gym.setGymMemberCount(gymMembers==null ? 0L : gymMembers.size());
		
		entityManager.persist(gym);
		// flush sends the insert now, so constraint errors surface inside this call instead of at
		// commit.
		entityManager.flush();
		LoggerFactory.getLogger(SchoolDao.class).error("GYM SAVE END");
		return gym;
	}

	@Override
	public void remove(Gym gym) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("GYM REMOVE START");
		// Members are removed one by one, each with its own flush, before the gym row is removed.
		this.removeMembers(gym.getGymMembers());
		entityManager.remove(gym);
		entityManager.flush();
		LoggerFactory.getLogger(SchoolDao.class).error("GYM REMOVE END");
	}

	@Override
	public Gym update(Gym entity) {
		EntityManagerHelper.log("updating SchoolAttendee instance",
				Level.INFO, null);
		try {
			List<GymMember> gymMembers = entity.getGymMembers();
			// Members are written before the gym merge; the count is then set from the same list,
			// with null giving 0.
			save(gymMembers);
			entity.setGymMemberCount(gymMembers==null ? 0L : gymMembers.size());
			// Returns the managed copy produced by merge; further changes made to the argument are
			// not tracked.
			return entityManager.merge(entity);
		} catch (RuntimeException re) {
			EntityManagerHelper.log("update failed", Level.SEVERE, re);
			throw re;
		}
	}
	/**
	 * A member with a null id is treated as new and persisted, and any other member is merged.
	 */
	private void save(List<GymMember> gymMembers) {
		if (gymMembers!=null){
			for (GymMember gm:gymMembers){
				if(gm.getId()==null){
					save(gm);
				}
				else{
					update(gm);
				}
			}
		}
	}
	private void save(GymMember gymMember) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("GYM MEMBER SAVE START");

		entityManager.persist(gymMember);
		LoggerFactory.getLogger(SchoolDao.class).error("GYM MEMBER SAVE END");
	}
	private void update(GymMember gymMember) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("GYM MEMBER MERGE START");
		entityManager.merge(gymMember);
		LoggerFactory.getLogger(SchoolDao.class).error("GYM MEMBER MERGE END");
	}

	@Override
	public void removeMember(GymMember member) {
		if (entityManager == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		LoggerFactory.getLogger(SchoolDao.class).error("GYM MEMBER REMOVE START");
		entityManager.remove(member);
		entityManager.flush();
		LoggerFactory.getLogger(SchoolDao.class).error("GYM MEMBER REMOVE END");
		
	}
	
	private void removeMembers(List<GymMember>members){
		if(members != null){
			for(GymMember a:members){
				this.removeMember(a);
			}
		}
	}

	@Override
	public List<Long> getGymIDsByName(String name) {
		// Substring match in JPQL: "fit" becomes "%fit%", so % or _ inside the name act as
		// wildcards, and a null name becomes the pattern "%null%".
		Query q = entityManager.createQuery("SELECT g.id FROM Gym g WHERE g.gymName LIKE :name", Long.class);
		q.setParameter("name", "%" + name + "%");
		return q.getResultList();
	}

	@Override
	public GymMember getGymMemberForGym(long gymid, long userid) 
	{

		// The join to Gym means a row is returned only if the gym itself exists.
		Query q = entityManager.createNativeQuery("select gm.* from GymMember gm, Gym g "
				+ " where g.gymid = gm.gymid and g.gymid = :gymId and  gm.userId = :userId",GymMember.class);

		q.setParameter("userId", userid);
		q.setParameter("gymId", gymid);

		// Null when the user has no row for this gym. Unlike getGymMember, deleted memberships are
		// not filtered.
		List<GymMember> gymMembers = q.getResultList();
		return gymMembers.isEmpty() ? null : gymMembers.get(0);
	}
	/*
	 * Remove the escape characters from the Gym names
	 */
	private List<Gym> removeEscapeChars(List<Gym> gyms)
	{
		// Each backslash is deleted in place, so a stored name such as Joe\'s becomes Joe's; the
		// same list is returned.
		for(Gym gym: gyms)
		{
			if(null != gym.getGymName())
				gym.setGymName(gym.getGymName().replace("\\", ""));
		}
		return gyms;
	}

	private Gym removeEscapeChars(Gym gym)
	{
		if(null != gym.getGymName())
			gym.setGymName(gym.getGymName().replace("\\", ""));
		return gym;
	}
}
