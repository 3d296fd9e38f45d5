/*
 * JPA entity for the InvitationsStat table in the Messaging catalog, with one row per recipient id
 * holding two counters. It only carries values. Nothing here computes or checks the counts, so
 * they are exactly what callers set or the database holds.
 */
package com.ralberex.persistence.entities.messaging;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "InvitationsStat", catalog = "Messaging")
public class MessagingStat implements Serializable {

	private static final long serialVersionUID = 7702427315355370475L;


	@Id
	@Column
	Long recipientId;

	/**
	 * The Java field names differ from the columns: this one maps to unreadMessages, and
	 * readMessagesCount maps to readMessages.
	 */
	@Column(name = "unreadMessages")
	Long unreadMessageCount;

	@Column(name = "readMessages")
	Long readMessagesCount;


	public Long getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(Long recipientId) {
		this.recipientId = recipientId;
	}

	public Long getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(Long unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}

	public Long getReadMessagesCount() {
		return readMessagesCount;
	}

	public void setReadMessagesCount(Long readMessagesCount) {
		this.readMessagesCount = readMessagesCount;
	}
}
