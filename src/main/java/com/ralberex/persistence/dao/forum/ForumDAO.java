/*
 * Reads and writes forum data through a JPA EntityManager bound to the "mdbb" persistence unit.
 * Lookups cover users, recent threads, recent posts and named settings, and they run without their
 * own transaction. Writes to users and user fields, and the raw insert of blank text fields, each
 * run in an "mdbb" transaction. The censored-word list is built from the "censorwords" setting.
 * Most write methods check first that an EntityManager was injected, so a missing injection fails
 * with a clear message.
 */
package com.ralberex.persistence.dao.forum;

import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.forum.ForumSetting;
import com.ralberex.persistence.entities.forum.ForumThread;
import com.ralberex.persistence.entities.forum.ForumUser;
import com.ralberex.persistence.entities.forum.ForumUserField;
import com.ralberex.persistence.entities.forum.IForumSetting;
import com.ralberex.persistence.entities.forum.LatestPost;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.exception.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("ForumUserDAO")
public class ForumDAO implements IForumDao {
	/**
	 * Only the write methods log, and only debug markers around the persistence call.
	 */
	private static Logger log = LoggerFactory.getLogger(ForumDAO.class);

	/**
	 * The container injects this field, and the setter lets callers replace it.
	 */
	@PersistenceContext(unitName = "mdbb", name = "mdbbEntityManager")
	EntityManager em;

