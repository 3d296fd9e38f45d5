/*
 * Reads MessagingStat entities by recipient id with JPQL on the messaging persistence unit, either
 * for one user or for a batch returned as a map keyed by recipient.
 */
package com.ralberex.persistence.dao.messaging;

import com.ralberex.persistence.entities.messaging.MessagingStat;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Methods to get the message information for a user
 */
@Repository("messagingDao")
public class MessagingDao implements IMessagingDao{

    @PersistenceContext(unitName = "messaging")
    EntityManager em;
    /**
     * Retrieves the messaging stats of the given recipient, or null if there are none
     */
    @Override
    public MessagingStat getInvitationMessageStats(Long userId) throws PersistenceException {

        Query q = em.createQuery("SELECT ms FROM MessagingStat ms where recipientId = :userId");
        q.setParameter("userId", userId);
        List<MessagingStat> statList = q.getResultList();
        if(statList != null && !statList.isEmpty()){
            // If one recipient has several stats, only the first one returned is used, and the
            // query has no ORDER BY to fix which one that is.
            return statList.get(0);
        }
        return null;

    }

    @Override
    public Map<Long, MessagingStat> getInvitationMessageStats(List<Long> userIds) throws PersistenceException {
        // The whole id list binds to one parameter, which the provider expands into the IN list.
        Query q = em.createQuery("SELECT ms FROM MessagingStat ms where recipientId in (:userIds)");
        q.setParameter("userIds", userIds);
        List<MessagingStat> statList = q.getResultList();
        if(statList == null){
            return Collections.<Long, MessagingStat>emptyMap(); 
        }
        Map<Long, MessagingStat> invitationMessageStatsMap = new HashMap<Long, MessagingStat>();
        for (MessagingStat messagingStat : statList) {
            // A later stat for the same recipient replaces an earlier one, and users without stats
            // get no key in the map.
            invitationMessageStatsMap.put(messagingStat.getRecipientId(), messagingStat);
        }
        return  invitationMessageStatsMap;
    }
}
