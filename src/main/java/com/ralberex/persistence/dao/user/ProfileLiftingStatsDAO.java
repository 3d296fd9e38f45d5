/*
 * Stores and queries a user's lifting stats through a JPA entity manager on the mybb2 unit. Simple
 * reads use JPQL; native SQL on profileliftingstats is used where grouping or date arithmetic is
 * needed. Writes run in mybb2 transactions, deletes remove rows outright, and the goal link is a
 * plain numeric column that bulk updates set or reset. Several reads cut a supplied date to the
 * start of its day before comparing, so measurement dates are matched as whole days. Type filters
 * use LiftingStatType names, lower-cased in some queries.
 */
package com.ralberex.persistence.dao.user;

import com.ralberex.api.entity.stat.LiftingStatType;
import com.ralberex.api.type.ReturnCode;
import com.ralberex.persistence.entities.user.ProfileLiftingStat;
import com.ralberex.persistence.exceptions.PersistenceException;
import com.ralberex.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("profileLiftingStatsDAO")
public class ProfileLiftingStatsDAO implements IProfileLiftingStatsDAO {

	private static final Logger LOG = LoggerFactory.getLogger(ProfileLiftingStatsDAO.class);
	
	@PersistenceContext(unitName = "mybb2")
	EntityManager em;
	
	@Override
	@Transactional("mybb2")
	public ProfileLiftingStat save(ProfileLiftingStat stat) {
    	em.persist(stat);
   		em.flush();
		return stat;
	}
	
	@Override
	@Transactional("mybb2")
	public ProfileLiftingStat update(ProfileLiftingStat stat) {
    	em.merge(stat);
   		em.flush();
		return stat;
	}

	@Override
	@Transactional("mybb2")
	public boolean delete(Long statId) {
		// Hard delete, unlike the soft delete in the goal DAO; returns true when a row with that
		// id existed.
		Query q = em.createQuery("DELETE FROM ProfileLiftingStat s WHERE s.id = :id");
		q.setParameter("id", statId);
		return q.executeUpdate() > 0;
    }
	
	@Transactional("mybb2")
	@Override
	public boolean removeGoalIdForUser(Long goalId, Long userId){
	    // Bulk updates bypass the persistence context, so stats already loaded in it keep their
	    // old goal id.
	    Query q = em.createQuery("UPDATE ProfileLiftingStat s SET s.profileGoalId = 0 WHERE s.userId = :userId and s.profileGoalId = :goalId");
	    q.setParameter("userId", userId);
	    q.setParameter("goalId", goalId);
	    return q.executeUpdate() > 0;
	}
	
	@Override
	@Transactional("mybb2")
    public boolean setGoalIdForStat(Long goalId, Long statId){
	    Query q = em.createQuery("UPDATE ProfileLiftingStat s SET s.profileGoalId = :goalId WHERE s.id = :statId");
	    q.setParameter("statId", statId);
	    q.setParameter("goalId", goalId);
	    return q.executeUpdate() > 0;
    }
	
	@Override
	@Transactional("mybb2")
	public List<ProfileLiftingStat> save(List<ProfileLiftingStat> stats) {
		// Every entity is persisted, and at indexes 0, 20, 40 and so on the pending inserts are
		// flushed and the context cleared. After a clear, earlier stats in the returned list are
		// detached and later changes to them are not tracked. With 25 stats, the last four are
		// written when the transaction commits.
		for (int i = 0; i < stats.size(); i++) {
    		em.persist(stats.get(i));
    		if (i % 20 == 0) {
    			em.flush();
    			em.clear();
    		}
    	}
		return stats;
	}

	@Override
	public ProfileLiftingStat getById(Long id) {
		return em.find(ProfileLiftingStat.class, id);
	}
	
	@Override
	public List<ProfileLiftingStat> getLatestByUser(Long userId){
		// The inner query orders the user's rows with known lift names by measurement date, newest
		// first. The outer query joins back to the full rows and groups by name to return one row
		// per lift.
		StringBuilder subqueryStrBuilder = new StringBuilder();
		subqueryStrBuilder.append("SELECT s2.* FROM profileliftingstats s2");
		subqueryStrBuilder.append(" WHERE s2.userId = :userId");
		subqueryStrBuilder.append(" AND s2.name IN (:name)");
		subqueryStrBuilder.append(" ORDER BY s2.measurement_date DESC");

		StringBuilder queryStrBuilder = new StringBuilder();
		queryStrBuilder.append("SELECT s1.* FROM profileliftingstats s1");
		queryStrBuilder.append(" INNER JOIN (").append(subqueryStrBuilder).append(") a");
		queryStrBuilder.append(" ON (s1.profileliftingstatsid = a.profileliftingstatsid)");
		queryStrBuilder.append(" GROUP BY s1.name");
		
		Query query = em.createNativeQuery(queryStrBuilder.toString(), ProfileLiftingStat.class);
		query.setParameter("userId", userId);
		query.setParameter("name", LiftingStatType.getAllTypes());

		return query.getResultList();
	}

