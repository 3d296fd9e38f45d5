/*
 * Declares lookup, save, update and delete operations for profile supplement records, reached by
 * user id or by record id; of these, only save declares PersistenceException.
 */
package com.ralberex.persistence.dao.profilesupplements;

import com.ralberex.persistence.entities.profilesupplements.ProfileSupplement;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;

public interface IProfileSupplementDao {
    List<ProfileSupplement> getProfileSupplementsByUserId (long userId);
    ProfileSupplement getProfileSupplementById (long profileSupplementId);
    ProfileSupplement save(ProfileSupplement ps) throws PersistenceException;
    void update(ProfileSupplement ps);
    void delete(ProfileSupplement profileSupplement);
}
