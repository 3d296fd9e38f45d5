/*
 * Declares a lookup that turns a set of slugs into mentioned-user records.
 */
package com.ralberex.persistence.dao.mentions;

import com.ralberex.persistence.entities.mentions.UserMentioned;

import java.util.List;
import java.util.Set;

public interface IMentionsDAO {
	List<UserMentioned> getMentionedUsers(Set<String> slugs);
}
