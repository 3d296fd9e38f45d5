/*
 * Reads and writes user recommendation entities through one persistence unit, using Criteria
 * queries that filter on the user and sort newest first. Finder failures are wrapped as
 * PersistenceException with GENERAL_ERROR, while writes run in transactions. Both candidate
 * methods first filter the given ids against the user's relationships from NetworksHelper, then
 * keep only users with status active whose groupid is not 3, 4 or 8. The long form splices the ids
 * into native SQL that joins the latest body stats, the selected photo, profile text, an age
 * preference and a snapshot. The short form binds the ids to JPQL and maps only id, slug and last
 * login.
 */
package com.ralberex.persistence.dao.recommendation;

import com.ralberex.api.entity.recommendation.RecommendationStatus;
import com.ralberex.api.type.PrefType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.dao.networks.NetworksHelper;
import com.ralberex.persistence.entities.User;
import com.ralberex.persistence.entities.recommendation.UserRecommendationEntity;
import com.ralberex.persistence.entities.recommendations.RecommendedUser;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.CollectionUtils;
import com.ralberex.utils.LongValueComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.ParameterExpression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class UserRecommendationDao implements IUserRecommendationDao {
	
	/**
	 * Both constants are pasted into the native SQL text of getRecommendedUserInfo; the short
	 * version writes the same values literally in its JPQL, so changing a constant does not change
	 * that query.
	 */
	private static final String ALLOWED_STATUS = "active";
	private static final String NOT_ALLOWED_GROUPS = "3,4,8";
	
	@PersistenceContext(unitName = "mybb2")
	EntityManager em;

	@Override
	public UserRecommendationEntity findById(Long id) {
		// Returns null when no row has this id.
		return em.find(UserRecommendationEntity.class, id);
	}
	
	@Override
	public List<UserRecommendationEntity> findByUser(Long userId) {
		
		// Results are newest first by originDate. Any failure is rethrown as GENERAL_ERROR.
		try{
			
			CriteriaBuilder cb = em.getCriteriaBuilder();
	
	    	CriteriaQuery<UserRecommendationEntity> query = cb.createQuery(UserRecommendationEntity.class);
			
	    	
            // The named parameter is bound after the query is built, so the name here and in
            // setParameter must match.
            ParameterExpression<Long> userRecommendationUserId = cb.parameter(Long.class, "userId");

            Root<UserRecommendationEntity> root = query.from(UserRecommendationEntity.class);
            query.select(root).where(cb.equal(root.get("userId"), userRecommendationUserId));
            query.orderBy(cb.desc(root.get("originDate")));
	            
            TypedQuery<UserRecommendationEntity> tq = em.createQuery(query);
            tq.setParameter("userId", userId);
	    	return tq.getResultList();
	    
        } catch (Exception e) {
        	throw new PersistenceException(e, "Error finding recommendations by user", ReturnCode.GENERAL_ERROR);
        }
		
	}
	
	@Override
	public UserRecommendationEntity findByUserAndExternalRef(Long userId, String externalReferenceId) {
		
		try{
			
			CriteriaBuilder cb = em.getCriteriaBuilder();
			// This starting value is overwritten by the userId predicate below, so it never
			// reaches the query.
			Predicate criteria = cb.conjunction();	
			
	    	CriteriaQuery<UserRecommendationEntity> query = cb.createQuery(UserRecommendationEntity.class);
			
	    	
            ParameterExpression<Long> userRecommendationUserId = cb.parameter(Long.class, "userId");

            Root<UserRecommendationEntity> root = query.from(UserRecommendationEntity.class);

            //UserId
            criteria = cb.equal(root.get("userId"), userRecommendationUserId);

            //External_ref_id
            Path<String> path = root.get("externalReferenceId");
		    // The reference is matched exactly.
		    Expression<String> param = cb.literal(externalReferenceId);
		    // Both conditions are ANDed, so a row must match the user and the exact reference.
		    criteria = cb.and(criteria, cb.equal(path, param));
		    
            query.select(root).where(criteria);
            // Ordering does not pick among matches, because more than one match makes
            // getSingleResult fail.
            query.orderBy(cb.desc(root.get("originDate")));
	            
            TypedQuery<UserRecommendationEntity> tq = em.createQuery(query);
            tq.setParameter("userId", userId);
	    	// No match gives null; more than one, or any other failure, is rethrown as GENERAL_ERROR.
	    	return tq.getSingleResult();
	    
        } catch (NoResultException e) {
        	// This catch must come before the general one, since NoResultException is itself an
        	// Exception and a later catch would not compile.
        	return null;
        } catch (Exception e) {
        	throw new PersistenceException(e, "Error finding recommendation by user and reference", ReturnCode.GENERAL_ERROR);
        }
		
	}
	
	@Override
	public List<UserRecommendationEntity> findByUserAndStatus(Long userId, RecommendationStatus status) {
		
		try{
			
			CriteriaBuilder cb = em.getCriteriaBuilder();
			Predicate criteria = cb.conjunction();	
			
	    	CriteriaQuery<UserRecommendationEntity> query = cb.createQuery(UserRecommendationEntity.class);
			
	    	
            ParameterExpression<Long> userRecommendationUserId = cb.parameter(Long.class, "userId");

            Root<UserRecommendationEntity> root = query.from(UserRecommendationEntity.class);

            //UserId
            criteria = cb.equal(root.get("userId"), userRecommendationUserId);

            //Status
            Path<String> path = root.get("status");
		    // Status is compared by its toString() text with LIKE. A null status throws here and
		    // is rethrown as GENERAL_ERROR.
		    Expression<String> param = cb.literal(status.toString());
		    // With no wildcard in the status text, LIKE behaves as equality, unless that text
		    // contains % or _.
		    criteria = cb.and(criteria, cb.like(path, param));
		    
            query.select(root).where(criteria);
            query.orderBy(cb.desc(root.get("originDate")));
	            
            TypedQuery<UserRecommendationEntity> tq = em.createQuery(query);
            tq.setParameter("userId", userId);
	    	return tq.getResultList();
	    
        } catch (Exception e) {
        	throw new PersistenceException(e, "Error finding recommendations by user and status", ReturnCode.GENERAL_ERROR);
        }
		
	}

	@Override
	@Transactional
	public void save(UserRecommendationEntity e) {
		// No flush here, so the insert and any constraint error happen at commit.
		em.persist(e);
	}

	@Override
	@Transactional
	public UserRecommendationEntity update(UserRecommendationEntity e) {
		// Merge returns the managed copy; the argument stays detached, so callers should keep the
		// returned object.
		return em.merge(e);
	}
	
	@Override
	@Transactional
	public void delete(Long id) {
		// An unknown id is ignored. Lookup and removal run in the same transaction, so the found
		// entity is still managed when removed.
		UserRecommendationEntity entity = findById(id);
		if (null != entity)
			em.remove(entity);
	}
	
	@Override
	public List<RecommendedUser> getRecommendedUserInfo(Long userId, Collection<Number> bodyspaceMemberIds) {
		
		NetworksHelper networksHelper = new NetworksHelper(em);
		// The user's related ids, as reported by the helper, are what CollectionUtils.removeAll
		// takes out of the candidates using LongValueComparator.
		List<Number> idsToExclude = networksHelper.getAllUserRelationships(userId);
		Collection<Number> filteredIds = CollectionUtils.removeAll(bodyspaceMemberIds, idsToExclude, new LongValueComparator());
		// This text fills every IN (%s) below unchanged.
		String candidates = networksHelper.toString(filteredIds);
		
		// Fills the %d in the PreferencesUser join, so show_age comes from that one preference
		// row.
		int showAgePref = PrefType.MEMBER_SHOW_AGE.getPrefId();
		
		// Each stat subquery finds, per user, the latest measurement_date for one stat name and
		// joins back to take that row's value. LEFT JOINs keep a user with no stats, photo, text,
		// preference or snapshot, leaving those columns null. The photo join needs selected = 1
		// and fs_path > '', which drops both empty and null paths.
		String sql = "SELECT  \n" +
					 "       u.userid,       \n" +
					 "       u.slug,         \n" +
					 "       u.sex,          \n" +
					 "       u.lastlogin,    \n" +
					 "       u.birthday     as 'bday',      \n" +
					 "       u.goal         as 'main_goal', \n" +
					 "       weight.value   as 'weight' ,   \n" +
					 "       height.value   as 'height',    \n" +
					 "       bodyfat.value  as 'bodyfat',   \n" +
					 "       pic.fs_path ,        \n" +
					 "       pft.realname,    \n" +
					 "       agepf.value  as 'show_age'," +
					 "       pfsnap.city, \n" +
					 "       pfsnap.zip , \n" +
					 "       pfsnap.state, \n" +
					 "       pfsnap.country_code, \n" +
					 "       pfsnap.locationprivacy \n  " +
					 "                   \n" +
	                 "    FROM          \n" +
	                 "       user u        \n" +
	                 "       LEFT JOIN (   \n" +
	                 "               select bs1.userid, bs1.name, bs1.value from profilebodystats bs1 \n" +
	                 "            JOIN (SELECT max(measurement_date) as maxtimeline,name,userid FROM profilebodystats WHERE userid in (%s) \n" +
					 "                   and name in ('weight') GROUP BY userid, name) AS bs2 \n" +
	                 "           ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline and bs1.userid = bs2.userid \n" +
	                 "           ) as weight on weight.userid = u.userid      \n" +
	                 "              \n" +
	                 "       LEFT JOIN (   \n" +
	                 "               select bs1.userid, bs1.name, bs1.value from profilebodystats bs1 \n" +
	                 "            JOIN (SELECT max(measurement_date) as maxtimeline,name,userid FROM profilebodystats WHERE userid in (%s) \n" +
					 "                   and name in ('height') GROUP BY userid, name) AS bs2 \n" +
	                 "           ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline and bs1.userid = bs2.userid \n" +
	                 "           ) as height on height.userid = u.userid      \n" +
	                 "              \n" +
	                 "        LEFT JOIN (  \n"+
	                 "               select bs1.userid, bs1.name, bs1.value from profilebodystats bs1 \n"+
	                 "            JOIN (SELECT max(measurement_date) as maxtimeline,name,userid FROM profilebodystats WHERE userid in (%s) \n" + 
					 "                   and name in ('bodyfat') GROUP BY userid, name) AS bs2 \n" +
	                 "           ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline and bs1.userid = bs2.userid \n" +
	                 "           ) as bodyfat on bodyfat.userid = u.userid    \n" +
	                 "             \n" +
	                 "        LEFT JOIN (  \n"+
	                 "              SELECT pp.user_id, m.fs_path FROM media m, profile_photos pp WHERE m.media_id = pp.media_id and m.fs_path > '' \n" +
	                 "               and pp.selected = 1 and pp.user_id in (%s) \n" +
	                 "           ) as pic ON pic.user_id = u.userid   \n " +
	                 "        LEFT JOIN profiletextfield as pft on pft.userid = u.userid \n " +
	                 "        LEFT JOIN PreferencesUser agepf ON u.userid=agepf.userid and agepf.preferenceid = %d \n " +
	                 "        LEFT JOIN profilesnapshot AS pfsnap ON pfsnap.userid = u.userid \n" +
	                 "    WHERE ( \n "+
	                 "      u.userid in (%s) \n" +
	                 "      and u.groupid not in (" + NOT_ALLOWED_GROUPS + ") and u.status = '" + ALLOWED_STATUS + "' \n" +
	                 "    )"; 
		
	
		// The arguments follow placeholder order: the weight, height and bodyfat subqueries take
		// the first three %s, the photo subquery the fourth, the age preference id the %d, and the
		// outer WHERE the last %s.
		String preparedSql = String.format(sql, new Object[] { 
				 candidates, candidates, candidates, candidates, showAgePref, candidates });
		
		// Result columns are mapped onto the RecommendedUser entity, so the column aliases must
		// match its mapping.
		Query q = em.createNativeQuery(preparedSql, RecommendedUser.class);
		
		return q.getResultList();

	}
	
	@Override
	public List<RecommendedUser> getRecommendedUserInfoShortVersion(Long userId, Collection<Number> bodyspaceMemberIds) {

		NetworksHelper networksHelper = new NetworksHelper(em);
		List<Number> idsToExclude = networksHelper.getAllUserRelationships(userId);
		Collection<Number> filteredIds = CollectionUtils.removeAll(bodyspaceMemberIds, idsToExclude, new LongValueComparator());
		
		// Here the filtered ids are bound as a collection parameter instead of being pasted into
		// the text.
		String jpql = "SELECT u from User u WHERE u.id in (:ids) AND u.groupid NOT IN (3,4,8) AND u.status = 'active'";
		Query query = em.createQuery(jpql);
		query.setParameter("ids", filteredIds);
		
		List<User> users = (List<User>) query.getResultList();
		
		List<RecommendedUser> recommendedUsers = new ArrayList<RecommendedUser>();
		// Users come out in the order the query returns them, and each becomes a RecommendedUser
		// built from id, slug and last login alone.
		for (User u: users) {
			recommendedUsers.add(new RecommendedUser(u.getId(), u.getSlug(), u.getLastLogin()));
		}
		
		return recommendedUsers;
		
	}
}
