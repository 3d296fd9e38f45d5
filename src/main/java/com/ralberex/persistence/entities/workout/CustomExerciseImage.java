/*
 * JPA entity holding one image URL per row in the workout catalog's CustomExerciseImage table.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An image of a custom exercise. Its customExercise column is written by the owning CustomExercise.
 */
@Entity
@Table(name = "CustomExerciseImage", catalog = "workout")
public class CustomExerciseImage implements Serializable, IMappedPersistenceEntity {

	/**
	 * Primitive long with a generated value: a new instance holds 0 until the provider assigns the
	 * key on persist.
	 */
	@Id
	@GeneratedValue
	@Column
	private long id;

	/**
	 * Only the URL is stored, not the image content.
	 */
	@Column
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
