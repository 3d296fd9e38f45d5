/*
 * Loads and saves ProfileTextField entities whose primary key is the user id. Batches come back as
 * a plain list rather than a map.
 */
package com.ralberex.persistence.dao.profile;

import com.ralberex.persistence.entities.profile.ProfileTextField;

import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository("ProfileTextFieldDao")
public class ProfileTextFieldDao implements IProfileTextFieldDao {
    private static Logger log = LoggerFactory.getLogger(ProfileTextFieldDao.class);

    @PersistenceContext(unitName = "mybb2")
    EntityManager entityManager;

    @Override
    public ProfileTextField getByUserId(long userId) {
        // Returns null when the user has no text field.
        return entityManager.find(ProfileTextField.class, userId);
    }

    @Override
    public List<ProfileTextField> getByUserIds(List<Long> userIds) {
        // Null input fails fast with an exception, while empty input returns an empty list without
        // querying.
        if (userIds == null) {
            throw new NullPointerException("The list of user IDs cannot be null.");
        }

        if (userIds.isEmpty()) {
            return Collections.emptyList();
        }

        Query query = entityManager.createQuery("select ptf from ProfileTextField ptf where ptf.id in (:userIds)");
        query.setParameter("userIds", userIds);

        // Rows come back in no fixed order, and users without a text field are simply missing, so
        // callers must match rows by getId.
        List<ProfileTextField> profileTextFields = query.getResultList();

        if (profileTextFields == null) {
            return Collections.emptyList();
        }

        return profileTextFields;
    }

    @Override
    public ProfileTextField save(ProfileTextField textField) {
        // Returns the argument passed in, not the managed instance from merge.
        entityManager.merge(textField);
        return textField;
    }
}
