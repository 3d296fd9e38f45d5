/*
 * Alert preset to GROUP_JOINED whose entity id is exposed as a Long over the parent's string
 * storage.
 */
package com.ralberex.persistence.entities.alerts;

import com.ralberex.alertpersistence.entities.AlertType;

@Deprecated
public class GroupJoinedAlert extends Alert {
	
	public GroupJoinedAlert() {
		this.setAlertType(AlertType.GROUP_JOINED);
	}
	
	public Long getEntityId() {
		// Any parse failure yields null, e.g. "42" gives 42 and "abc" gives null.
		try {
			return Long.valueOf(super.getEntityIdInternal());
		} catch (Exception nfe) {
			return null;
		}
	}
	
	public void setEntityId(Long entityId) {
		if (entityId == null) {
			super.setEntityIdInternal(null);
		} else {
			super.setEntityIdInternal(entityId.toString());
		}
	}
}
