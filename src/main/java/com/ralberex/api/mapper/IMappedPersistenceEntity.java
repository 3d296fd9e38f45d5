package com.ralberex.api.mapper;

/**
 * Marks a persistence entity that the API maps to and from its own entities.
 */
public interface IMappedPersistenceEntity {
}
