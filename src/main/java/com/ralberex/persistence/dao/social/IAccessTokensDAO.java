/*
 * Contract for AccessToken persistence: saving and updating, lookups by internal user, by social
 * user and network, or by id, and permanent deletion. The two methods with Active in their names
 * return only tokens that are not soft-deleted.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.api.entity.social.SocialMediaType;
import com.ralberex.persistence.entities.socialmedia.AccessToken;

import java.util.List;

public interface IAccessTokensDAO
{
    public AccessToken save(AccessToken accessToken);

    public AccessToken update(AccessToken accessToken);

    public List<AccessToken> getActiveAccessTokensForUser(Long userId);

    public AccessToken getAccessToken(String socialUserId, SocialMediaType socialMediaType);

    public AccessToken getActiveAccessToken(String socialUserId, SocialMediaType socialMediaType);

    public List<AccessToken> getAccessTokensForUsers(List<String> socialUserIds, SocialMediaType type);

    public AccessToken getAccessToken(Long id);

    public void hardDelete(Long id);

    public void cleanupAccessTokens(Long userId, SocialMediaType socialMediaType);

}
