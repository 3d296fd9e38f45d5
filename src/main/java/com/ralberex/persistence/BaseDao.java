/*
 * Gives data access objects an injected JPA EntityManager for the mybb2 unit, plus one call that
 * writes pending changes and then detaches every managed entity.
 */
package com.ralberex.persistence;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseDao implements IBaseDao
{
    @Autowired
    @PersistenceContext(unitName = "mybb2")
    protected EntityManager entityManager;

    /**
     * Flushes pending changes and clears the persistence context.
     */
    @Override
    public void flushAndClear()
    {
        // Flush must run before clear, because clearing first would drop unsaved changes.
        this.entityManager.flush();
        this.entityManager.clear();
    }
}
