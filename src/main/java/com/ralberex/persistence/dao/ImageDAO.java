/*
 * Reads photo entities through the mybb2 persistence unit: by id, by a list of ids, or newest
 * first in pages. Every gallery query orders by descending id, so a higher id counts as newer. The
 * page methods pair with the count methods for paging. Each method is a single JPA call with no
 * caching here.
 */
package com.ralberex.persistence.dao;

import com.ralberex.persistence.entities.GalleryPhoto;
import com.ralberex.persistence.entities.Photo;
import com.ralberex.persistence.entities.ProfilePic;
import com.ralberex.persistence.entities.ProgressPic;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Reads the legacy photo tables: Photos, PhotosGallery, profilepic and profileprogresspics.
 */
@Repository("imageDAO")
@SuppressWarnings("unchecked")
public class ImageDAO implements IImageDAO {

	/**
	 * Injected by the container from the mybb2 unit. This class only reads through it.
	 */
	@PersistenceContext(unitName="mybb2")
	private EntityManager entityManager;

	@Override
	public GalleryPhoto findById(Long id) {
		// find returns null when no row has the id.
		return entityManager.find(GalleryPhoto.class, id);
	}

	@Override
	public List<GalleryPhoto> findByIds(List<Long> ids) {
		// Results come newest first, not in the order of ids, and an id with no row is simply
		// missing from the list.
		Query query = entityManager.createQuery("SELECT g FROM GalleryPhoto g WHERE g.id IN (:ids) ORDER BY g.id DESC");
		query.setParameter("ids", ids);
		return query.getResultList();
	}

	@Override
	public ProfilePic findProfilePicById(Long id) {
		return entityManager.find(ProfilePic.class, id);
	}

	@Override
	public ProgressPic findProgressPicById(Long id) {
		return entityManager.find(ProgressPic.class, id);
	}

	@Override
	public List<GalleryPhoto> getLatestPhotos(int startRow, int limit) {
		Query query = entityManager.createQuery("SELECT g FROM GalleryPhoto g ORDER BY g.id DESC");
		// startRow counts from zero in newest-first order, so startRow 20 with limit 10 gives the
		// 21st to 30th newest photos.
		query.setFirstResult(startRow);
		query.setMaxResults(limit);
		return query.getResultList();
	}

	@Override
	public List<GalleryPhoto> getCategoryPhotos(GalleryPhoto.Category category, int offset, int limit) {
		Query query = entityManager.createQuery("SELECT g FROM GalleryPhoto g WHERE g.category = :category ORDER BY g.id DESC");
		// The query compares the stored category id, so the enum is converted first. A null
		// category fails before the query runs.
		query.setParameter("category", category.toCategoryId());
		query.setFirstResult(offset);
		query.setMaxResults(limit);
		return query.getResultList();
	}

	@Override
	public Long getCategoryPhotoCount(GalleryPhoto.Category category) {
		Query query = entityManager.createQuery("SELECT COUNT(g) FROM GalleryPhoto g WHERE g.category = :category");
		query.setParameter("category", category.toCategoryId());
		// COUNT in JPQL yields a Long, hence the cast.
		return (Long) query.getSingleResult();
	}

	@Override
	public Long getLatestPhotoCount() {
		return (Long) entityManager.createQuery("SELECT COUNT(g) FROM GalleryPhoto g").getSingleResult();
	}

	@Override
	public Photo findBasePhoto(Long id) {
		// Reads the Photo entity rather than GalleryPhoto, and gives null when no row has the id.
		return entityManager.find(Photo.class, id);
	}
}
