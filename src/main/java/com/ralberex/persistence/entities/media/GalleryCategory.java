/*
 * Maps gallery_categories with getters for the assigned Integer id and the name but no setters, so
 * only JPA or same-package code fills the fields.
 */
package com.ralberex.persistence.entities.media;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A gallery category; gallery_photos.category_id holds its id.
 */
@Entity
@Table(name = "gallery_categories")
public class GalleryCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id")
	Integer id;

	@Column(name = "name")
	String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
