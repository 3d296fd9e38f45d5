/*
 * Resolves a set of mention slugs to user details in two native SQL steps on the mybb2 persistence
 * unit. User ids are first fetched with one bound parameter per slug. Those ids are then written
 * out as a quoted comma list and spliced into a second query that joins profiletextfield rows to
 * user rows. Failures in either step are logged with the statement and swallowed, so callers get a
 * short or empty list rather than an exception.
 */
package com.ralberex.persistence.dao.mentions;

import com.ralberex.persistence.entities.mentions.UserMentioned;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("MentionsDAO")
@SuppressWarnings("unchecked")
public class MentionsDAO implements IMentionsDAO{
	private static Logger log = LoggerFactory.getLogger(MentionsDAO.class);
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	@Override
	public List<UserMentioned> getMentionedUsers(Set<String> slugs) {
		//first look up the user ids by slug, then load the details by user id
		if(slugs == null || slugs.isEmpty()){
			// Null or empty input returns an empty list without running any query.
			return Collections.emptyList();
		}
		
		List<Number> uIds = getUserIdsBySlugs(slugs);

		String inStatement = toCommaSeparatedString(uIds);
		return getMentionedUsers(inStatement);
	}

	private List<UserMentioned> getMentionedUsers(String inStatement) {
		final String sql = new StringBuilder()
		.append(" SELECT ptf.userid, u.username, ptf.realname, u.slug ")
		.append(" FROM profiletextfield ptf, user u ")
		.append("WHERE ptf.userid IN (").append(inStatement).append(") ")
		.append(" AND u.userid = ptf.userid ")
		.toString();
		Query q = entityManager.createNativeQuery(sql);
		List<UserMentioned> userMentions = new ArrayList<UserMentioned>();
		try{
			List<Object[]> rows =  q.getResultList();
			if(rows != null){
				for (Object[] row : rows) {
					// Columns are read by position, in the order of the SELECT list.
					Number userid = (Number)row[0];
					String username = (String)row[1];
					String realname = (String)row[2];
					String slug = (String)row[3];
					userMentions.add(new UserMentioned(userid, slug, username, realname));
				}
			}
		}catch (Exception e) {
			log.error("offending statement "+sql ,e);
		}
		return userMentions;
	}

	private List<Number> getUserIdsBySlugs(Set<String> slugs) {
		List<Number> result = new ArrayList<Number>();
		// one positional parameter per slug
		StringBuilder placeholders = new StringBuilder();
		// Three slugs give the placeholder text ?1,?2,?3.
		for (int position = 1; position <= slugs.size(); position++) {
			if (position > 1) {
				placeholders.append(",");
			}
			placeholders.append("?").append(position);
		}
		String sql = " SELECT usr.userid FROM user usr WHERE usr.slug IN ("+placeholders+") ";
		Query query = entityManager.createNativeQuery(sql);
		try{
			int position = 1;
			// Parameters bind in the set's iteration order, one for each placeholder built above.
			for (String slug : slugs) {
				query.setParameter(position++, slug);
			}
			result.addAll((List<Number>)query.getResultList());
		}catch (Exception e) {
			log.error("offending statement "+sql,e);
		}
		if(result.isEmpty()){
			// With no match, or a failed lookup, the single 0 keeps the second query's IN list
			// from being empty.
			result.add(0);
		}
		
		return result;
	}

	/**
	 * Convert a {@link Collection} of {@link Object}s to a comma-separated
	 * {@link String}. {@link Object}s' values will be surrounded by single quotations.
	 */
	private String toCommaSeparatedString(Collection<?> objects) {
		Iterator<?> i = objects.iterator();
		StringBuilder sb = new StringBuilder();
		while(i.hasNext()){
			Object o = i.next();
			// Each value is quoted, so ids 5 and 9 become '5','9'.
			sb=sb.append("'").append(o).append("'");
			if(i.hasNext()){
				sb = sb.append(",");
			}
		}
		return sb.toString();
	}
	
}
