/*
 * Declares lookup of a UserContest by key and of a user's entries.
 */
package com.ralberex.persistence.dao.contest;

import com.ralberex.persistence.entities.contest.UserContest;

import java.util.List;

public interface IContestDao {

    UserContest findById(long contestId);

    List<UserContest> findByUserId(long userId);
}
