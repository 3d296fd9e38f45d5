/*
 * Serves inspiration links over JPA and ranks recommended members with one native SQL query. The
 * query counts, for each inspiring member, how many links point at them. It joins account, profile
 * text, selected photo and media rows, and drops the caller plus every id NetworksHelper returns
 * for them. It returns one page ordered by that count. The three-argument overload passes a null
 * gender, so both ranking paths share the query.
 */
package com.ralberex.persistence.dao.inspiration;

import com.ralberex.api.type.Gender;
import com.ralberex.persistence.dao.networks.NetworksHelper;
import com.ralberex.persistence.entities.inspiration.InspirationalProfiles;
import com.ralberex.persistence.entities.inspiration.TopInspirationalMember;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("inspirationDao")
public class InspirationDao implements IInspirationDao{
	   
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;
	
	@Override
	public List<InspirationalProfiles> getInspirationalProfilesByUserId(long userId){
		Query query = entityManager.createQuery("select p from InspirationalProfiles p where p.inspiredId = :userId");
		query.setParameter("userId", userId);
		List<InspirationalProfiles> inspirationalProfiles = query.getResultList();
		// An empty result is replaced by a fresh empty list; either way callers never get null.
		if (inspirationalProfiles.isEmpty()){
			return new ArrayList<InspirationalProfiles>();
		}
		return inspirationalProfiles;
	}
	@Override
	public InspirationalProfiles getInspirationalProfilesByInSpireIdandInspiresId(long inspired, long inspires){ 
		Query query = entityManager.createQuery("select p from InspirationalProfiles p where p.inspiredId = :inspired and p.inspiresId = :inspires AND status=1");
		query.setParameter("inspired", inspired);
		query.setParameter("inspires",inspires);
		// With a one-row limit, several matches cannot raise an error, but no match still throws
		// NoResultException.
		query.setMaxResults(1);
		return (InspirationalProfiles) query.getSingleResult();
	}
	@Override
	public List<TopInspirationalMember> getRecommendedInspirationalTopMembersForUser(final Long id, final Integer row, final Integer count) {
		return getRecommendedInspirationalTopMembersForUser(id, null, row, count);
	}
	@Override
	public List<TopInspirationalMember> getRecommendedInspirationalTopMembersForUser(final Long id, final Gender gender, Integer row, Integer count) {
		// The id is checked before anything else, since it is formatted into the SQL and passed to
		// the relationship lookup.
		if (id == null) {
			throw new IllegalArgumentException("How do you expect me to get you Recommendations for a user with null id, da!");
		}
		// This string is placed verbatim inside the NOT IN parentheses; it is built by
		// NetworksHelper with the same entity manager.
		final String exclusionIds = new NetworksHelper(entityManager).getAllRelationshipsIds(id);
		
		String sql = "SELECT ip.inspiresId, count(ip.inspiresId) AS total, u.userid, u.slug, u.username ,p.realname, m.fs_path \n"
				+ "  FROM InspirationalProfiles AS ip \n"
				+ "  JOIN user as u on u.userId = ip.inspiresId \n"
				+ "  JOIN profiletextfield as p on p.userid = u.userid \n"
				+ "  JOIN profile_photos as pp on pp.user_id = u.userid \n"
				+ "  JOIN media as m on m.media_id = pp.media_id \n"
				+ "  WHERE u.userId <> %d and u.status = 1 \n"
				+ "   AND u.groupId <> 0 and ip.dateDeleted = 0 \n"
				+ "   AND ( ip.inspiresId NOT IN ( %s ) ) \n"
				+ "   AND pp.selected = 1  \n"
				+ "   AND (p.realname > '')  \n";

		// The id fills %d and the exclusion string fills %s, in that order.
		StringBuilder sb = new StringBuilder(String.format(sql, id, exclusionIds));
		
		if (gender != null) {
			// MALE maps to 1 and FEMALE to 2; any other Gender leaves 0, which still adds a filter
			// on that value.
			int sex = 0;
			switch (gender) {
				case MALE: 
					sex = 1;
					break;
				case FEMALE: 
					sex = 2;
					break;
			}
			sb = sb.append(" and u.sex = ").append(sex).append(" \n ");
		}
		// Grouping by inspiresId makes total the link count per member, and descending order puts
		// the highest count first.
		sb = sb.append("  group by inspiresId order by total desc \n");
		
		// LIMIT takes a zero-based offset then a count: defaults row 0, count 100 return result
		// positions 1 to 100.
		row = row == null ? 0 : row;
		count = count == null ? 100 : count;
		
		sb = sb.append("  limit ").append(row).append(", ").append(count);
		// Each result row is mapped onto TopInspirationalMember as an entity class.
		Query q = entityManager.createNativeQuery(sb.toString(), com.ralberex.persistence.entities.inspiration.TopInspirationalMember.class);
		@SuppressWarnings("unchecked")
		List<TopInspirationalMember> list = (List<TopInspirationalMember>) q.getResultList();
		return list;
	}

	@Override
	@Transactional
	public void save(InspirationalProfiles inspirationalProfiles) {
		entityManager.persist(inspirationalProfiles);
	}
	
	@Override
	@Transactional
	public void update(InspirationalProfiles inspirationalProfiles) {
		entityManager.merge(inspirationalProfiles);
	}

	@Override
	@Transactional
	public void delete(InspirationalProfiles inspirationalProfile) {
		// remove accepts only a managed instance, so a detached argument is merged first and the
		// managed copy is removed.
		InspirationalProfiles inspirationalProfiles = entityManager.merge(inspirationalProfile);
		entityManager.remove(inspirationalProfiles);
	}

}
