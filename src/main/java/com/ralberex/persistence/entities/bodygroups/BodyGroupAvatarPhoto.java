/*
 * Adds no fields of its own. It differs from Photo only in being stored with a matching
 * GroupAvatarPhotos row that is keyed by the photo's id.
 */
package com.ralberex.persistence.entities.bodygroups;

import com.ralberex.persistence.entities.Photo;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * The photo of a group avatar: a Photos row joined to GroupAvatarPhotos through photoId = Photos.id.
 */
@Entity
@Table(name = "GroupAvatarPhotos", catalog = "mybb2")
@PrimaryKeyJoinColumn(name = "photoId", referencedColumnName = "id")
public class BodyGroupAvatarPhoto extends Photo {

    private static final long serialVersionUID = 1L;
}
