/*
 * Reads and writes alerts and per-user alert settings through one JPA EntityManager bound to the
 * "alert" persistence unit. Most alert removals are soft: a bulk UPDATE sets status DELETED. The
 * user list and count queries then show only UNREAD, READ and NEW alerts. removeOldAlerts later
 * hard-deletes READ and DELETED rows once their dateModified is old enough, and updateAlertStatus
 * is what refreshes that date. Settings rows pair a user, alert type and optional entity type with
 * a delivery channel, and buildAlertViaClause turns them into a filter for the user queries.
 */
package com.ralberex.persistence.dao.alerts;

import com.ralberex.alertpersistence.entities.AlertStatus;
import com.ralberex.alertpersistence.entities.AlertType;
import com.ralberex.api.entity.EntityType;
import com.ralberex.api.entity.alerts.AlertVia;
import com.ralberex.persistence.entities.alerts.Alert;
import com.ralberex.persistence.entities.alerts.AlertSetting;

import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository(value="alertDAO")
public class AlertDAO implements IAlertDAO{
	private static Logger log = LoggerFactory.getLogger(AlertDAO.class);
	
	/**
	 * The bulk UPDATE and DELETE queries below go straight to the database. Under standard JPA
	 * rules, Alert entities already loaded in this context keep their old status until they are
	 * refreshed.
	 */
	@PersistenceContext(unitName="alert")
	private EntityManager em;
	
	/**
	 * Passes a null channel set, so buildAlertViaClause adds no filter and every visible alert of
	 * the requested types is returned.
	 */
	public List<Alert> findAlertsForUser(long userId, Set<AlertType> alertTypes,
			int offset, int limit) {
		return findAlertsForUser(userId, alertTypes, null, offset, limit);
	}

	public Long getAlertsForUserCount(long userId, Set<AlertType> alertTypes) {
		return getAlertsForUserCount(userId, alertTypes, null);
	}

	/**
	 * Soft delete of one alert by id. Returns the number of rows updated, which is 0 for a null
	 * alert, a null id or an unknown id.
	 */
	@Override
	public int removeAlert(Alert alert) {
		if(alert == null || alert.getId() == null) {
			log.debug("removeAlert called with null alert or null id " + alert);
			return 0;
		}
		Query query = em.createQuery("UPDATE Alert a SET a.status = :status WHERE a.id = :alertId");
		query.setParameter("status", AlertStatus.DELETED);
		query.setParameter("alertId", alert.getId());
		return query.executeUpdate();
	}

	@Override
	public int removeSimilarAlerts(Alert alert) {
		// Soft-deletes every alert the given user received from the same actor, with the same type
		// and entity id, so repeated alerts about one event vanish together.
		Query query = em.createQuery(
				"UPDATE Alert a SET a.status = :status WHERE " +
						"a.userId = :userId AND " +
						"a.actorId = :actorId AND " +
						"a.alertType = :atype AND " +
						"a.entityId = :entityId AND " +
						"(a.entityType = :entityType OR a.entityType = null)");
		// The entity type is left out of this guard because the query accepts alerts with no
		// entity type.
		if(alert.getUserId() == null || alert.getActorId() == null || alert.getAlertType() == null || alert.getEntityIdInternal() == null ) {
			log.debug("Not removing alert, it is missing crucial information");
			return 0;
		}
		query.setParameter("status", AlertStatus.DELETED);
		query.setParameter("userId", alert.getUserId());
		query.setParameter("actorId", alert.getActorId());
		query.setParameter("atype", alert.getAlertType());
		query.setParameter("entityType", alert.getEntityType());
		query.setParameter("entityId", alert.getEntityIdInternal());
		return query.executeUpdate();
	}

