package com.ralberex.persistence.dao.bscomments;

import com.ralberex.persistence.entities.bscomments.BSComments;
import com.ralberex.persistence.exceptions.PersistenceException;

import java.util.List;
import java.util.Map;

/**
 * Interface to a table of accessor methods of the BSComments table
 */
public interface IBSCommentsDao {

    /**
     * Returns the total number of profile comments for the given user id.
     *
     * @param userId The id of the user to load profile comment count for
     * @return An Integer of the total number of profile comments
     * @throws com.ralberex.persistence.exceptions.PersistenceException
     */
    public Integer getProfileCommentsTotalCount(Long userId) throws PersistenceException;

    /**
     * Batch form. In BSCommentsDao, users with no matching comments get no entry in the map
     * instead of a 0.
     */
    public Map<Long, Integer> getProfileCommentsTotalCount(List<Long> userIds) throws PersistenceException;

    /**
     * Returns the number of unread profile comments for the given user id.
     *
     * @param userId The id of the user to load unread profile comments count for
     * @return An Integer of the number of unread profile comments
     * @throws com.ralberex.persistence.exceptions.PersistenceException
     */
    public Integer getProfileCommentsUnreadCount(Long userId) throws PersistenceException;

    /**
     * Batch form of the unread count; users with no Pending comments are absent from the map.
     */
    public Map<Long, Integer> getProfileCommentsUnreadCount(List<Long> userIds) throws PersistenceException;

    /**
     * Returns the number of profile comments the given user added to others.
     *
     * @param author The id of the user to load profile comments count on others
     * @return An Integer of the number of profile comments this user added to others
     * @throws com.ralberex.persistence.exceptions.PersistenceException
     */
    public Integer getProfileCommentsToOthersCount(Long author) throws PersistenceException;

    /**
     * Batch form of the count of comments on other users' profiles.
     */
    public Map<Long, Integer> getProfileCommentsToOthersCount(List<Long> userIds) throws PersistenceException;

    /**
     * BSCommentsDao returns null when no comment has this id.
     */
    public BSComments findById(Long id) throws PersistenceException;
}
