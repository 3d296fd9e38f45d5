/*
 * Stores brand popularity rows in the mybb2 unit and refreshes them from an incoming
 * BrandPopularityList. setBrandPopularities matches each incoming brand on brandId and either
 * merges onto the existing row or persists a new one. deleteAllBrandPopularities loads every row
 * and removes each one.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.api.entity.bi.BrandPopularityList;
import com.ralberex.persistence.entities.bi.BrandPopularity;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of IBrandPopularityDAO.
 */
@Repository("brandPopularityDao")
public class BrandPopularityDAO implements IBrandPopularityDAO {

    @PersistenceContext(unitName = "mybb2")
    private EntityManager entityManager;

    @Override
    public List<BrandPopularity> findAllBrandPopularities() {
        Query q = entityManager.createQuery(
            "SELECT bp FROM BrandPopularity bp");
        // getResultList on an untyped Query returns a raw List, which is returned unchecked as
        // List<BrandPopularity>.
        return q.getResultList();
    }

    @Override
    @Transactional
    public List<BrandPopularity> findBrandPopularityByBrandId(String brandId) {
        Query q = entityManager.createQuery(
            "SELECT bp FROM BrandPopularity bp WHERE bp.brandId = :brandId");
        q.setParameter("brandId", brandId);
        return q.getResultList();
    }

    @Override
    @Transactional
    public void deleteAllBrandPopularities() {
        // Each row is loaded and removed through the EntityManager, so the work grows with the
        // table size.
        List<BrandPopularity> allBrandPopularities = findAllBrandPopularities();
        for (BrandPopularity bp : allBrandPopularities) {
            entityManager.remove(bp);
        }
    }

    @Override
    @Transactional
    public void setBrandPopularities(BrandPopularityList brandPopularityList) {
        List<com.ralberex.api.entity.bi.BrandPopularity> brandPopularities =
            brandPopularityList.getBrandPopularities();
        for (com.ralberex.api.entity.bi.BrandPopularity bp : brandPopularities) {
            BrandPopularity bpPersist = new BrandPopularity();
            bpPersist.setBrandId(bp.getId());
            bpPersist.setBrandName(bp.getName());
            bpPersist.setPopularity(bp.getPopularity());

            // Only the first matching row is used; if several rows share a brandId the rest stay
            // unchanged.
            List<BrandPopularity> persisted = findBrandPopularityByBrandId(bp.getId());
            if (persisted.size() > 0) {
                // Copying the stored id makes merge update that row instead of inserting, and
                // carrying dateCreated over keeps it from being lost; other fields come from the
                // incoming brand.
                bpPersist.setId(persisted.get(0).getId());
                bpPersist.setDateCreated(persisted.get(0).getDateCreated());
                bpPersist.setDateUpdated(new Date());
                entityManager.merge(bpPersist);
            } else {
                entityManager.persist(bpPersist);
            }
        }
    }
}