	/**
	 * No user or actor condition, so matching alerts are soft-deleted for every recipient at once.
	 */
	@Override
	public int removeAlert(AlertType alertType, EntityType entityType, String entityId) {
		if(alertType == null || entityId == null || entityType == null) {
			return 0;
		}
		
		Query query = em.createQuery("UPDATE Alert a SET a.status = :status WHERE a.alertType = :atype  AND (a.entityType = :entityType OR a.entityType = null) AND a.entityId = :entityId");
		query.setParameter("status", AlertStatus.DELETED);
		query.setParameter("atype", alertType);
		query.setParameter("entityType", entityType);
		query.setParameter("entityId", entityId);
		return query.executeUpdate();
	}

	/**
	 * Uses the same filter and parameters as removeAlert(AlertType, EntityType, String), with the
	 * conditions written in a different order.
	 */
	@Override
	public int removeAlerts(AlertType type, EntityType entityType, String entityId) {
		if(type == null || entityId == null || entityType == null) {
			return 0;
		}
		
		Query query = em.createQuery("UPDATE Alert a SET a.status = :status WHERE a.alertType = :type  AND a.entityId = :entityId AND (a.entityType = :entityType OR a.entityType = null)");
		query.setParameter("status", AlertStatus.DELETED);
		query.setParameter("type", type);
		query.setParameter("entityId", entityId);
		query.setParameter("entityType", entityType);
		return query.executeUpdate();
	}
	
	/**
	 * Narrows the removal to one actor. Unlike the overload above, the entity type here must match
	 * exactly.
	 */
	@Override
	public int removeAlerts(AlertType type, EntityType entityType, String entityId, long actorId) {
		if(type == null || entityId == null || entityType == null) {
			return 0;
		}
		
		Query query = em.createQuery("UPDATE Alert a SET a.status = :status WHERE a.alertType = :type  AND a.entityId = :entityId AND a.entityType = :entityType AND a.actorId = :actorId");
		query.setParameter("status", AlertStatus.DELETED);
		query.setParameter("type", type);
		query.setParameter("entityId", entityId);
		query.setParameter("entityType", entityType);
		query.setParameter("actorId", actorId);
		return query.executeUpdate();
	}


	/**
	 * Returns the user's visible alerts newest first, one page at a time, optionally limited to
	 * alerts allowed by the user's channel settings.
	 */
	public List<Alert> findAlertsForUser(long userId, Set<AlertType> alertTypes,
			Set<AlertVia> alertViaSet, int offset, int limit) {
		//If we get passed a specific AlertVia set, include this in the query, otherwise just query for all alerts
		String alertViaClause = buildAlertViaClause(alertViaSet, "a");
		
		TypedQuery<Alert> alertQuery;
		// A null or empty type set means "all types", not "none". A set that equals every
		// AlertType is treated the same way, so the IN clause is left out entirely.
		if(alertTypes != null && !alertTypes.isEmpty() && (!alertTypes.equals(EnumSet.allOf(AlertType.class)))){
			alertQuery = em.createQuery("SELECT a FROM Alert a "
					+ " WHERE a.userId = :userId "
					+ alertViaClause
					+ " AND a.alertType in (:alertTypes) AND a.status in (:status) "
					+ " ORDER BY a.dateCreated DESC", Alert.class);
			alertQuery.setParameter("alertTypes", alertTypes);
		} else {
			alertQuery = em.createQuery("SELECT a FROM Alert a "
					+ " WHERE a.userId = :userId "
					+ alertViaClause
					+ " AND a.status in (:status)"
					+ " ORDER BY a.dateCreated DESC", Alert.class);
		}
		// DELETED is absent from this list, so soft-deleted alerts never appear in the result.
		alertQuery.setParameter("status", EnumSet.of(AlertStatus.UNREAD, AlertStatus.READ, AlertStatus.NEW));
		alertQuery.setParameter("userId", userId);
		// Pages are counted in rows. For example, offset 20 with limit 10 returns the 21st to 30th
		// newest alerts.
		alertQuery.setFirstResult(offset);
		alertQuery.setMaxResults(limit);
		return alertQuery.getResultList();
	}
	
