/*
 * JPA entity for one row of the Invitations table in the Messaging catalog, identified by the
 * embedded three-part InvitationsKey. The time stamp is kept in the database as whole seconds in a
 * Long column but is exposed as a java.util.Date. setTimeStamp converts a Date to seconds, and
 * getTimeStamp converts back, caching the result in a transient field that setTimeStamp clears.
 * The other fields are plain columns, with compressed mapped to the isCompress column and content
 * stored as a large object.
 */
package com.ralberex.persistence.entities.messaging;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "Invitations", catalog = "Messaging")
public class Invitation {


    @Id
    private InvitationsKey key;
    private Integer type;
    private Integer status;
    @Lob
    private String content;
    @Column(name = "isCompress")
    private Integer compressed;
    /**
     * Seconds since the epoch, not milliseconds: a Date of 1500 ms is stored as 1, and
     * getTimeStamp then returns 1000 ms, so any sub-second part is lost.
     */
    private Long timeStamp;
    private Long hash;

    private Long groupId;

    /**
     * Not persisted. It caches the Date built from timeStamp and is only valid until setTimeStamp
     * next runs.
     */
    @Transient
    private Date timeStampInternal;

    public InvitationsKey getKey() {
        return key;
    }

    public void setKey(InvitationsKey key) {
        this.key = key;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCompressed() {
        return compressed;
    }

    public void setCompressed(Integer compressed) {
        this.compressed = compressed;
    }

    /**
     * Returns null when timeStamp is null. Otherwise it builds the Date once and returns that same
     * object on later calls, until setTimeStamp is called.
     */
    public Date getTimeStamp() {
        if (timeStamp == null)
            return null;

        if(timeStampInternal != null){
            return timeStampInternal;
        }else{
            // Multiplying by 1000 turns the stored seconds back into the milliseconds that Date
            // expects.
            timeStampInternal = new Date(timeStamp * 1000);
            return timeStampInternal;
        }
   	}

    public void setTimeStamp(Date timeStamp) {
        // The cache must be cleared before the new value is stored, or getTimeStamp would keep
        // returning the Date built from the old seconds.
        timeStampInternal = null;
        if (timeStamp == null)
            this.timeStamp = null;
        else
            this.timeStamp = timeStamp.getTime() / 1000;
    }

    public Long getHash() {
        return hash;
    }

    public void setHash(Long hash) {
        this.hash = hash;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
