/*
 * Declares the persistence contract for BodyBanner entities: saving, per-user lookups with paging,
 * counting and removal. Tagging and media-property operations are inherited through ITaggerDao,
 * and every method can throw PersistenceException.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.entities.media.BodyBanner;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;
import java.util.Map;

public interface IBodyBannerDao extends ITaggerDao<BodyBanner> {
	void saveBodyBanner(BodyBanner bodyBanner) throws PersistenceException;

	BodyBanner getSelectedBodyBanner(long userId) throws PersistenceException;

    /**
     * Batch form of the single-user lookup, returning a Map with Long keys instead of a single
     * entity.
     */
    Map<Long, BodyBanner> getSelectedBodyBanner(List<Long> userIdList) throws PersistenceException;

	BodyBanner getBodyBanner(long bodyBannerId) throws PersistenceException;

	/**
	 * Returns one BodyBanner, not a list.
	 */
	BodyBanner getActiveBodyBanners(long userId) throws PersistenceException;

	List<BodyBanner> getBodyBanners(long userId) throws PersistenceException;

	List<BodyBanner> getBodyBanners(long userId, int startRow, int limit)
			throws PersistenceException;

	long getCount(long userId) throws PersistenceException;

	void removeBodyBanner(long bodyBannerId) throws PersistenceException;

	void removeBodyBanner(BodyBanner bodyBanner) throws PersistenceException;

	void removeBodyBanners(long userId) throws PersistenceException;
}
