/*
 * Maps one ep_questions row, holding an id that is not generated here and the question text. Only
 * getId and toString expose them.
 */
package com.ralberex.persistence.entities.bodyanswers;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A question of the body questionnaire. Has no setters, so its fields are filled only by the
 * persistence provider.
 */
@Table(name = "ep_questions", catalog = "mybb2")
@Entity
public class Question implements Serializable, IMappedPersistenceEntity
{
	@Column
	@Id
	private long id;
	@Column
	private String question;

	public long getId()
	{
		return id;
	}

	/**
	 * The output looks like Question{id=3, question='text'}. A null question prints as null inside
	 * the quotes.
	 */
	@Override
	public String toString()
	{
		return "Question{"
				+ "id=" + id
				+ ", question='" + question + '\''
				+ '}';
	}
}
