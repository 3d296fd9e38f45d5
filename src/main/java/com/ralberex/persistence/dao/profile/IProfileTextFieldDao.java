/*
 * Declares profile text field lookup by one user id or a list of ids, plus save.
 */
package com.ralberex.persistence.dao.profile;

import com.ralberex.persistence.entities.profile.ProfileTextField;

import java.util.List;

public interface IProfileTextFieldDao {
    public ProfileTextField getByUserId(long userId);
    public List<ProfileTextField> getByUserIds(List<Long> userIds);
    public ProfileTextField save(ProfileTextField textField);
}
