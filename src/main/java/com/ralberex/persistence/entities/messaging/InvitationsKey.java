/*
 * Embeddable composite primary key of Invitation, made of recipient id, sort order and sender id
 * as primitive longs. equals and hashCode both use all three fields, so two keys match only when
 * every part matches. This lets the key work in hash-based collections and in persistence-context
 * identity lookups.
 */
package com.ralberex.persistence.entities.messaging;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class InvitationsKey implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized keys readable across builds as long as the fields
     * stay the same.
     */
    private static final long serialVersionUID = 5606725326493570819L;

    private long recipientId;
    private long sortOrder;
    private long senderId;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public long getRecipientId() {
        return recipientId;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setRecipientId(long recipientId) {
        this.recipientId = recipientId;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InvitationsKey that = (InvitationsKey) o;
        if (recipientId != that.recipientId) return false;
        if (senderId != that.senderId) return false;
        if (sortOrder != that.sortOrder) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR-ing its high and low 32 bits, as Long.hashCode
        // does. For example, recipientId 1L<<32 folds to 1. The three parts are then combined with
        // the usual 31 multiplier.
        int result = (int) (recipientId ^ (recipientId >>> 32));
        result = 31 * result + (int) (sortOrder ^ (sortOrder >>> 32));
        result = 31 * result + (int) (senderId ^ (senderId >>> 32));
        return result;
    }
}
