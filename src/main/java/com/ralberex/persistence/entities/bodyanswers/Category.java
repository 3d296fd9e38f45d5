/*
 * Maps a category row with a hand-assigned id and a name. Its questions come from the join table,
 * where category_id points at this row and question_id points at each Question.
 */
package com.ralberex.persistence.entities.bodyanswers;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * A category of the body questionnaire and the questions linked to it in ep_category_questions.
 */
@Table(name = "ep_categories", catalog = "mybb2")
@Entity
public class Category implements Serializable, IMappedPersistenceEntity
{
	@Column
	@Id
	private long id;
	@Column
	private String name;
	/**
	 * ManyToMany associations are lazy by default, so reading this list after the persistence
	 * context is closed may fail, depending on the provider.
	 */
	@ManyToMany
	@JoinTable(name = "ep_category_questions", catalog = "mybb2",
			joinColumns = @JoinColumn(name = "category_id"), inverseJoinColumns = @JoinColumn(name = "question_id"))
	private List<Question> questions;

	public long getId()
	{
		return id;
	}
}
