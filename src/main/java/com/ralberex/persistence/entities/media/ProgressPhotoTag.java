/*
 * Maps one tag on a progress photo as a row of progress_photos_tagged, using the mapping inherited
 * from MediaTagReference.
 */
package com.ralberex.persistence.entities.media;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "progress_photos_tagged")
public class ProgressPhotoTag extends MediaTagReference {

	public ProgressPhotoTag() {
		super();
	}

	public ProgressPhotoTag(long mediaId, int tagId) {
		super(mediaId, tagId);
	}

}
