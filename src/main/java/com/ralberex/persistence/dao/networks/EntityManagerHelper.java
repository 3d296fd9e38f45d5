package com.ralberex.persistence.dao.networks;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Component;

/**
 * Hands the mybb2 unit's shared entity manager to helpers built without one, such as
 * NetworksHelper's no-argument constructor.
 */
@Component
public class EntityManagerHelper {

    private static EntityManager entityManager;

    @PersistenceContext(unitName = "mybb2")
    public void setEntityManager(EntityManager em) {
        entityManager = em;
    }

    public static EntityManager getEntityManager() {
        return entityManager;
    }
}
