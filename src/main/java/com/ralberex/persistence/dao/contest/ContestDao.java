/*
 * Loads UserContest entities from the mybb2 persistence unit and attaches each one's Contest,
 * found by its contest id, before returning them.
 */
package com.ralberex.persistence.dao.contest;

import com.ralberex.persistence.entities.contest.Contest;
import com.ralberex.persistence.entities.contest.UserContest;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository("contestDao")
public class ContestDao implements IContestDao {
    
	@PersistenceContext (unitName = "mybb2")
    EntityManager entityManager;
    
    @Override
    public UserContest findById(long contestId){
    	UserContest userContest = entityManager.find(UserContest.class, contestId);
        // A contest id of 0 marks an entry with no Contest, so no lookup is made and the contest
        // field is left as loaded; an unknown key returns null.
        if ( userContest != null && userContest.getContestId() != 0){
	    	
	    	Contest contest = entityManager.find(Contest.class, userContest.getContestId());
	    	userContest.setContest(contest);
        }
        return userContest;
   }

    @Override
    public List<UserContest> findByUserId(long userId) {
    	// Newest eventDate comes first; each returned entry then costs one more find to load its
    	// Contest.
    	Query q = entityManager.createQuery("SELECT c FROM UserContest c WHERE c.userId = :userId ORDER BY c.eventDate DESC");
    	q.setParameter("userId",userId );
        List<UserContest> userContests = q.getResultList();
        for(UserContest userContest : userContests )
        {
        	if (userContest.getContestId() != 0){
	        	Contest contest = entityManager.find(Contest.class, userContest.getContestId());
	        	userContest.setContest(contest);
        	}
        }
        return userContests;
    }
}
