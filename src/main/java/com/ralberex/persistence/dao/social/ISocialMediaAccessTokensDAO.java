/*
 * Contract for SocialMediaAccessToken records: saving, listing by internal user, lookup by id, and
 * lookup of an active token by social user id and numeric network id.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.persistence.entities.socialmedia.SocialMediaAccessToken;

import java.util.List;

public interface  ISocialMediaAccessTokensDAO
{
    public void save(SocialMediaAccessToken socialMediaAccessToken);

    public List<SocialMediaAccessToken> getByUserId(Long userId);

    public SocialMediaAccessToken getById(Long id);

    public SocialMediaAccessToken getBy(String socialUserId, Long socialMediaType);
}
