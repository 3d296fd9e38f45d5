/*
 * Declares the persistence operations for BodyStat records. Reads filter by user id, BodyStatType,
 * dates or history length, and writes cover save, update, delete and linking stats to goal ids.
 * Several reads come in overloads that take one type, an array of types or a list of types, and
 * some take a list of user ids to serve many users in one call. Only the map-returning
 * getLatestStats over many users declares PersistenceException; no other method declares a checked
 * exception.
 */
package com.ralberex.persistence.dao.bodystats;

import com.ralberex.api.entity.stat.BodyStatType;
import com.ralberex.persistence.entities.bodystats.BodyStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IBodyStatDAO {

	public List<BodyStat> getByUserId(Long userId);
	public List<BodyStat> getByUserIdAndType(Long userId, BodyStatType type);
	public List<BodyStat> getPreviousToDate(Long userId, BodyStatType type, Date date);
	/**
	 * Has the same parameters as getPreviousToDate, so callers tell the two apart only by name.
	 */
	public List<BodyStat> getPreviousToDateIncludeDate(Long userId, BodyStatType type, Date date);
	public BodyStat getById(Long id);
	List<BodyStat> getOverviewBodyStats(List<Long> userIds);
	List<BodyStat> getLatestBodyStatsByUser(Long userId);
	public List<BodyStat> getBodyStatsByUser(Long userId, Date date);
	public List<BodyStat> getBodyStatsByUser(Long userId, BodyStatType[] bodyStatType, Date date);
    public BodyStat getLatestEntry(Long userId, BodyStatType bodyStatType, Date date);
	/**
	 * Unlike the other date-filtered reads, this one takes a list of dates and returns its results
	 * grouped in a map keyed by Date.
	 */
	public Map<Date, List<BodyStat>> getLatestBodyStatsByDate(Long userId, BodyStatType[] bodyStatType, List<Date> dates);
	public List<BodyStat> getBodyStatsHistory(Long userId, int numOfHistory);
	public List<BodyStat> getBodyStatsHistory(Long userId, BodyStatType bodyStatType, int numOfHistory);
	public List<BodyStat> getBodyStatsHistory(Long userId, BodyStatType[] bodyStatTypes, int numOfHistory);
	/**
	 * Takes a primitive long, so a null user id can't be passed here, unlike the Long-based reads.
	 */
	public List<BodyStat> getLatestStats(long userId);
	public List<BodyStat> getLatestStats(long userId, Date date);
    public List<BodyStat> getBodyStatsRangeHistory(Long userId, BodyStatType bodyStatType, Date startDate, Date endDate);
	public BodyStat save(BodyStat bodyStat);
	public BodyStat update(BodyStat bodyStat);
	public boolean delete(Long bodyStatId);
	public boolean removeGoalIdForUser(Long goalId, Long userId);
	public boolean setGoalIdForStat(Long goalId, Long statId);
    public Long getEntryCount(Long userId, BodyStatType bodyStatType);

    public List<BodyStat> getOverviewAllBodyStats(List<Long> userIds);
    public List<BodyStat> getLatestBodyStatsByDateAndType(Long userId, Date asOfStartDate, Date asOfEndDate, List<BodyStatType> types);
    /**
     * Returns a map keyed by user id with a list per key, and is the only method here declared to
     * throw PersistenceException.
     */
    public Map<Long, List<BodyStat>> getLatestStats(List<Long> userIds) throws PersistenceException;
    public List<BodyStat> getHistoryByUser(Long userId, Integer limit);
    public List<BodyStat> getBy(Long userId, BodyStatType bodyStatType, Date date);
    public List<Long> getUsersWithBodyStats();
}
