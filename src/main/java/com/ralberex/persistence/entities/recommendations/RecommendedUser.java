/*
 * Receives one row of a native query by column label, with the user id as key. Every field is
 * boxed, so columns the query leaves null stay null. There are no setters, so a row is fixed once
 * it is built.
 */
package com.ralberex.persistence.entities.recommendations;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A recommended member's profile summary; the result row of a native query, one per userid. The
 * short version fills only id, slug and last login.
 */
@Entity
public class RecommendedUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "userid")
    private Long id;

    @Column(name = "slug")
    private String slug;

    @Column(name = "sex")
    private Integer sex;

    /**
     * lastlogin is a number, not a Date, so no temporal conversion happens.
     */
    @Column(name = "lastlogin")
    private Long lastLogin;

    /**
     * DATE drops the time of day, so bday arrives as a calendar date.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "bday")
    private Date birthday;

    @Column(name = "main_goal")
    private Integer mainGoal;

    /**
     * Boxed Float for weight, height and bodyfat, so an absent measurement is null, not 0.
     */
    @Column(name = "weight")
    private Float weight;

    @Column(name = "height")
    private Float height;

    @Column(name = "bodyfat")
    private Float bodyfat;

    @Column(name = "fs_path")
    private String fsPath;

    @Column(name = "realname")
    private String realName;

    /**
     * show_age is read as a String, not a flag, so callers compare its text.
     */
    @Column(name = "show_age")
    private String showAge;

    @Column(name = "city")
    private String city;

    @Column(name = "zip")
    private String zip;

    @Column(name = "state")
    private String state;

    @Column(name = "country_code")
    private String countryCode;

    /**
     * Read as a raw Integer; this class does no filtering of city, zip or state.
     */
    @Column(name = "locationprivacy")
    private Integer locationPrivacy;

    /**
     * No-argument constructor, which JPA needs in order to build entities.
     */
    public RecommendedUser() {
    }

    /**
     * Example: new RecommendedUser(5L, "u5", 1700000000L) leaves getSex and getCity null.
     */
    public RecommendedUser(Long id, String slug, Long lastLogin) {
        this.id = id;
        this.slug = slug;
        this.lastLogin = lastLogin;
    }

    public Long getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getSex() {
        return sex;
    }

    public Long getLastLogin() {
        return lastLogin;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Integer getMainGoal() {
        return mainGoal;
    }

    public Float getWeight() {
        return weight;
    }

    public Float getHeight() {
        return height;
    }

    public Float getBodyfat() {
        return bodyfat;
    }

    public String getFsPath() {
        return fsPath;
    }

    public String getRealName() {
        return realName;
    }

    public String getShowAge() {
        return showAge;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getState() {
        return state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getLocationPrivacy() {
        return locationPrivacy;
    }
}
