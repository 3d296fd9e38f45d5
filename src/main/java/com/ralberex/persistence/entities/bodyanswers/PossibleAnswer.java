/*
 * Read-only JPA entity for ep_possible_answers, with no catalog given, holding one answer text
 * tied to a question. Because it has no setters, only the persistence provider fills its fields.
 */
package com.ralberex.persistence.entities.bodyanswers;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Table(name = "ep_possible_answers")
@Entity
public class PossibleAnswer implements Serializable, IMappedPersistenceEntity
{
	@Column
	@Id
	private long id;
	@Column
	private String answer;
	@ManyToOne
	@JoinColumn(name = "question_id")
	private Question question;

	public String getAnswer()
	{
		return answer;
	}

	public Question getQuestion()
	{
		return question;
	}

	@Override
	public String toString()
	{
		return "PossibleAnswer{"
				+ "id=" + id
				+ ", answer='" + answer + '\''
				+ ", question=" + question
				+ '}';
	}
}
