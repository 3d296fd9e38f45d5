/*
 * Maps one tag on a body banner as a row of body_banners_tagged, using the mapping inherited from
 * MediaTagReference.
 */
package com.ralberex.persistence.entities.media;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "body_banners_tagged")
public class BodyBannerTag extends MediaTagReference {

	public BodyBannerTag() {
		super();
	}

	public BodyBannerTag(long mediaId, int tagId) {
		super(mediaId, tagId);
	}
	
}
