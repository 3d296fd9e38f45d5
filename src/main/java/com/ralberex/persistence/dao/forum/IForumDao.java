/*
 * Contract for forum user storage: single, batch and name lookups, creating, saving and deleting
 * users and user fields, paged recent threads and posts, and setting lookups.
 */
package com.ralberex.persistence.dao.forum;

import com.ralberex.persistence.entities.forum.ForumThread;
import com.ralberex.persistence.entities.forum.ForumUser;
import com.ralberex.persistence.entities.forum.ForumUserField;
import com.ralberex.persistence.entities.forum.LatestPost;

import java.util.List;
import java.util.Map;

public interface IForumDao {
	public ForumUser findById(Long id);

	public Map<Long, ForumUser> findById(List<Long> userIds);
    public ForumUser findByUsername(String username);

	public void save (ForumUser user);
	/**
	 * create declares no checked exception here, yet its implementation throws
	 * PersistenceException, so that type must be unchecked.
	 */
	public void create (ForumUser user);
	public void delete (ForumUser user);

	public void saveUserField (ForumUserField userField);
	public void createUserField (ForumUserField userField);
	
	/**
	 * startRow is a zero-based offset and limit is the maximum number of rows.
	 */
	public List<ForumThread> findLatestThreadsByUserId(long userId,
			int startRow, int limit);
	
	public List<LatestPost> findLatestPostsByUserId(long userId,
			int startRow, int limit);

    void createMinimumUserTextFields(Long uid);

	/**
	 * Returns null when no setting has the name.
	 */
	public String findForumSettingString(String varname);
	public List<String> findCensoredWordsList();
}
