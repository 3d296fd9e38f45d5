/*
 * Maps one tag on a gallery photo as a row of gallery_photos_tagged, using the mapping inherited
 * from MediaTagReference.
 */
package com.ralberex.persistence.entities.media;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "gallery_photos_tagged")
public class GalleryPhotoTag extends MediaTagReference {

	public GalleryPhotoTag() {
		super();
	}

	public GalleryPhotoTag(long mediaId, int tagId) {
		super(mediaId, tagId);
	}
}
