/*
 * Reads and writes users' body measurement records (BodyStat) through a JPA EntityManager bound to
 * the mybb2 persistence unit. It mixes JPQL against the BodyStat entity with native SQL against
 * the profilebodystats table. Write methods run in mybb2 transactions and flush at once. Read
 * methods mostly assemble SQL with StringBuilder, adding optional filters and a stat-name list
 * built by toCommaSeparatedString, then bind the remaining named parameters. Several "latest"
 * reads join rows to a per-name maximum-date subquery, and results are often detached or given
 * derived fields (days since update, previous value) before they are returned.
 */
package com.ralberex.persistence.dao.bodystats;

import com.ralberex.api.entity.stat.BodyStatType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.dao.user.IProfileGoalDAO;
import com.ralberex.persistence.entities.bodystats.BodyStat;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean named bodyStatDAO; its write methods use the "mybb2" transaction
 * qualifier, matching the persistence unit of the injected EntityManager.
 */
@Repository("bodyStatDAO")
public class BodyStatDAO implements IBodyStatDAO {

    /**
     * Used only by getBy, to log a date parsing failure.
     */
    private Logger LOG = LoggerFactory.getLogger(BodyStatDAO.class);

	/**
	 * Default type set for the overloads of getBodyStatsByUser and getBodyStatsHistory that take
	 * no types. toCommaSeparatedString walks it from the end, so the SQL list comes out reversed,
	 * which does not change an IN test.
	 */
	protected static final BodyStatType[] DEFAULT_STAT_TYPES = new BodyStatType[]  {BodyStatType.WAIST, BodyStatType.ARMS, BodyStatType.CHEST, BodyStatType.WEIGHT,
		BodyStatType.BODYFAT, BodyStatType.HEIGHT, BodyStatType.HIPS, BodyStatType.THIGHS, BodyStatType.CALVES, BodyStatType.FOREARMS, BodyStatType.SHOULDERS,
		BodyStatType.NECK};
	
	@PersistenceContext(unitName = "mybb2")
	EntityManager entityManager;

	/**
	 * Static, so every instance shares the value last passed to setProfileGoalDAO, and the static
	 * getProfileGoalDAO can read it without an instance.
	 */
	private static IProfileGoalDAO profileGoalDAO;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#save(com.ralberex.persistence.entities.bodystats.BodyStat)
	 */

