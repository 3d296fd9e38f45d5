/*
 * JPA entity for the workout catalog's TemplateStat table: a Stat id and value tied to a template
 * id and a stat type.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A stat of a workout template, kept under the template's id.
 */
@Entity
@Table(name = "TemplateStat", catalog = "workout")
public class TemplateStat extends Stat implements IMappedPersistenceEntity, Serializable {

	/**
	 * The template's id as text, the same form RecentTemplate keeps in templateid.
	 */
	@Column
	private String template;

	/**
	 * The StatType id.
	 */
	@Column
	private long type;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
}
