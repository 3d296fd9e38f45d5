/*
 * Stores, looks up and deletes EntityMap rows in the socialMedia unit, by id or by feed entity id.
 * delete only stamps the deleted field and merges. hardDelete and deleteOlderEntityMaps remove
 * rows outright, the latter chosen by created date. The batch methods flush periodically inside a
 * single transaction.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.persistence.entities.socialmedia.EntityMap;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("entityMapDAO")
public class EntityMapDAO implements IEntityMapDAO {
    private static final Logger LOG = LoggerFactory.getLogger(EntityMapDAO.class);

    @PersistenceContext(unitName = "socialMedia")
    EntityManager entityManager;


    @Override
    @Transactional(value = "socialMediaTxManager")
    public void save(EntityMap entityMap)
    {
        entityManager.persist(entityMap);
        entityManager.flush();
    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public void save(List<EntityMap> entityMapList)
    {
        // count starts at 0 and is tested before it is incremented, so flushes follow the 1st,
        // 21st, 41st entity and so on; a 5-item list flushes once, after its first item.
        int count = 0;
        for(EntityMap entityMap : entityMapList)
        {
            entityManager.persist(entityMap);
            if (count % 20 == 0)
            {
                entityManager.flush();
            }
            count++;
        }
    }

    @Override
    public EntityMap getById(Long id) {
        return entityManager.find(EntityMap.class, id);
    }

    @Override
    public List<EntityMap> getByFeedEntityId(String feedEntityId)
    {
        // A null id returns null rather than an empty list; otherwise the argument is trimmed, so
        // " abc " matches rows stored as "abc".
        if (feedEntityId == null)
        {
            return null;
        }
        TypedQuery<EntityMap> entityMapTypedQuery = entityManager.createQuery(" from EntityMap em where em.feedEntityId =:feedEntityId ", EntityMap.class);
        entityMapTypedQuery.setParameter("feedEntityId", feedEntityId.trim());
        return entityMapTypedQuery.getResultList();
    }

    /**
     * Soft delete: stamps the deleted time and merges the entity, which may be detached.
     */
    @Override
    @Transactional(value = "socialMediaTxManager")
    public void delete(EntityMap entityMap) {
        entityMap.setDeleted(new Date());
        entityManager.merge(entityMap);
    }


    @Override
    @Transactional(value = "socialMediaTxManager")
    public void hardDelete(EntityMap entityMap) {
        // remove only accepts managed entities, so a detached argument is merged first and the
        // managed copy that merge returns is the one removed.
        entityManager.remove(entityManager.contains(entityMap) ? entityMap : entityManager.merge(entityMap));
    }

    @Override
    @Transactional(value = "socialMediaTxManager")
    public Integer deleteOlderEntityMaps(Integer days)
    {
        if (days == null)
        {
            return null;
        }
        // The cutoff is now minus the given number of days in the default time zone, to the
        // millisecond; with days = 30, rows created at or before exactly 30 days ago match, and a
        // negative value moves the cutoff into the future.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -(days));
        Date olderDate = new Date();
        olderDate.setTime(calendar.getTimeInMillis());

        String query = " from EntityMap em where em.created <=:olderDate";

        TypedQuery<EntityMap> entityMapTypedQuery = entityManager.createQuery(query, EntityMap.class);
        entityMapTypedQuery.setParameter("olderDate", olderDate);

        List<EntityMap> entityMaps = entityMapTypedQuery.getResultList();
        int recordsToFlush = 0;
        // Every match is loaded into memory before removal; the flush fires when the counter
        // reaches 49, 98 and so on, before that entity is removed, and later removals are written
        // at commit. The count returned is the number of rows loaded and removed.
        for(EntityMap entityMap : entityMaps)
        {
            recordsToFlush++;
            if (recordsToFlush % 49 == 0)
            { //7*7
                entityManager.flush();
            }
            entityManager.remove(entityMap);
        }
        return entityMaps.size();
    }

}
