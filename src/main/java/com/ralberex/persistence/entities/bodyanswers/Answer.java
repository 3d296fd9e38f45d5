/*
 * JPA entity for a row of ep_answers in catalog mybb2, recording one user's answer to a Question
 * through a PossibleAnswer reference and a free-text customAnswer, together with a priority and an
 * update timestamp. Both references are many-to-one joins, so many answers can share one question
 * or possible answer. equals and hashCode use the same seven fields, which keeps the two
 * consistent with each other.
 */
package com.ralberex.persistence.entities.bodyanswers;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Table(name = "ep_answers", catalog = "mybb2")
@Entity
public class Answer implements Serializable, IMappedPersistenceEntity
{
	@Column(name = "id")
	@Id
	@GeneratedValue
	private long id;
	@ManyToOne
	@JoinColumn(name = "question_id")
	private Question question;
	@Column(name = "user_id")
	private long userId;
	@ManyToOne
	@JoinColumn(name = "possible_answer_id")
	private PossibleAnswer possibleAnswer;
	@Column(name = "custom_answer")
	private String customAnswer;
	/**
	 * The Byte wrapper lets priority be null, meaning the column has no value.
	 */
	@Column(name = "priority")
	private Byte priority;
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "update_ts")
	private Date lastUpdated;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public Question getQuestion()
	{
		return question;
	}

	public void setQuestion(Question question)
	{
		this.question = question;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public PossibleAnswer getPossibleAnswer()
	{
		return possibleAnswer;
	}

	public void setPossibleAnswer(PossibleAnswer possibleAnswer)
	{
		this.possibleAnswer = possibleAnswer;
	}

	public String getCustomAnswer()
	{
		return customAnswer;
	}

	public void setCustomAnswer(String customAnswer)
	{
		this.customAnswer = customAnswer;
	}

	public Byte getPriority()
	{
		return priority;
	}

	public void setPriority(Byte priority)
	{
		this.priority = priority;
	}

	public Date getLastUpdated()
	{
		return lastUpdated;
	}

	public void setLastUpdated(Date lastUpdated)
	{
		this.lastUpdated = lastUpdated;
	}

	/**
	 * Printing question and possibleAnswer calls their own toString; PossibleAnswer prints its
	 * question too, so the question can appear twice in the output.
	 */
	@Override
	public String toString()
	{
		return "Answer{"
				+ "id=" + id
				+ ", question=" + question
				+ ", userId=" + userId
				+ ", possibleAnswer=" + possibleAnswer
				+ ", customAnswer='" + customAnswer + '\''
				+ ", priority=" + priority
				+ ", lastUpdated=" + lastUpdated
				+ '}';
	}

	/**
	 * Equality covers every field, including the generated id and lastUpdated, so an unsaved
	 * answer (id 0) never equals its saved copy, and changing any field while the object sits in a
	 * HashSet makes it unfindable.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Answer answer = (Answer) o;

		if (id != answer.id) return false;
		if (userId != answer.userId) return false;
		// Each nullable field counts as equal when both sides are null; a null on only one side
		// returns false.
		if (customAnswer != null ? !customAnswer.equals(answer.customAnswer) : answer.customAnswer != null)
			return false;
		if (lastUpdated != null ? !lastUpdated.equals(answer.lastUpdated) : answer.lastUpdated != null)
			return false;
		// PossibleAnswer declares no equals, so this compares possible answers by object identity.
		if (possibleAnswer != null ? !possibleAnswer.equals(answer.possibleAnswer) : answer.possibleAnswer != null)
			return false;
		if (priority != null ? !priority.equals(answer.priority) : answer.priority != null) return false;
		if (question != null ? !question.equals(answer.question) : answer.question != null) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Folds the 64-bit id into an int by XOR-ing its high and low halves; for example, id 5
		// gives 5, and id 4294967297 (2^32 + 1) gives 4294967296, which casts to 0.
		int result = (int) (id ^ (id >>> 32));
		// Each further field is mixed in with the usual multiply-by-31 step, and a null field
		// contributes 0.
		result = 31 * result + (question != null ? question.hashCode() : 0);
		result = 31 * result + (int) (userId ^ (userId >>> 32));
		result = 31 * result + (possibleAnswer != null ? possibleAnswer.hashCode() : 0);
		result = 31 * result + (customAnswer != null ? customAnswer.hashCode() : 0);
		result = 31 * result + (priority != null ? priority.hashCode() : 0);
		result = 31 * result + (lastUpdated != null ? lastUpdated.hashCode() : 0);
		return result;
	}
}