	@Override
	public List<ProfileLiftingStat> getByUser(Long userId, Date date) {
		StringBuilder queryStrBuilder = new StringBuilder();
		queryStrBuilder.append("SELECT s FROM ProfileLiftingStat s");
		queryStrBuilder.append(" WHERE s.userId = :userId");

		if (date != null) {
			// Append condition for measurementDate for specified date (if a date is provided)
			queryStrBuilder.append(" AND s.measurementDate = :date");
		}

		queryStrBuilder.append(" ORDER BY s.measurementDate DESC");

		Query query = em.createQuery(queryStrBuilder.toString(), ProfileLiftingStat.class);
		query.setParameter("userId", userId);

		if (date != null) {
			// The stored date is compared with midnight of the given day, so an argument that
			// carries a time part still matches that day's row.
			Date midnight = DateUtils.toStartOfDay(date);
			query.setParameter("date", midnight);
		}

		return (List<ProfileLiftingStat>) query.getResultList();
	}

	@Override
	public ProfileLiftingStat getByLiftingStatType(Long userId, LiftingStatType type, Date date) {
		StringBuilder query = new StringBuilder();
		query.append("select ls.* ");
		query.append("from profileliftingstats ls ");
		query.append("where ls.userid = :userId");

		// Each filter is added only when its argument is non-null, so with both null this returns
		// any one stat of the user.
		if (type != null) {
			query.append(" and ls.name = :name");
		}

		if (date != null) {
			query.append(" and ls.measurement_date = :date");
		}

		Query q = em.createNativeQuery(query.toString(), ProfileLiftingStat.class);
		q.setMaxResults(1);
		q.setParameter("userId", userId);

		if (type != null) {
			q.setParameter("name", type.toString());
		}

		if (date != null) {
			Date midnight = DateUtils.toStartOfDay(date);
			q.setParameter("date", midnight);
		}

		List<ProfileLiftingStat> result = (List<ProfileLiftingStat>) q.getResultList();

		// The row is detached before it is returned so the caller's edits are not written back;
		// returns null when nothing matches.
		if(result != null && result.size() != 0) {
			em.detach(result.get(0));
			return result.get(0);
		}

		return null;
	}

	@Override
	public List<ProfileLiftingStat> getByUserBetweenDates(Long userId, Date startDate, Date endDate) {

        // BETWEEN is inclusive at both ends, and the dates are used as given, without cutting to
        // midnight.
        Query query = em.createQuery("SELECT s FROM ProfileLiftingStat s WHERE s.userId = :userId AND s.measurementDate BETWEEN :date1 AND :date2 ORDER BY s.measurementDate DESC");
        query.setParameter("userId", userId);
        query.setParameter("date1", startDate);
        query.setParameter("date2", endDate);

        return (List<ProfileLiftingStat>) query.getResultList();
    }

