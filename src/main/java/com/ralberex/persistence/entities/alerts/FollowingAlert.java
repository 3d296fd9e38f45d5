/*
 * Alert subclass whose constructor presets the alert type to FOLLOWING.
 */
package com.ralberex.persistence.entities.alerts;

import com.ralberex.alertpersistence.entities.AlertType;

@Deprecated
public class FollowingAlert extends Alert {

	public FollowingAlert() {
		this.setAlertType(AlertType.FOLLOWING);
	}
}