	/**
	 * Builds a JPQL fragment that starts with " AND" and keeps an alert in either of two cases. It
	 * is kept when the user has a setting for its type and entity type whose channel is one of
	 * those requested. It is also kept when the user has no setting for that type and entity type
	 * with any known channel.
	 */
	private String buildAlertViaClause(Set<AlertVia> alertViaSet, String alertAlias) {
		if(alertViaSet != null && !alertViaSet.isEmpty()) {
			String query = " AND (EXISTS (SELECT setting FROM AlertSetting setting WHERE setting.userId = "+alertAlias+".userId ";
			query +=" ";
			query+= "AND setting.alertType = "+alertAlias+".alertType AND ";
			// coalesce to '' lets a null entity type on the setting match a null entity type on
			// the alert, which a plain equality would not do.
			query +="coalesce(setting.entityType, '')= coalesce("+alertAlias+".entityType,'') ";
			query +="AND setting.alertVia in (";
			// Channel names are written into the query as quoted literals from the enum names, not
			// bound as parameters. For example, a set of constants X and Y yields in ('X','Y').
			query +="'";
			Iterator<AlertVia> it = alertViaSet.iterator();
			while(it.hasNext()) {
				AlertVia via = it.next();
				query += via.name() + "'";
				if(it.hasNext()) {
					query += ",'";
				}
			}
			query +="))";
			
			// The second branch lists every AlertVia constant. A setting row with a null channel
			// is therefore not counted by this NOT EXISTS.
			query+= " OR NOT EXISTS (SELECT setting FROM AlertSetting setting "
				+ "WHERE setting.userId = "+alertAlias+".userId  "
				+ "AND setting.alertType = "+alertAlias+".alertType "
				+ "AND coalesce(setting.entityType,'') = coalesce("+alertAlias+".entityType, '') "
				+ "AND setting.alertVia in (";
			query +="'";
			Iterator<AlertVia> it2 = EnumSet.allOf(AlertVia.class).iterator();
			while(it2.hasNext()) {
				AlertVia via = it2.next();
				query += via.name() + "'";
				if(it2.hasNext()) {
					query += ",'";
				}
			}
			query += ")))";
			query +=" ";
			return query;
		}
		// An empty fragment leaves the surrounding WHERE clause unchanged.
		return "";
	}
	
	/**
	 * Passes null statuses, so the count falls back to the visible statuses.
	 */
	public Long getAlertsForUserCount(long userId,
			Set<AlertType> alertTypes, Set<AlertVia> alertViaSet) {
		return getAlertsForUserCount(userId,alertTypes,alertViaSet,null);
	}

	@Override
	public Long getAlertsForUserCount(long userId, Set<AlertType> alertTypes,
			Set<AlertVia> alertViaSet, Set<AlertStatus> withStatus) {
		TypedQuery<Long> alertQuery;
		String alertViaClause = buildAlertViaClause(alertViaSet, "a");
		
		// This default is the same status set that findAlertsForUser uses, so a page list and its
		// count agree. A caller may pass DELETED explicitly to count those alerts too.
		if(withStatus == null || withStatus.isEmpty()) {
			withStatus = EnumSet.of(AlertStatus.UNREAD, AlertStatus.READ, AlertStatus.NEW);
		}
		
		// The rule for the type set is the same as in findAlertsForUser: null, empty or all types
		// means no type condition.
		if(alertTypes != null && !alertTypes.isEmpty() && (!alertTypes.equals(EnumSet.allOf(AlertType.class)))){
			alertQuery = em.createQuery( "SELECT count(a) FROM Alert a "
					+ " WHERE a.userId = :userId "
					+ alertViaClause
					+ " AND a.alertType in (:alertTypes) AND a.status in (:status)" , Long.class);
			alertQuery.setParameter("alertTypes", alertTypes);
		} else {
			alertQuery = em.createQuery("SELECT count(a) FROM Alert a "
					+ " WHERE a.userId = :userId "
					+ " "+ alertViaClause
					+ " AND a.status in (:status)", Long.class);
		}
		alertQuery.setParameter("status", withStatus);
		alertQuery.setParameter("userId", userId);
		return alertQuery.getSingleResult();
	}
	