    @Override
    public List<ProfileLiftingStat> getHistoryByUser(Long userId, Integer resultsByType) {

        if (null == userId) {
            throw new PersistenceException("userId is missing", ReturnCode.MISSING_REQUIRED_PARAMETER);
        }

        // A null limit becomes 2, so by default the two newest stats per lift are kept.
        if (resultsByType == null) {
            resultsByType = 2;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT pls FROM ProfileLiftingStat pls WHERE pls.userId = :userid");
        sb.append(" AND ").append("pls.name").append(" IN (:name)");
        sb.append(" ORDER BY measurement_date desc");

        Query q = em.createQuery(sb.toString());
        q.setParameter("userid", userId);
        q.setParameter("name", LiftingStatType.getAllTypes());

        List<ProfileLiftingStat> profileLiftingStatList = (List<ProfileLiftingStat>) q.getResultList();

        Map<String, List<ProfileLiftingStat>> map = new HashMap<String, List<ProfileLiftingStat>>();
        List<ProfileLiftingStat> profileLiftingStats = new ArrayList<ProfileLiftingStat>();

        // Rows arrive newest first; each is counted under its lower-cased name and added to the
        // flat result until that name has resultsByType entries. With a limit of 2 and rows bench,
        // bench, bench, squat, the result is bench, bench, squat. The first row of a name is
        // always added, so a limit of 0 or less still keeps one per name.
        for (ProfileLiftingStat stat : profileLiftingStatList) {

            String key = stat.getName().toLowerCase();

            if (map.containsKey(stat.getName().toLowerCase())) {

                List<ProfileLiftingStat> statList = map.get(key);
                if (statList.size() >= resultsByType) {
                    continue;
                }
                statList.add(stat);
                map.put(key, statList);
                profileLiftingStats.add(stat);
            } else {

                List<ProfileLiftingStat> statList = new ArrayList<ProfileLiftingStat>();

                statList.add(stat);
                map.put(key, statList);
                profileLiftingStats.add(stat);
            }
        }

        return profileLiftingStats;
    }

    @Override
    public List<ProfileLiftingStat> getBy(Long userId, String type, Date measurementDate) {
        // The pattern has literal zeros for the time, so formatting and then parsing yields
        // midnight of the given day in the default time zone. If parsing fails, the error is
        // logged and the date parameter stays null. A null measurementDate throws
        // NullPointerException in format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
        String dateAsString = simpleDateFormat.format(measurementDate);

        Date formattedDate = null;
        try {
            formattedDate = simpleDateFormat.parse(dateAsString);
        } catch (ParseException e) {
            LOG.error("Parsing exception", e);
        }

        Query query = em.createQuery("SELECT s FROM ProfileLiftingStat s WHERE s.userId = :userId AND s.name = :name AND s.measurementDate = :measurementDate ORDER BY s.timeline DESC");
        query.setParameter("userId", userId);
        // The type is lower-cased before matching, so "Squat" and "squat" produce the same query.
        query.setParameter("name", type.toLowerCase());
        query.setParameter("measurementDate", formattedDate);

        return query.getResultList();
    }

	@Override
	public List<ProfileLiftingStat> getLiftingStatsHistory(Long userId, LiftingStatType[] statTypes, int numDays) {
		StringBuilder query = new StringBuilder();
		query.append("select ls.*");
		query.append(" from profileliftingstats ls");
		query.append(" where ls.userid = :userId");
		// Type names are placed into the SQL text rather than bound as parameters; with a null or
		// empty array no name filter is added.
		String statTypesStr = toCommaSeparatedString(statTypes);

		if(statTypesStr != null) {
			query.append(" and ls.name in ").append(statTypesStr);
		}

		// A positive numDays keeps rows measured within that many days before the database's
		// current time; for example, 7 keeps the last week, and 0 or less keeps all. Results come
		// back in ascending timeline order.
		if(numDays > 0) {
			query.append(" and ls.measurement_date >= DATE_SUB(NOW(), INTERVAL ").append(numDays).append(" DAY)");
		}
		query.append(" ORDER BY timeline");

		Query q = em.createNativeQuery(query.toString(), ProfileLiftingStat.class);
		q.setParameter("userId", userId);

		return (List<ProfileLiftingStat>) q.getResultList();
	}

	@Override
	public List<ProfileLiftingStat> getLiftingStatsHistory(Long userId, LiftingStatType statType, int numDays) {
		return getLiftingStatsHistory(userId, new LiftingStatType[]{statType}, numDays);
	}

	@Override
	public List<ProfileLiftingStat> getLiftingStatsHistory(Long userId, int numDays) {
		// values() passes every declared type, so the name filter lists them all.
		return getLiftingStatsHistory(userId, LiftingStatType.values(), numDays);
	}
	
	private String toCommaSeparatedString(LiftingStatType[] statTypes) {
		String str = null;

		if(statTypes != null && statTypes.length > 0) {
			StringBuilder sb = new StringBuilder();

			sb.append("(");

			// Walks the array from its end, so types named A and B give ('b','a'); the order does
			// not matter inside IN.
			for(int i = statTypes.length - 1; i >= 0; i--) {
				LiftingStatType liftingStatType = statTypes[i];

				sb.append("'").append(StringUtils.lowerCase(liftingStatType.toString())).append("'");

				if(i > 0) {
					sb.append(",");
				}
			}

			sb.append(")");

			str = sb.toString();
		}

		return str;
	}
}
