/*
 * Contract for per-user social preferences: single and batch saves, batch updates, lookup by id,
 * all rows for a user, and the single row for one combination of user, network and feed entity.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.persistence.entities.socialmedia.SocialFeedEntity;
import com.ralberex.persistence.entities.socialmedia.SocialNetwork;
import com.ralberex.persistence.entities.socialmedia.SocialPreference;

import java.util.List;

public interface ISocialPreferencesDAO {

    public void save(SocialPreference socialPreference);

    public void save(List<SocialPreference> socialPreferenceList);

    public void update(List<SocialPreference> socialPreferenceList);

    public SocialPreference getById(Long id);

    public List<SocialPreference> getByUserId(Long userId);

    public SocialPreference getSingleBy(Long userId, SocialNetwork socialNetwork, SocialFeedEntity socialFeedEntity);

}
