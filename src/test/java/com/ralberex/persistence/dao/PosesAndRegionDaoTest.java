/*
 * Tests the read-only pose and region lookups against mybb2. Each test persists one entity with an
 * id it picks itself, commits it through the named txManager, then reads it back through the DAO
 * and compares the names.
 */
package com.ralberex.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.Pose;
import com.ralberex.persistence.entities.Region;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Poses and regions, the mybb2 lookups that only read.
 */
public class PosesAndRegionDaoTest extends ContextTest {

    @Autowired
    IPosesDao poses;

    @Autowired
    IRegionDAO regions;

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void allPosesAndOneById() {
        Pose pose = new Pose();
        // The id is assigned here rather than generated; nanoTime makes a clash with an existing
        // pose unlikely.
        pose.setPoseId(System.nanoTime());
        pose.setPoseName("pose " + pose.getPoseId());
        // The persist is committed before the DAO reads, so the DAO sees the row whatever
        // transaction it uses.
        new TransactionTemplate(txManager).executeWithoutResult(status -> entityManager.persist(pose));
        assertEquals(pose.getPoseName(), poses.findById(pose.getPoseId()).getPoseName());
        assertTrue(poses.findPoses().stream().anyMatch(p -> p.getPoseId().equals(pose.getPoseId())));
    }

    @Test
    public void aRegionByItsId() {
        Region region = new Region();
        // Masking with Integer.MAX_VALUE keeps the low 31 bits, so the cast to int is never
        // negative; for a nanoTime of 0x180000005 the id becomes 5.
        region.setRegionId((int) (System.nanoTime() & Integer.MAX_VALUE));
        region.setName("region " + region.getRegionId());
        region.setCountryId(1);
        new TransactionTemplate(txManager).executeWithoutResult(status -> entityManager.persist(region));
        assertEquals(region.getName(), regions.getRegionByRegionId(region.getRegionId()).getName());
    }
}
