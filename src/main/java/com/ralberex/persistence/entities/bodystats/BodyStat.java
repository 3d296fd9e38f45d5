/*
 * Maps one row of profilebodystats: a named measurement with its value, the day it applies to, a
 * timeline number and an optional goal link, keyed by a database identity column. Three transient
 * fields hold comparison data that callers compute and set after loading. They are never stored or
 * loaded, so every freshly loaded object starts with them null or zero.
 */
package com.ralberex.persistence.entities.bodystats;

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
import javax.persistence.Transient;

/**
 * One body measurement of a user: a stat name (weight, bodyfat, ...) and its value on a date.
 */
@Entity
@Table(name = "profilebodystats", catalog = "mybb2")
public class BodyStat implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "profilebodystatsid")
    private Long id;

    @Column(name = "userid")
    private Long userId;

    @Column
    private String name;

    @Column
    private Float value;

    /**
     * Only the calendar day is stored, and any time of day on the Date is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "measurement_date")
    private Date measurementDate;

    @Column
    private Long timeline;

    /**
     * There is no setter, so this class never changes the goal link; the value comes only from the
     * stored row.
     */
    @Column(name = "profilegoalid")
    private Long profileGoalId;

    @Transient
    private Date previousDate;

    @Transient
    private Float previousValue;

    /**
     * This is a primitive, so it reads 0 until it is set, which looks the same as a real gap of
     * zero days.
     */
    @Transient
    private int daysSinceLastUpdate;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public Date getMeasurementDate() {
        return measurementDate;
    }

    public void setMeasurementDate(Date measurementDate) {
        this.measurementDate = measurementDate;
    }

    public void setTimeline(Long timeline) {
        this.timeline = timeline;
    }

    public Long getProfileGoalId() {
        return profileGoalId;
    }

    public void setPreviousDate(Date previousDate) {
        this.previousDate = previousDate;
    }

    public void setPreviousValue(Float previousValue) {
        this.previousValue = previousValue;
    }

    public void setDaysSinceLastUpdate(int daysSinceLastUpdate) {
        this.daysSinceLastUpdate = daysSinceLastUpdate;
    }
}
