package com.ralberex.persistence;

/**
 * Common contract for DAOs that need to push pending writes and then release all managed entities.
 */
public interface IBaseDao {

    /**
     * Flushes pending changes and clears the persistence context.
     */
    public void flushAndClear();
}
