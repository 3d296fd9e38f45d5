/*
 * Declares reads of per-recipient messaging statistics, either one user's stats or a map of stats
 * keyed by recipient id for a list of users.
 */
package com.ralberex.persistence.dao.messaging;

import com.ralberex.persistence.entities.messaging.MessagingStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;
import java.util.Map;

/**
 * Defines Methods to read invitation/message information from messaging database
 */
public interface IMessagingDao {

    public MessagingStat getInvitationMessageStats(Long userId) throws PersistenceException;

    Map<Long, MessagingStat> getInvitationMessageStats(List<Long> userIds) throws PersistenceException;

}