	@Override
	@Transactional("mybb2")
	public BodyStat save(BodyStat bodyStat) {		
		// Flushing inside the transaction sends the INSERT now, so database errors surface from
		// this call rather than at commit.
		entityManager.persist(bodyStat);
		entityManager.flush();
		return bodyStat;
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getBy(java.lang.Long, com.ralberex.api.entity.stat.BodyStatType, java.util.Date)
	 */
	@Override
	public List<BodyStat> getBy(Long userId, BodyStatType type, Date measurementDate) {
		// Digits, colons and the dot in this pattern are literal text, so formatting and then
		// parsing drops the time of day. For example, 14:30 on some day comes back as 00:00:00.0
		// of that same day in the default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
       	String dateAsString = simpleDateFormat.format(measurementDate);
       	Date formattedDate = null;
		try {
			// Parses a string this same formatter just produced, so the pattern it reads matches
			// what it wrote.
			formattedDate = simpleDateFormat.parse(dateAsString);
		} catch (ParseException e) {
            LOG.error("Date parsing error", e);
		}
		// Name is matched against type.toString() as is, while the native queries below lowercase
		// it. Ordering by timeline descending puts the newest entry of that day first.
		Query q = entityManager.createQuery("SELECT b FROM BodyStat b WHERE b.userId = :userId and b.name = :name and b.measurementDate = :measurementDate order by b.timeline desc");
		q.setParameter("userId", userId);
		q.setParameter("name", type.toString());
		q.setParameter("measurementDate", formattedDate);
		return q.getResultList();
	}

	@Override
	@Transactional("mybb2")
	public BodyStat update(BodyStat bodyStat) {
		// merge returns a managed copy, but the argument is what is returned. The caller's
		// instance stays outside the persistence context, so later changes to it are not tracked.
		entityManager.merge(bodyStat);
		entityManager.flush();
		return bodyStat;
	}

	@Override
	@Transactional("mybb2")
	public boolean delete(Long statId) {
		Query q = entityManager.createQuery("DELETE FROM BodyStat s WHERE s.id = :id");
		q.setParameter("id", statId);
		// Bulk JPQL delete, run straight against the database. The result is true when at least
		// one row was removed, and false for an id with no row.
		return q.executeUpdate() > 0;
	}

	
	

	@Override
	@Transactional("mybb2")
	public boolean removeGoalIdForUser(Long goalId, Long userId) {
		// Resets profileGoalId to 0 on every stat of this user that points at goalId. The result
		// is true if the update reports any affected row.
		Query q = entityManager.createQuery("UPDATE BodyStat s SET s.profileGoalId = 0 WHERE s.userId = :userId and s.profileGoalId = :goalId");
		q.setParameter("userId", userId);
		q.setParameter("goalId", goalId);
		return q.executeUpdate() > 0;
	}

	


	

	@Override
	@Transactional("mybb2")
	public boolean setGoalIdForStat(Long goalId, Long statId) {
		// Links a single stat to goalId. The result is true when the update reports at least one
		// affected row.
		Query q = entityManager.createQuery("UPDATE BodyStat s SET s.profileGoalId = :goalId WHERE s.id = :statId");
		q.setParameter("statId", statId);
		q.setParameter("goalId", goalId);
		return q.executeUpdate() > 0;
	}

	@Override
	public Long getEntryCount(Long userId, BodyStatType type) {
		Query q = entityManager.createQuery("SELECT COUNT(*) from BodyStat s where s.userId = :userId and s.name = :name");
		q.setParameter("userId", userId);
		q.setParameter("name", type.toString());
		// A JPQL COUNT result is returned as a Long, which makes this cast hold.
		return (Long) q.getSingleResult();
	}

	@Override
	public List<BodyStat> getByUserId(Long userId) {
		
		
		// First pass: for each stat name of the user, the greatest timeline value. The second
		// query then fetches the full rows matching those (name, timeline) pairs.
		String query = "select b2.name, max(b2.timeline) from mybb2.profilebodystats b2 where b2.userid = :userId group by b2.name";
		Query q = entityManager.createNativeQuery(query);
		q.setParameter("userId", userId);
		List<Object[]> results = q.getResultList();
		
		// With no rows for the user, the second query is skipped, because it would otherwise be
		// built with an empty IN list.
		if (results != null && results.size() > 0) {
			StringBuilder query2 = new StringBuilder("SELECT b.* FROM mybb2.profilebodystats b WHERE b.userid = :userId AND (b.name, b.timeline) IN (");
			boolean first = true;
			for (Object[] row : results) {
				if (first) {
					first = false;
				} else {
					query2.append(",");
				}
				// Each pair is written into the SQL text using the toString form of the returned
				// values. For example, rows (weight, t1) and (waist, t2) become ('weight',
				// 't1'),('waist', 't2'). If several rows share a name and its maximum timeline,
				// all of them are returned.
				query2.append(String.format("('%s', '%s')", row[0], row[1]) );
			}
			query2.append(")");
			q = entityManager.createNativeQuery(query2.toString(), BodyStat.class);
			q.setParameter("userId", userId);
			results = q.getResultList();
			if (results != null && results.size() > 0) {
				// The unchecked step through List<?> is needed to compile. The cast to ArrayList
				// holds at runtime only when the provider's result list is an ArrayList.
				return (ArrayList<BodyStat>)(List<?>)results;
			} else {
				return new ArrayList<BodyStat>();
			}
		} else {
			return new ArrayList<BodyStat>(); 
		}
	}

	@Override
	public List<BodyStat> getByUserIdAndType(Long userId, BodyStatType statType) {

		
		// The maximum timeline is computed for every name, not only statType. The second query
		// then narrows the result with b.name equal to the lowercased statType.
		String query = "select b2.name, max(b2.timeline) from mybb2.profilebodystats b2 where b2.userid = :userId group by b2.name";
		Query q = entityManager.createNativeQuery(query);
		q.setParameter("userId", userId);
		List<Object[]> results = q.getResultList();
		
		if (results != null && results.size() > 0) {
			StringBuilder query2 = new StringBuilder("SELECT b.* FROM mybb2.profilebodystats b WHERE b.userid = :userId and b.name = :statType AND (b.name, b.timeline) IN (");
			boolean first = true;
			for (Object[] row : results) {
				if (first) {
					first = false;
				} else {
					query2.append(",");
				}
				query2.append(String.format("('%s', '%s')", row[0], row[1]) );
			}
			query2.append(")");
			q = entityManager.createNativeQuery(query2.toString(), BodyStat.class);
			q.setParameter("userId", userId);
			q.setParameter("statType", statType.toString().toLowerCase());
			results = q.getResultList();
			if (results != null && results.size() > 0) {
				return (ArrayList<BodyStat>)(List<?>)results;
			} else {
				return new ArrayList<BodyStat>();
			}
		} else {
			return new ArrayList<BodyStat>(); 
		}

		
		
		
	}

	
	@Override
	public List<BodyStat> getPreviousToDate(Long userId, BodyStatType statType, Date measurementDate) {

		// Up to two newest entries of the type dated strictly before measurementDate, newest
		// first. The stat name is lowercased to match stored names.
		String query = "select b.* from mybb2.profilebodystats b where b.userid = :userId and b.name = :statType and b.measurement_date < :measurementDate order by b.measurement_date desc limit 2";
		Query q = entityManager.createNativeQuery(query, BodyStat.class);
		q.setParameter("userId", userId);
		q.setParameter("statType", statType.toString().toLowerCase());
		q.setParameter("measurementDate", measurementDate);
		List<BodyStat> results = q.getResultList();
		if (results != null && results.size() > 0) {
			return (ArrayList<BodyStat>)results;
		} else {
			return new ArrayList<BodyStat>(); 
		}
		
	}
	
	@Override
	public List<BodyStat> getPreviousToDateIncludeDate(Long userId, BodyStatType statType, Date measurementDate) {

		// Same as getPreviousToDate, except that <= lets an entry dated on measurementDate itself
		// come first.
		String query = "select b.* from mybb2.profilebodystats b where b.userid = :userId and b.name = :statType and b.measurement_date <= :measurementDate order by b.measurement_date desc limit 2";
		Query q = entityManager.createNativeQuery(query, BodyStat.class);
		q.setParameter("userId", userId);
		q.setParameter("statType", statType.toString().toLowerCase());
		q.setParameter("measurementDate", measurementDate);
		List<BodyStat> results = q.getResultList();
		if (results != null && results.size() > 0) {
			return (ArrayList<BodyStat>)results;
		} else {
			return new ArrayList<BodyStat>(); 
		}
		
	}
	@Override
	public BodyStat getById(Long id) {
		// When the id does not exist, find returns null, the block is skipped and null is
		// returned.
		BodyStat bs = entityManager.find(BodyStat.class, id);
		if (bs != null) {
			
			Long userid = bs.getUserId();
			String name = bs.getName();
			Date current_date = bs.getMeasurementDate();
			
			Date prev_date = null;
			double prev_measurement = 0L;
			
			// Loads every entry of the same user and name dated on or before this stat, newest
			// first.
			Query q = entityManager.createQuery("SELECT b FROM BodyStat b WHERE b.userId = :userid and b.name = :name and b.measurementDate <= :current_date order by b.measurementDate desc");
			q.setParameter("userid", userid);
			q.setParameter("name", name);
			q.setParameter("current_date", current_date);
			
			List<BodyStat> entries = q.getResultList();
			// Index 0 is skipped, and index 1 is taken as the previous entry. For example, entries
			// dated D, D-7 and D-14 give D-7 and its value.
			if ((null != entries)  && (entries.size() > 1) ){
				BodyStat prevBs = entries.get(1);
				prev_date = prevBs.getMeasurementDate();
				prev_measurement = prevBs.getValue().floatValue();
			}
			
			
			// With fewer than two entries, the previous date becomes epoch time 0 and the previous
			// value becomes 0.
			bs.setPreviousDate(new java.sql.Date(prev_date != null ? prev_date.getTime() : 0L));
			bs.setPreviousValue(new Float(prev_measurement));			
		}
		return bs;
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getOverviewBodyStats(java.util.List)
	 */
	@Override
	public List<BodyStat> getOverviewBodyStats(List<Long> userIds) {
		// A null or empty list returns a new empty list without querying, so no IN list is ever
		// bound empty.
		if (userIds == null || userIds.size() == 0) {
			return new ArrayList<BodyStat>();
		}
		
		// For each listed user, the derived table finds the latest measurement_date of weight,
		// height and bodyfat. Joining on name, date and userid returns the rows on that date,
		// which can be several per name if they share the date. The same list is bound under two
		// parameter names because each name is used once.
		Query query = entityManager.createNativeQuery("select * from profilebodystats bs1 " + 
				" JOIN (SELECT max(measurement_date) as maxtimeline,name,userid FROM profilebodystats WHERE userid in (:userIds) and name in ('weight', 'height', 'bodyfat') GROUP BY userid, name) AS bs2 " + 
				"ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline and bs1.userid = bs2.userid " + 
				"WHERE bs1.userid in (:userIds2)", BodyStat.class);
		query.setParameter("userIds", userIds);
		query.setParameter("userIds2", userIds);
		return query.getResultList();
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getOverviewAllBodyStats(java.util.List)
	 */
	@Override
	public List<BodyStat> getOverviewAllBodyStats(List<Long> userIds) {
		if (userIds == null || userIds.size() == 0) {
			return new ArrayList<BodyStat>();
		}
		
		// Same join as getOverviewBodyStats, but the subquery has no name filter, so every stat
		// name's latest rows come back.
		Query query = entityManager.createNativeQuery("select * from profilebodystats bs1  " + 
				"JOIN (SELECT max(measurement_date) as maxtimeline,name,userid FROM profilebodystats WHERE userid in (:userIds) GROUP BY userid, name) AS bs2 " + 
				"ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline and bs1.userid = bs2.userid " + 
				"WHERE bs1.userid in (:userIds2)", BodyStat.class);
		query.setParameter("userIds", userIds);
		query.setParameter("userIds2", userIds);
		return query.getResultList();
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getLatestBodyStatsByUser(java.lang.Long)
	 */
	@Override
	public List<BodyStat> getLatestBodyStatsByUser(Long userId) {
		
		// The derived table holds the user's rows of the listed types. The outer query joins them
		// back by id and groups by name, returning one row per name.
		StringBuilder subqueryStrBuilder = new StringBuilder()
		.append("SELECT s2.* FROM profilebodystats s2")
		.append(" WHERE s2.userId = :userId")
		.append(" AND s2.name IN (:name)")
		.append(" ORDER BY s2.measurement_date DESC");
		
		StringBuilder queryStrBuilder = new StringBuilder()
		.append("SELECT s1.* FROM profilebodystats s1")
		.append(" INNER JOIN (").append(subqueryStrBuilder).append(") a")
		.append(" ON (s1.profilebodystatsid = a.profilebodystatsid)")
		.append(" GROUP BY s1.name");
		
		Query query = entityManager.createNativeQuery(queryStrBuilder.toString(), BodyStat.class);
		query.setParameter("userId", userId);
		query.setParameter("name", BodyStatType.getAllTypes());

		@SuppressWarnings("unchecked")
		List<BodyStat> resultList = query.getResultList();
		return resultList;
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getBodyStatsByUser(java.lang.Long, java.util.Date)
	 */
	@Override
	public List<BodyStat> getBodyStatsByUser(Long userId, Date measurementDate) {
		// Delegates with DEFAULT_STAT_TYPES, so only those twelve types are read.
		return getBodyStatsByUser(userId, DEFAULT_STAT_TYPES, measurementDate);
	}
	
	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getBodyStatsByUser(java.lang.Long, com.ralberex.api.entity.stat.BodyStatType[], java.util.Date)
	 */
	@Override
	public List<BodyStat> getBodyStatsByUser(Long userId, BodyStatType[] statTypes, Date measurementDate) {
		
		StringBuilder queryStrBuilder = new StringBuilder()
		.append(" select bs.* ")
		.append("from profilebodystats bs ")
		.append("where bs.userid = :userId ")
		.append("");
		
		// Null means no name filter: the array was null, empty or contained ALL.
		String statTypesStr = toCommaSeparatedString(statTypes);
		if (statTypesStr != null) {
			queryStrBuilder.append(" AND bs.name IN ").append(statTypesStr);
		}

		if (measurementDate != null) {
			// The date filter tests exact equality with measurement_date. The bound value is the
			// result of DateUtils.toStartOfDay for the given date.
			queryStrBuilder.append("and bs.measurement_date = :measurementDate ");
		} 
		queryStrBuilder.append(" ORDER BY bs.measurement_date DESC");
		
		Query q = entityManager.createNativeQuery(queryStrBuilder.toString(), BodyStat.class);
		q.setParameter("userId", userId);
		if (measurementDate != null) {
			Date midnight = DateUtils.toStartOfDay(measurementDate);
			q.setParameter("measurementDate", midnight);
		}
		
		@SuppressWarnings("unchecked")
		List<BodyStat> results = q.getResultList();
		for (BodyStat result : results) {
			// Detached results leave the persistence context, so changes callers make to them are
			// neither tracked nor flushed.
			entityManager.detach(result);
		}
        return results;
	}

    /* (non-Javadoc)
     * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getLatestEntry(java.lang.Long, com.ralberex.api.entity.stat.BodyStatType, java.util.Date)
     */
    @Override
    public BodyStat getLatestEntry(Long userId, BodyStatType type, Date date) {
        
        StringBuilder query = new StringBuilder()
            .append("select bs.* ")
            .append("from profilebodystats bs ")
            .append("where bs.userid = :userId");
            // Type and date filters are each optional; a null argument drops its condition and its
            // parameter binding together.
            if (type != null) {
                query.append(" and bs.name = :name");
            }
            if (date != null) {
                query.append(" and bs.measurement_date = :date");
            }
            query.append(" order by measurement_date desc");
                    
        Query q = entityManager.createNativeQuery(query.toString(), BodyStat.class);
        // Only the single newest row is fetched. When nothing matches, null is returned.
        q.setMaxResults(1);
        q.setParameter("userId", userId);
        if (type != null) {
            // Binds type.toString() without lowercasing, unlike the native queries that lowercase
            // the name.
            q.setParameter("name", type.toString());
        }
        if (date != null) {
            Date midnight = DateUtils.toStartOfDay(date);
            q.setParameter("date", midnight);
        }

        @SuppressWarnings("unchecked")
        List<BodyStat> results = q.getResultList();
        
        BodyStat result = null;
        
        if (results != null && !results.isEmpty()) {
            result = results.get(0);
        }
        
        return result;
    }
	
    /* (non-Javadoc)
     * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getLatestBodyStatsByDateAndType(java.lang.Long, java.util.Date, java.util.Date, java.util.List)
     */
    
    @Override
    public List<BodyStat> getLatestBodyStatsByDateAndType(Long userId, Date startDate, Date endDate, 
        List<BodyStatType> statTypes) {
        
        StringBuilder statListBuilder = new StringBuilder();
        for (BodyStatType statType : statTypes) {
            // Builds a quoted, lowercased list, and the regex removes the trailing comma. For
            // example, [WEIGHT, WAIST] becomes 'weight','waist'.
            statListBuilder.append("'").append(statType.toString().toLowerCase()).append("',");
        }
        String statList = statListBuilder.toString().replaceAll(",$", ""); 
        
        Query q = entityManager.createNativeQuery(
            new StringBuilder()
                .append("SELECT * FROM profilebodystats bs WHERE bs.userid = :userId ")
                .append("AND bs.measurement_date BETWEEN :startDate AND :endDate ")
                .append("AND bs.name IN (")
                .append(statList)
                .append(") ")
                .append("ORDER BY bs.measurement_date DESC").toString(), BodyStat.class);
        
        q.setParameter("userId", userId);
        q.setParameter("startDate", startDate);
        q.setParameter("endDate", endDate);

        @SuppressWarnings("unchecked")
        List<BodyStat> list = q.getResultList();
        return list;
    }
	
	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getLatestBodyStatsByDate(java.lang.Long, com.ralberex.api.entity.stat.BodyStatType[], java.util.List)
	 */
	@Override
	public Map<Date, List<BodyStat>> getLatestBodyStatsByDate(Long userId, BodyStatType[] statTypes, List<Date> measurementDates) {

		// A null or empty date list returns Collections.emptyMap(), which callers cannot add to.
		if (measurementDates == null || measurementDates.isEmpty()) {
			return Collections.emptyMap();
		}
		StringBuilder query = new StringBuilder()
		.append(" select bs.* ")
		.append(" from profilebodystats bs ")
		.append(" where bs.userid in (:userId) and bs.measurement_date in (:dates) ");
		
		// Returns null for no types, or for any list containing ALL, in which case all names are
		// read.
		String statTypesStr = toCommaSeparatedString(statTypes);
		if (statTypesStr != null) {
			query.append(" and bs.name in ").append(statTypesStr);
		}
		Query q = entityManager.createNativeQuery(query.toString(), BodyStat.class);
		q.setParameter("userId", userId);
		q.setParameter("dates", measurementDates);

		List<BodyStat> results = q.getResultList();
		
		// Groups rows by their measurement date. The keys compare by Date.equals, so only rows
		// whose times match to the millisecond share a list.
		Map<Date, List<BodyStat>> res = new HashMap<Date, List<BodyStat>>(results.size());
		
		for (BodyStat result : results) {
			if (res.containsKey(result.getMeasurementDate())) {
				List<BodyStat> tmpList = res.get(result.getMeasurementDate());
				tmpList.add(result);
				res.put(result.getMeasurementDate(), tmpList);
			} else {
				List<BodyStat> newDate = new ArrayList<BodyStat>(2);
				newDate.add(result);
				res.put(result.getMeasurementDate(), newDate);
			}
			// Each row is detached after it is grouped, so the returned entities are no longer
			// managed.
			entityManager.detach(result);
		}
		
		return res;
	}
	
	
	/**
	 * Joins the types' toString forms with commas, then removes the last character. An empty array
	 * gives a start index of -1, and replace throws StringIndexOutOfBoundsException.
	 */
	private String bodyStatTypeArrayToString(BodyStatType[] statTypes) {
		StringBuilder stringBuilder = new StringBuilder();

		for (BodyStatType type : statTypes) {
			stringBuilder.append(type).append(",");
		}

		stringBuilder = stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");

		return stringBuilder.toString();
	}

	
	/**
	 * Builds a parenthesised, quoted, lowercased SQL list from the array in reverse order. For
	 * example, {WAIST, ARMS} gives ('arms','waist'). It returns null for a null or empty array, or
	 * as soon as an ALL element is reached.
	 */
	private String toCommaSeparatedString(BodyStatType[] statTypes) {
		String str = null;
		if (statTypes != null && statTypes.length > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			for (int i = statTypes.length - 1; i >= 0; i--) {
				BodyStatType bodyStatType = statTypes[i];
				
				if(bodyStatType == BodyStatType.ALL){
					return null;
				}
				
				sb.append("'").append(StringUtils.lowerCase(bodyStatType.toString())).append("'");
				if (i > 0)
					sb.append(",");
			}
			sb.append(")");
			str = sb.toString();
		}
		return str;
	}

	/**
	 * Returns null for a null or empty list. Otherwise it builds a parenthesised list of each
	 * date's lowercased toString, in quotes and separated by commas.
	 */
	private String toDates(List<Date> measurementDates) {
		Iterator<Date> i;
		if (measurementDates != null) {
			i = measurementDates.iterator();
		} else {
			return null;
		}
		if (!measurementDates.isEmpty()) {
			StringBuilder sb = new StringBuilder("(");
			while(i.hasNext()){
				sb.append("'").append(i.next().toString().toLowerCase()).append("'");
				if(i.hasNext()){
					sb.append(",");
				}
			}
			return sb.append(")").toString();
		}
		
		return null;
	}

	

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getBodyStatsHistory(java.lang.Long, int)
	 */
	@Override
	public List<BodyStat> getBodyStatsHistory(Long userId, int numDays) {
		return getBodyStatsHistory(userId, DEFAULT_STAT_TYPES, numDays);
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getBodyStatsHistory(java.lang.Long, com.ralberex.api.entity.stat.BodyStatType, int)
	 */
	@Override
	public List<BodyStat> getBodyStatsHistory(Long userId, BodyStatType statType, int numDays) {
		// Wraps the single type in an array. If that type is ALL, the name filter is dropped.
		return getBodyStatsHistory(userId, new BodyStatType[]{statType}, numDays);
	}
	
	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getBodyStatsHistory(java.lang.Long, com.ralberex.api.entity.stat.BodyStatType[], int)
	 */
	@Override
	public List<BodyStat> getBodyStatsHistory(Long userId, BodyStatType[] statTypes, int numDays) {

		StringBuilder query = new StringBuilder()
		.append("select bs.*")
		.append(" from profilebodystats bs")
		.append(" where bs.userid = :userId");
		
		String statTypesStr = toCommaSeparatedString(statTypes);
		if (statTypesStr != null) {
			query.append(" and bs.name in ").append(statTypesStr);
		}
		
		if (numDays > 0) {
			// numDays is written into the SQL as an integer and measured from the database's
			// NOW(). A value of 0 or less adds no date limit and returns the full history. Rows
			// come back oldest timeline first.
			query.append(" and bs.measurement_date >= DATE_SUB(NOW(), INTERVAL ").append(numDays).append(" DAY)");
		}
		query.append(" ORDER BY timeline");
		
		Query q = entityManager.createNativeQuery(query.toString(), BodyStat.class);
		q.setParameter("userId", userId);
		
		return q.getResultList();
	}

	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getLatestStats(long)
	 */
	@Override
	public List<BodyStat> getLatestStats(long userId) {
		// Passing a null date makes the query use the current time as the cut-off.
		return getLatestStats(userId, null);
	}
	
	/* (non-Javadoc)
	 * @see com.ralberex.persistence.dao.bodystats.IBodyStatDAO#getLatestStats(long, java.util.Date)
	 */
	@Override
	public List<BodyStat> getLatestStats(long userId, Date date) {
		// The subquery finds, per name, the user's latest measurement_date on or before :date. The
		// join condition has no userid, so the outer userid filter is what keeps other users' rows
		// that share a name and date out of the result.
		Query q = entityManager.createNativeQuery("select * from profilebodystats bs1 \n" +
				"  JOIN (SELECT max(measurement_date) as maxtimeline,name FROM profilebodystats WHERE userid=:userId AND measurement_date <= :date GROUP BY name) AS bs2\n" + 
				"  ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline\n" + 
				"WHERE bs1.userid=:userId2", BodyStat.class);
		q.setParameter("userId", userId);
		q.setParameter("userId2", userId);
		q.setParameter("date", date != null ? date : new Date());
		
		@SuppressWarnings("unchecked")
		List<BodyStat> bodyStatList = q.getResultList();
		
		// Set time since field for stats
		for (BodyStat stat : bodyStatList) {
			// Fills daysSinceLastUpdate on each returned row.
			updateTimeSince(stat);
		}
		
		return bodyStatList;
	}

	@Override
	public List<BodyStat> getBodyStatsRangeHistory(Long userId, BodyStatType statType, Date fromDate, Date toDate) {
		
		// Both ends of the range are inclusive, and GROUP BY measurement_date collapses several
		// entries on the same date into one row. The type is bound with toString() without
		// lowercasing.
		Query q = entityManager.createNativeQuery("SELECT * FROM profilebodystats bs " 
				+ "WHERE bs.userid = :userId AND bs.name = :statType AND bs.measurement_date BETWEEN :fromDate AND :toDate "
				+ "GROUP BY bs.measurement_date " 
				+ "ORDER BY bs.measurement_date DESC"
				, BodyStat.class);
		q.setParameter("userId", userId);
		q.setParameter("statType", statType.toString());
		q.setParameter("fromDate", fromDate);
		q.setParameter("toDate", toDate);
		return q.getResultList();
	}

	/**
	 * Load body stats for every user in the given list.
	 * 
	 * @param userIds List of user IDs
	 * @return Map keyed by user ID containing the latest values for each body stat type
	 * @throws PersistenceException 
	 */
	@Override
	public Map<Long, List<BodyStat>> getLatestStats(List<Long> userIds) throws PersistenceException {
		
		// Validate inputs
		if (userIds == null) {
			// A null list is rejected with NullPointerException rather than PersistenceException.
			// An empty list returns an immutable empty map without querying.
			throw new NullPointerException("The list of user IDs must not be null.");
		}
		if (userIds.isEmpty()) {
			return Collections.emptyMap();
		}
		
		// Load stats
		Query q = entityManager.createNativeQuery("SELECT * FROM profilebodystats bs1 JOIN " 
				+ "(SELECT MAX(measurement_date) AS maxtimeline,name,userid FROM profilebodystats " 
				+ "WHERE userid IN (:userIds) GROUP BY userid, name) AS bs2 " 
				+ "ON bs1.name = bs2.name AND bs1.measurement_date = maxtimeline AND bs1.userid = bs2.userid " 
				+ "WHERE bs1.userid IN (:userIds2)", BodyStat.class);
		q.setParameter("userIds", userIds);
		q.setParameter("userIds2", userIds);
		
		// Process results
		@SuppressWarnings("unchecked")
		List<BodyStat> bodyStatList = q.getResultList();
		
		// Map latest stats by user ID		
		Map<Long, List<BodyStat>> latestStatsMap = new HashMap<Long, List<BodyStat>>();
		long userId = -1;
		for (BodyStat stat : bodyStatList) {
			
			// Update days-since-last-update field
			updateTimeSince(stat);
			
			userId = stat.getUserId();
			
			// Add stat to map
			List<BodyStat> statList = latestStatsMap.get(userId);
			// Lists are created the first time a user id appears, so users with no stats have no
			// key in the map.
			if (statList == null) {
				statList = new ArrayList<BodyStat>();
				latestStatsMap.put(userId, statList);
			}
			statList.add(stat);
		}
		return latestStatsMap;
	}

	@Override
	public List<BodyStat> getHistoryByUser(Long userId, Integer resultsByType) {
		
		if (null == userId) {
			// PersistenceException is thrown here without a throws clause, so it is unchecked.
			throw new PersistenceException("userId is missing", ReturnCode.MISSING_REQUIRED_PARAMETER);
		}
		
		if (resultsByType == null) {
			// A null limit defaults to two entries per stat type.
			resultsByType = 2;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT bs FROM BodyStat bs WHERE bs.userId = :userid");
		sb.append(" AND ").append("bs.name").append(" IN (:name)");
		
		sb.append(" ORDER BY measurement_date desc");
		
		Query q = entityManager.createQuery(sb.toString());
		q.setParameter("userid", userId);
		q.setParameter("name", BodyStatType.getAllTypes());

		@SuppressWarnings("unchecked")
		List<BodyStat> bodyStatList = q.getResultList();
		
		Map<String, List<BodyStat>> map = new HashMap<String, List<BodyStat>>();
		List<BodyStat> bodyStats = new ArrayList<BodyStat>();
		
		// Rows arrive newest first, so keeping the first resultsByType entries per lowercased name
		// gives each type's newest ones. For example, with a limit of 2 and weights on three
		// dates, the oldest weight is dropped. With a limit of 0 or less, each name still yields
		// its newest entry, because the limit is checked only once the name is already in the map.
		for (BodyStat stat : bodyStatList) {
			String key = stat.getName().toLowerCase();
			if (map.containsKey(stat.getName().toLowerCase())) {
				List<BodyStat> statList = map.get(key);
				if (statList.size() >= resultsByType) {
					continue;
				} else {
					statList.add(stat);
					map.put(key, statList);
					bodyStats.add(stat);
				}
			} else {
				List<BodyStat> statList = new ArrayList<BodyStat>();
				statList.add(stat);
				map.put(key, statList);
				bodyStats.add(stat);
			}
		}
		return bodyStats;
	}
	
	/**
	 * A util method to get instance of IProfileGoalDAO.
	 */
	public static IProfileGoalDAO getProfileGoalDAO() {
		// Returns null until Spring has called setProfileGoalDAO on some instance.
		return profileGoalDAO;
	}

	/**
	 * Spring will inject this.
	 */
	@Autowired
	public void setProfileGoalDAO(IProfileGoalDAO profileGoalDAO) {
		// Instance setter writing a static field, so that Spring can inject into it.
		BodyStatDAO.profileGoalDAO = profileGoalDAO;
	}

	/**
	 * Updates the daysSinceLastUpdate field.
	 * @param stat
	 */
	private void updateTimeSince(BodyStat stat) {
		// Set time since field for stat
		int daysSince = (int) ((System.currentTimeMillis() - stat.getMeasurementDate().getTime()) / (24*60*60*1000));
		stat.setDaysSinceLastUpdate(daysSince);
	}

	@Override
	public List<Long> getUsersWithBodyStats() {
		StringBuilder stmt = new StringBuilder();
		// Self-join pairing each weight row of a user with each bodyfat row of the same user,
		// grouped per user. COUNT counts the pairs, so the test passes when weights times bodyfats
		// exceeds 1. For example, 1 weight and 2 bodyfats qualifies, while 1 and 1 does not.
		stmt.append("SELECT pbs1.profilebodystatsid, pbs1.userid, pbs1.measurement_date, pbs1.timeline, pbs1.name, pbs1.value, pbs1.profilegoalid ")
		.append("FROM profilebodystats pbs1, profilebodystats pbs2 ")
		.append("WHERE pbs1.userid = pbs2.userid ")
		.append("AND pbs1.name = 'weight' AND pbs2.name = 'bodyfat' ")
		.append("GROUP BY pbs1.userid ")
		.append("HAVING (COUNT(pbs1.userid) > 1)");
		
		Query q = entityManager.createNativeQuery(stmt.toString(), BodyStat.class);
				
		List<BodyStat> resultList = q.getResultList();

		List<Long> ids = new ArrayList<Long>();
		for (BodyStat s : resultList) {
			// Only the user id of each mapped row is kept.
			ids.add(s.getUserId());
		}
		return ids;
	}
}
