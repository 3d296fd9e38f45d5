/*
 * Maps mybb2.user_recommendations as a generated id, the user the recommendation was made to, an
 * external reference string, a status string and the origin time, each with a getter and setter.
 * Status is free text in the database, so any value the caller sets is stored unchecked.
 */
package com.ralberex.persistence.entities.recommendation;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A recommendation made to a user, known by its external reference id; status holds a
 * RecommendationStatus name.
 */
@Entity
@Table(name = "user_recommendations", catalog = "mybb2")
public class UserRecommendationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    @Column(name = "user_id")
    private Long userId;

    @Column(name = "external_ref_id")
    private String externalReferenceId;

    /**
     * Kept as a String, not an enum mapping, so the caller converts the name in both directions
     * and a misspelt value is stored as is.
     */
    @Column(name = "status")
    private String status;

    /**
     * TIMESTAMP keeps both the date and the time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "origin_date")
    private Date originDate;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getExternalReferenceId() {
        return externalReferenceId;
    }

    public void setExternalReferenceId(String externalReferenceId) {
        this.externalReferenceId = externalReferenceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getOriginDate() {
        return originDate;
    }

    public void setOriginDate(Date originDate) {
        this.originDate = originDate;
    }
}
