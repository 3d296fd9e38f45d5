/*
 * Declares recommendation lookups by id, by user, by user and external reference, and by user and
 * status, plus save, update and delete by id. Two queries turn candidate member ids into
 * RecommendedUser rows, one with full profile detail and one short.
 */
package com.ralberex.persistence.dao.recommendation;

import com.ralberex.api.entity.recommendation.RecommendationStatus;
import com.ralberex.persistence.entities.recommendation.UserRecommendationEntity;
import com.ralberex.persistence.entities.recommendations.RecommendedUser;

import java.util.Collection;
import java.util.List;

public interface IUserRecommendationDao {
	UserRecommendationEntity findById(Long id);
	UserRecommendationEntity findByUserAndExternalRef(Long userId, String externalReferenceId);
	List<UserRecommendationEntity> findByUser(Long userId);
	List<UserRecommendationEntity> findByUserAndStatus(Long userId, RecommendationStatus status);
	void save(UserRecommendationEntity e);
	UserRecommendationEntity update(UserRecommendationEntity e);
	void delete(Long userRecommendationId);
	List<RecommendedUser> getRecommendedUserInfo(Long userId, Collection<Number> candidates);
	List<RecommendedUser> getRecommendedUserInfoShortVersion(Long userId, Collection<Number> candidates);
}
