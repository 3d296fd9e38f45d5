/*
 * Pages, counts and inserts MachineId records for the mybb2 unit. Both range queries use the same
 * inclusive recordDate bounds, so the count matches the total the paged query can return.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.persistence.entities.bi.MachineId;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of basic IMachineIdDAO (data access object) operations for BI projects.
 */
@Repository("machineIdDao")
public class MachineIdDAO implements IMachineIdDAO {

    @PersistenceContext(unitName = "mybb2")
    private EntityManager entityManager;

    @Override
    public List<MachineId> findMachineIdsByDateRangeAndOffset(Date low, Date high,
            int offset, int pagesize) {

        Query q = entityManager.createQuery("SELECT mi FROM MachineId mi WHERE " +
            "mi.recordDate >= :low AND mi.recordDate <= :high ORDER BY mi.id ASC");
        // TemporalType.DATE binds only the date part, so the time of day in low and high is
        // dropped before comparing.
        q.setParameter("low", low, TemporalType.DATE);
        q.setParameter("high", high, TemporalType.DATE);
        // Ordering by id keeps pages stable between calls; offset 200 with pagesize 100 returns
        // rows 201 to 300 of the range.
        q.setFirstResult(offset);
        q.setMaxResults(pagesize);

        return q.getResultList();
    }

    @Override
    public long countMachineIdsByDateRange(Date low, Date high) {
        Query q = entityManager.createQuery("SELECT COUNT(mi.id) FROM MachineId mi WHERE " +
            "mi.recordDate >= :low AND mi.recordDate <= :high");
        q.setParameter("low", low, TemporalType.DATE);
        q.setParameter("high", high, TemporalType.DATE);

        // A JPQL COUNT yields a Long, which the cast unboxes into the long return.
        return (Long) q.getSingleResult();
    }

    @Override
    @Transactional
    public MachineId add(MachineId m) {
        entityManager.persist(m);
        return m;
    }
}