	public EntityManager getEm() {
		return em;
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public List<ForumThread> findLatestThreadsByUserId(long userId,
			int startRow, int limit) {
		// The inner joins drop threads with no forum or no first post. Only visible threads
		// outside forum 47 are kept, newest dateLine first.
		Query q = em.createQuery("SELECT v FROM ForumThread v "
                + "inner join v.forum as forum " + "inner join v.firstPost as fp "
                + "WHERE forum.id <> 47 and v.visible = 1 "
                + "and v.postUserId = :userId ORDER BY v.dateLine DESC");
		// startRow is a zero-based offset and limit caps the row count, so startRow 20 with limit
		// 10 yields the 21st to 30th threads.
		q.setMaxResults(limit);
		q.setFirstResult(startRow);
		q.setParameter("userId", userId);
		return q.getResultList();
	}

	@Override
	public ForumUser findById(Long id) {

		if (em == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}

		return em.find(ForumUser.class, id);
	}

	@Override
	public Map<Long, ForumUser> findById(List<Long> vbUserIds) {
		// Ids with no matching user are simply absent from the returned map.
		Query q = em.createQuery("select f from ForumUser f where f.id in (:vbUserIds)");
		q.setParameter("vbUserIds", vbUserIds);
		List<ForumUser> forumUsers = q.getResultList();
		
		// A null list gives an empty immutable map, so callers must not add to the result.
		if (forumUsers == null) {
			return Collections.emptyMap();
		}
		
		Map<Long, ForumUser> forumUsersMap = new HashMap<Long, ForumUser>();
		for(ForumUser user: forumUsers) {
			// Keyed by each user's own id, so callers can look up by the ids they passed in.
			forumUsersMap.put(user.getUserId(), user);
		}
		
		return forumUsersMap;
	}
	
	@Override
	public ForumUser findByUsername(String username) {
		Query q = em.createQuery("SELECT u FROM ForumUser u WHERE u.username = :username");
		q.setParameter("username", username);
		List<ForumUser> users = q.getResultList();
		
		// Returns the first match if several users share the name, and null if none do.
		if (users.size() > 0) {
			return users.get(0);
		}
		
		return null;
	}
	
	@Override
	public String findForumSettingString(String varname) {
		try {
			// The native query maps the setting row onto ForumSetting. A missing row raises
			// NoResultException, which becomes null. Several rows would raise
			// NonUniqueResultException, which is not caught.
			Query q = em.createNativeQuery("SELECT fs.varname, fs.value FROM setting fs WHERE fs.varname= :varname", ForumSetting.class);
			q.setParameter("varname", varname);

			IForumSetting fs = (IForumSetting)q.getSingleResult();
			return fs.getValue();
		} catch (NoResultException e) {
			return null;
		}
	}
	
	@Override
	public List<String> findCensoredWordsList() {
		String words = findForumSettingString("censorwords");
		if (words == null) {
			return Collections.emptyList();
		}
		// Runs of whitespace collapse to one space before splitting, so "a  b\nc" gives [a, b, c].
		// Leading whitespace leaves an empty first word. The list has a fixed size.
		return Arrays.asList(words.replaceAll("\\s+", " ").split(" "));
	}

	@Override
	@Transactional("mdbb")
	public void save(ForumUser user) {

		if (em == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}

		log.debug("FORUM SAVE START");
		// merge copies the state onto a managed instance, so the passed user object itself stays
		// unmanaged.
		em.merge(user);
		log.debug("FORUM SAVE END");
	}
	@Override
	@Transactional("mdbb")
	public void create(ForumUser user) throws PersistenceException {

		if(em == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}

		log.debug("FORUM SAVE START");
        // persist may defer the insert to flush or commit, and errors raised then do not pass
        // through these handlers.
        try {
            em.persist(user);
        } catch (ConstraintViolationException cve) {
            throw new PersistenceException("Constraint Violation Exception. Some required fields are missing", ReturnCode.USER_EXISTS_ALREADY);
        } catch (EntityExistsException eee) {
            throw new PersistenceException("Entity already exists", ReturnCode.USER_EXISTS_ALREADY);
        } catch (javax.persistence.PersistenceException pe) {
                throw new PersistenceException("Entity already exists", ReturnCode.USER_EXISTS_ALREADY);
        }

        log.debug("FORUM SAVE END");
	}
	@Override
	@Transactional("mdbb")
	public void delete(ForumUser user) {
		
		if (em == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		
		// remove needs a managed entity, and JPA rejects a detached one with
		// IllegalArgumentException.
		em.remove(user);
	}

	@Override
	@Transactional("mdbb")
	public void createUserField(ForumUserField userField) throws PersistenceException {

		if(em == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}

		log.debug("FORUM SAVE START");
        try {
            // The exceptions map exactly as in create, including the USER_EXISTS_ALREADY code.
            em.persist(userField);
        } catch (ConstraintViolationException cve) {
            throw new PersistenceException("Constraint Violation Exception. Some required fields are missing", ReturnCode.USER_EXISTS_ALREADY);
        } catch (EntityExistsException eee) {
            throw new PersistenceException("Entity already exists", ReturnCode.USER_EXISTS_ALREADY);
        } catch (javax.persistence.PersistenceException pe) {
                throw new PersistenceException("Entity already exists", ReturnCode.USER_EXISTS_ALREADY);
        }

        log.debug("FORUM SAVE END");
	}

	@Override
	@Transactional("mdbb")
	public void saveUserField(ForumUserField userField) {
	
		if (em == null) {
			throw new RuntimeException("Spring did not inject an Entity Manager");
		}
		
		log.debug("FORUM SAVE START");
		em.merge(userField);
		log.debug("FORUM SAVE END");
		}
	@Override
	@SuppressWarnings("unchecked")
	public List<LatestPost> findLatestPostsByUserId(long userId,
			int startRow, int limit) {
		// Same paging rules as the thread query, newest dateLine first.
		Query q = em.createQuery("SELECT p FROM LatestPost as p "
                + "WHERE p.userId = :userId ORDER BY p.dateLine DESC");
		q.setMaxResults(limit);
		q.setFirstResult(startRow);
		q.setParameter("userId", userId);
		return q.getResultList();
	}

    @Override
    @Transactional("mdbb")
    public void createMinimumUserTextFields(Long uid) {
        // The MySQL INSERT ... SET form fills each listed text column with an empty string.
        // executeUpdate needs the surrounding transaction, and a second call for the same uid
        // inserts again unless a database key refuses it.
        Query q1 = em.createNativeQuery("insert into usertextfield set userid = :uid, " +
                "subfolders='', pmfolders='', buddylist='', ignorelist='', signature='', searchprefs='', rank=''");
        q1.setParameter("uid", uid);
        q1.executeUpdate();
    }
}