	/**
	 * Counts alerts in every status, DELETED included. The entity type must match exactly, and no
	 * user condition applies.
	 */
	@Override
	public Long getAlertCount(AlertType alertType, EntityType entityType, String entityId, long actorId) {
		TypedQuery<Long> query = em.createQuery("SELECT count(a) FROM Alert a "
					+ "WHERE a.alertType = :alertType "
					+ "AND a.entityType = :entityType "
					+ "AND a.entityId = :entityId "
					+ "AND a.actorId = :actorId" , Long.class);
		query.setParameter("alertType", alertType);
		query.setParameter("entityType", entityType);
		query.setParameter("entityId", entityId);
		query.setParameter("actorId", actorId);
		return query.getSingleResult();
	}

	/**
	 * Lists alerts the user caused as actor, oldest first, in every status including DELETED. This
	 * differs from the recipient queries.
	 */
	@Override
	public List<Alert> findAlertsByActor(long userId, Set<AlertType> alertTypes, int offset, int limit) {
		TypedQuery<Alert> alertQuery;
		if(alertTypes != null && !alertTypes.isEmpty() && (!alertTypes.equals(EnumSet.allOf(AlertType.class)))){
			alertQuery = em.createQuery(
					("SELECT a FROM Alert a "
					+ "WHERE a.actorId = :userId  "
					+ "AND a.alertType in (:alertTypes)"
					+ " ORDER BY a.dateCreated"), Alert.class);
			alertQuery.setParameter("alertTypes", alertTypes);
		} else  {
			alertQuery = em.createQuery(
					"SELECT a FROM Alert a "
					+ "WHERE a.actorId = :userId "
					+ "ORDER BY a.dateCreated", Alert.class);
		}
		alertQuery.setFirstResult(offset);
		alertQuery.setMaxResults(limit);
		alertQuery.setParameter("userId", userId);
		return alertQuery.getResultList();
	}

	/**
	 * Count counterpart of findAlertsByActor, with the same type rule and no status filter.
	 */
	@Override
	public Long getAlertsByActorCount(long userId, Set<AlertType> alertTypes) {
		TypedQuery<Long> alertQuery;
		if(alertTypes != null && !alertTypes.isEmpty() && (!alertTypes.equals(EnumSet.allOf(AlertType.class)))){
			alertQuery = em.createQuery(
					("SELECT count(a) FROM Alert a "
					+ "WHERE a.actorId = :userId  "
					+ "AND a.alertType in (:alertTypes)"), Long.class);
			alertQuery.setParameter("alertTypes", alertTypes);
		} else  {
			alertQuery = em.createQuery(
					"SELECT count(a) FROM Alert a "
					+ "WHERE a.actorId = :userId", Long.class);
		}
		alertQuery.setParameter("userId", userId);
		return alertQuery.getSingleResult();
	}
	
	/**
	 * Any user id already on the alert is overwritten before persisting. An alert without a type
	 * is rejected before anything is written.
	 */
	@Transactional(value="alertTxManager")
	public void addAlertForUser(long userId, Alert alert) {
		if(alert.getAlertType() == null) {
			throw new IllegalStateException("Alert must have a type!");
		}
		
		alert.setUserId(userId);
		em.persist(alert);
	}

	/**
	 * em.find returns null when no alert has this id.
	 */
	public Alert findAlertById(long id) {
		return em.find(Alert.class, id);
	}

	/**
	 * Any failure while running the query yields null instead of an empty list, so callers must
	 * handle both.
	 */
	@Override
	public List<AlertSetting> findUserAlertSetting(long userId, AlertType type) {
		TypedQuery<AlertSetting> q = em.createQuery("SELECT setting FROM AlertSetting setting WHERE setting.userId = :userId AND setting.alertType = :type", AlertSetting.class);
		q.setParameter("userId", userId);
		q.setParameter("type", type);
		try {
			return q.getResultList();
		} catch(Exception e) {
			return null;
		}
	}
	
