package com.ralberex.persistence.entities.actionItems;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * JSON-bound holder; progressPic is read and written under the key progresspic.
 */
public class ActionItemPhoto {

	@JsonProperty("progresspic")
	String progressPic;

	/**
	 * @return the progressPic
	 */
	public String getProgressPic() {
		return progressPic;
	}

	/**
	 * @param progressPic the progressPic to set
	 */
	public void setProgressPic(String progressPic) {
		this.progressPic = progressPic;
	}
}
