/*
 * Contract for default social preference rows: saving one, and reading all of them or only those
 * for a given feed entity type or social network type.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.api.entity.social.SocialMediaEntityType;
import com.ralberex.api.entity.social.SocialMediaType;
import com.ralberex.persistence.entities.socialmedia.SocialPreferenceDefaults;

import java.util.List;

public interface ISocialPreferenceDefaultsDAO {

    public void save(SocialPreferenceDefaults socialPreferenceDefaults);

    public List<SocialPreferenceDefaults> getAll();

    public List<SocialPreferenceDefaults> getBySocialMediaEntityType(SocialMediaEntityType socialMediaEntityType);

    public List<SocialPreferenceDefaults> getBySocialMediaType(SocialMediaType socialMediaType);
}
