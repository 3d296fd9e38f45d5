/*
 * Ties each alert kind to the delivery channels a user may pick for it. Both kinds allow web and
 * email.
 */
package com.ralberex.alertpersistence.entities;

import com.ralberex.api.entity.alerts.AlertVia;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * What an alert tells of, with the ways a user may choose to receive it.
 */
public enum AlertType {
	FOLLOWING(AlertVia.WEB, AlertVia.EMAIL),
	GROUP_JOINED(AlertVia.WEB, AlertVia.EMAIL);

	private final Set<AlertVia> allowedSettings;

	private AlertType(AlertVia... allowedSettings) {
		// EnumSet.copyOf over a list throws on an empty list, so every constant must name at least
		// one channel.
		this.allowedSettings = EnumSet.copyOf(Arrays.asList(allowedSettings));
	}

	public Set<AlertVia> getAllowedSettings() {
		return allowedSettings;
	}
}