	@Override
	public List<AlertSetting> findUserAlertSettings(long userId) {
		TypedQuery<AlertSetting> q = em.createQuery("SELECT setting FROM AlertSetting setting WHERE setting.userId = :userId", AlertSetting.class);
		q.setParameter("userId", userId);
		return q.getResultList();
	}

	/**
	 * A null entity type deletes only the rows whose entity type is null, not all rows for the
	 * type. A separate IS NULL query is needed because an = comparison with null never matches in
	 * SQL.
	 */
	@Override
	public void deleteSettingsForUser(long userId, AlertType type, EntityType entityType) {
		Query q  = null;
		if(entityType == null) {
			q = em.createQuery("DELETE FROM AlertSetting setting WHERE setting.userId = :userId AND " +
				" setting.alertType = :type AND setting.entityType is null");
		} else {
			q = em.createQuery("DELETE FROM AlertSetting setting WHERE setting.userId = :userId AND " +
					" setting.alertType = :type AND setting.entityType = :entityType");
			q.setParameter("entityType", entityType);
		}
		q.setParameter("userId", userId);
		q.setParameter("type", type);

		q.executeUpdate();
	}
	
	/**
	 * Removes only the settings that have no entity type.
	 */
	public void deleteSettingsForUser(long userId, AlertType type) {
		deleteSettingsForUser(userId, type, null);
	}

	/**
	 * A setting with a non-null channel is dropped with a warning if its type does not allow that
	 * channel. The alert type must be non-null, since getAllowedSettings is called on it.
	 */
	@Override
	public void persistUserAlertSetting(AlertSetting setting) {
		TypedQuery<AlertSetting> q = null;
		if(setting.getAlertVia() != null &&  !setting.getAlertType().getAllowedSettings().contains(setting.getAlertVia())) {
			log.warn("Somehow someone wanted to persist an unallowed setting " + setting);
			return;
		}
		// Settings that already have an id are merged. New ones are first checked against an
		// existing row for the same user, type, entity type and channel, so this path does not add
		// a duplicate.
		if(setting.getId() != null) {
			em.merge(setting);
		} else {
			//Look if the same exists before persisting
			if(setting.getEntityType() == null) {
				q = em.createQuery("SELECT setting FROM AlertSetting setting " +
						"WHERE setting.userId = :userId AND " +
						"setting.alertType = :type AND setting.entityType is null AND setting.alertVia = :via", AlertSetting.class);
			} else {
				q = em.createQuery("SELECT setting FROM AlertSetting setting " +
						"WHERE setting.userId = :userId AND " +
						"setting.alertType = :type AND setting.entityType = :entityType AND setting.alertVia = :via", AlertSetting.class);
				q.setParameter("entityType", setting.getEntityType());
			}

			q.setParameter("userId", setting.getUserId());
			q.setParameter("type", setting.getAlertType());
			q.setParameter("via", setting.getAlertVia());

			List<AlertSetting> dbSettings = q.getResultList();
			// The row found already holds these same values, so copying them over leaves it
			// effectively unchanged. Only the first match is used.
			if(dbSettings != null && !dbSettings.isEmpty()) {
				AlertSetting dbSetting = dbSettings.get(0);
				dbSetting.setAlertType(setting.getAlertType());
				dbSetting.setAlertVia(setting.getAlertVia());
				dbSetting.setEntityType(setting.getEntityType());
			} else {
				em.persist(setting);
			}
		}
	}
	
	/**
	 * The AlertSetting constructor takes its arguments in the order type, channel, entity type,
	 * user.
	 */
	public void persistUserAlertSetting(long userId, AlertType alertType, EntityType entityType, AlertVia alertVia) {
		persistUserAlertSetting(new AlertSetting(alertType, alertVia, entityType, userId));
	}
	
