/*
 * Implements IMediaTagDao with JPA, using the EntityManager inherited from BaseDao to persist,
 * find, list, count and remove MediaTag rows. The no-argument getTags calls the paged form with
 * both bounds null, which leaves the query unbounded.
 */
package com.ralberex.persistence.dao.media;

import com.ralberex.persistence.BaseDao;
import com.ralberex.persistence.entities.media.MediaTag;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Manages media tags.
 */
@Repository("mediaTagDao")
public class MediaTagDao extends BaseDao implements IMediaTagDao {

	@Override
	public void addTag(MediaTag tag) throws PersistenceException {
		entityManager.persist(tag);
	}

	@Override
	public MediaTag getTag(int tagId) throws PersistenceException {
		return entityManager.find(MediaTag.class, tagId);
	}

	@Override
	public List<MediaTag> getTags() throws PersistenceException {
		return getTags(null, null);
	}

	/**
	 * Get MediaTags based on limits.
	 * @param startRow null means no constraint
	 * @param limit null means no constraint
	 * @throws PersistenceException
	 */
	@Override
	public List<MediaTag> getTags(Integer startRow, Integer limit) throws PersistenceException {
		final String GET_TAGS_QUERY = "select t from MediaTag t";
		Query query = entityManager.createQuery(GET_TAGS_QUERY);
		// The two bounds are applied independently, so either can be given alone; for example
		// startRow 10 with limit null returns every tag from the eleventh on.
		if(limit != null) {
			query.setMaxResults(limit);
		}
		if(startRow != null) {
			query.setFirstResult(startRow);
		}
		return (List<MediaTag>) query.getResultList();
	}

	@Override
	public long getCount() throws PersistenceException {
		Query query = entityManager.createQuery("SELECT COUNT(t) FROM MediaTag t");
		// JPQL COUNT yields a Long, hence the cast and unboxing to the primitive return type.
		return (Long) query.getSingleResult();
	}

	@Override
	public void removeTag(int tagId) throws PersistenceException {
		// getReference returns a proxy without loading the row. A missing id is reported by the
		// JPA provider with EntityNotFoundException, either here or at remove, rather than as a
		// null.
		MediaTag tag = entityManager.getReference(MediaTag.class, tagId);
		entityManager.remove(tag);
	}
}