	/**
	 * Deletes every channel setting for this user, type and entity type, then stores a single row
	 * with a null channel. Deleting first ensures the new row is the only one left for that
	 * combination.
	 */
	public void disableUserAlertSetting(long userId, AlertType alertType, EntityType entityType) {
		Query q = null;
		if(entityType == null) {
			q = em.createQuery("DELETE FROM AlertSetting setting WHERE setting.userId = :userId AND setting.alertType = :type AND setting.entityType is null");
		} else {
			q = em.createQuery("DELETE FROM AlertSetting setting WHERE setting.userId = :userId AND setting.alertType = :type AND setting.entityType = :entityType");
			q.setParameter("entityType", entityType);
		}	
		q.setParameter("userId", userId);
		q.setParameter("type", alertType);
		q.executeUpdate();	
		persistUserAlertSetting(new AlertSetting(alertType, null, entityType, userId));
	}
	
	/**
	 * Hard-deletes this user's READ and DELETED alerts whose dateModified is at or before the
	 * cutoff. UNREAD and NEW alerts are kept however old they are.
	 */
	@Transactional(value="alertTxManager")
	public void removeOldAlerts(long userId, Date olderThan) {
		Query q = em.createQuery("DELETE FROM Alert a WHERE a.userId = :userId AND a.status in (:status) AND a.dateModified <= :olderThan");
		q.setParameter("userId", userId);
		q.setParameter("status", EnumSet.of(AlertStatus.READ, AlertStatus.DELETED));
		q.setParameter("olderThan", olderThan);
		q.executeUpdate();
	}

	/**
	 * Stamps dateModified with the current time, which restarts the removeOldAlerts clock. Alerts
	 * already DELETED are skipped, so this cannot bring one back.
	 */
	@Override
	@Transactional(value="alertTxManager")
	public void updateAlertStatus(List<Long> alertIds, AlertStatus status) {
		Query q = em.createQuery("UPDATE Alert a SET a.status = :status, a.dateModified = :date WHERE a.id in (:ids) and a.status <> 'DELETED'");
		q.setParameter("status", status);
		q.setParameter("date", new Date());
		q.setParameter("ids", alertIds);
		q.executeUpdate();
	}

	/**
	 * Hard delete by id alone, whatever the owner or status.
	 */
	@Override
	@Transactional(value="alertTxManager")
	public void removeAlerts(List<Long> alertIds) {
		Query q = em.createQuery("DELETE Alert WHERE id in (:ids)");
		q.setParameter("ids", alertIds);
		q.executeUpdate();
		
	}
	
	/**
	 * The soft path touches only the given user's alerts that are not yet DELETED and stamps
	 * dateModified. The hard path delegates to the user-scoped delete.
	 */
	@Override
	@Transactional(value="alertTxManager")
	public void removeAlerts(List<Long> alertIds, Long userId, boolean doSoftDelete) {
		if(doSoftDelete) {
			Query q = em.createQuery("UPDATE Alert a SET a.status = :status, a.dateModified = :date WHERE a.id in (:ids) AND a.userId = :userId and a.status <> 'DELETED'");
			q.setParameter("status", AlertStatus.DELETED);
			q.setParameter("date", new Date());
			q.setParameter("ids", alertIds);
			q.setParameter("userId", userId);
			q.executeUpdate();
		} else {
			removeAlerts(alertIds, userId);
		}
	}

	/**
	 * Hard delete limited to ids owned by the given user. Ids owned by other users are silently
	 * ignored.
	 */
	@Override
	@Transactional(value="alertTxManager")
	public void removeAlerts(List<Long> alertIds, Long userId) {
		Query q = em.createQuery("DELETE Alert WHERE id in (:ids) AND userId = :userId");
		q.setParameter("ids", alertIds);
		q.setParameter("userId", userId);
		q.executeUpdate();

	}

	/**
	 * Hard-deletes every alert of this type for the user, in any status, with no transaction of
	 * its own.
	 */
	@Override
	public void removeByType(long userId, AlertType type) {
		Query q = em.createQuery("DELETE Alert WHERE alertType = :type AND userId = :userId");
		q.setParameter("type", type);
		q.setParameter("userId", userId);
		q.executeUpdate();
	}
}
