/*
 * Maps one row of profilesnapshot in the mybb2 catalog: a user's body measurements, lift figures,
 * visitor counts, location fields, a post count, and boolean flags for media and charts. Both
 * constructors, and the pre-persist callback, replace every null field except id with 0, an empty
 * string or false. A new object, or one just inserted, therefore holds no nulls apart from
 * possibly id. A row loaded from the database keeps any NULL columns as null, except in three
 * media-flag getters that turn null into false when read. Annotations sit on the fields, so
 * Hibernate sets them directly, and instances are kept in a read-write second-level cache.
 */
package com.ralberex.persistence.entities.profile;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The database mapping for user profile data.
 */
@Entity
@Table(name = "profilesnapshot", catalog = "mybb2")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProfileSnapshot implements Serializable, IMappedPersistenceEntity {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiles that leave the
     * field set compatible.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * The id has no generator, so it must come from the caller through ProfileSnapshot(long) or
	 * setId. The no-arg constructor leaves it null.
	 */
	@Id
	@Column(name = "userid")
	private Long id;

    /**
     * ensureDefaults sets this to 0 when it is unset.
     */
    @Column(name = "vbuserid")
	private Long vbUserId;

    @Column(name = "username")
    private String username;

    @Column
	private Float height;

    @Column
	private Float weight;

    @Column
	private Float bodyfat;

    @Column
	private Float chest;

    @Column
	private Float arms;

    @Column
	private Float waist;

    @Column
	private Float thighs;

    @Column
	private Float calves;

    @Column
	private Float forearms;

    @Column
	private Float shoulders;

    @Column
	private Float bench;

    @Column
	private Float squat;

    @Column(name = "deadlift")
	private Float deadLift;

    @Column(name = "bicepcurl")
	private Float bicepCurl;

    @Column(name = "barbellrows")
	private Float barbellRows;

    @Column(name = "overheadpress")
	private Float overheadPress;

    @Column
	private Float hips;

    @Column
	private Float neck;

    /**
     * Both visitor counters are Longs that default to 0.
     */
    @Column(name = "visitor_today")
	private Long visitorsToday;

    @Column(name = "visitor_last_7")
	private Long visitorsLastWeek;

    @Column
	private Integer age;

    @Column
	private String gym;

    @Column
	private String location;

    @Column(name = "country_code")
	private String countryCode;

    @Column
	private String state;

    @Column
	private String city;

    @Column
	private String zip;

    /**
     * locationPrivacy and mainGoal are stored as plain Integers with a default of 0. Nothing in
     * this class defines what their values mean.
     */
    @Column(name = "locationprivacy")
	private Integer locationPrivacy;

    @Column(name = "maingoal")
	private Integer mainGoal;

    /**
     * The has_ flags are nullable Booleans in the table. Only the getters for profile pic,
     * progress pic and photo gallery protect against a null loaded from a row.
     */
    @Column(name = "has_active_bodyspace")
	private Boolean hasActiveBodyspace;

    @Column(name = "has_profilepic")
	private Boolean hasProfilePic;

    @Column(name = "has_progresspic")
	private Boolean hasProgressPic;

    @Column(name = "has_photogallery")
    private Boolean hasPhotoGallery;

    @Column(name = "has_personal_video")
	private Boolean hasPersonalVideo;

    @Column(name = "has_fitness_video")
	private Boolean hasFitnessVideo;

    /**
     * The field is named numPosts but maps to the column posts. It defaults to 0.
     */
    @Column(name = "posts")
    private Integer numPosts;

    // ==============================================================
    //   Charts
    // ==============================================================
    @Column(name = "has_weight_chart")
    private Boolean hasWeightChart;

    @Column(name = "has_bodyfat_chart")
    private Boolean hasBodyfatChart;

    @Column(name = "has_chest_chart")
    private Boolean hasChestChart;

    @Column(name = "has_arms_chart")
    private Boolean hasArmsChart;

    @Column(name = "has_hips_chart")
    private Boolean hasHipsChart;

    @Column(name = "has_waist_chart")
    private Boolean hasWaistChart;

    @Column(name = "has_thighs_chart")
    private Boolean hasThighsChart;

    @Column(name = "has_calves_chart")
    private Boolean hasCalvesChart;

    @Column(name = "has_forearms_chart")
    private Boolean hasForearmsChart;

    @Column(name = "has_shoulders_chart")
    private Boolean hasShouldersChart;

    @Column(name = "has_neck_chart")
    private Boolean hasNeckChart;

    @Column(name = "has_bench_chart")
    private Boolean hasBenchChart;

    @Column(name = "has_squat_chart")
    private Boolean hasSquatChart;

    @Column(name = "has_deadlift_chart")
    private Boolean hasDeadliftChart;

    @Column(name = "has_bicepcurl_chart")
    private Boolean hasBicepChart;

    @Column(name = "has_barbellrows_chart")
    private Boolean hasBarbellRowsChart;

    @Column(name = "has_overheadpress_chart")
    private Boolean hasOverheadPressChart;


    /**
     * JPA uses this constructor when loading rows. ensureDefaults runs first, and then Hibernate
     * overwrites each field with the column value, so NULL columns end up as null again on loaded
     * instances.
     */
    public ProfileSnapshot() {
        ensureDefaults();
    }

    /**
     * The primitive long is boxed into the Long id before the defaults are filled, so this path
     * always yields a non-null id.
     */
    public ProfileSnapshot(long userId) {
        this.id = userId;
        ensureDefaults();
    }

    /**
     * JPA calls this before a new entity is inserted, and a private callback is allowed. It does
     * not run on updates to an already persisted row, so a null set through a setter on a loaded
     * snapshot can reach the database.
     */
    @PrePersist
    private void ensureDefaults() {
        // Only nulls are replaced and existing values are kept. For example, with weight 80 and
        // height null, the result is weight 80 and height 0f. The 0l literal is a long zero, boxed
        // to Long.
        if (null == vbUserId) vbUserId     = 0l;
        if (null == username) username     = "";
        if (null == height) height         = 0f;
        if (null == weight) weight         = 0f;
        if (null == bodyfat) bodyfat       = 0f;
        if (null == chest) chest           = 0f;
        if (null == arms) arms             = 0f;
        if (null == waist) waist           = 0f;
        if (null == thighs) thighs         = 0f;
        if (null == calves) calves         = 0f;
        if (null == forearms) forearms     = 0f;
        if (null == shoulders) shoulders   = 0f;
        if (null == bench) bench           = 0f;
        if (null == squat) squat           = 0f;
        if (null == deadLift) deadLift     = 0f;
        if (null == bicepCurl) bicepCurl   = 0f;
        if (null == barbellRows) barbellRows = 0f;
        if (null == overheadPress) overheadPress = 0f;
        if (null == hips) hips             = 0f;
        if (null == neck) neck             = 0f;
        if (null == visitorsToday) visitorsToday = 0l;
        if (null == visitorsLastWeek) visitorsLastWeek = 0l;
        // Age, like the other Integer fields, defaults to 0 rather than staying unknown.
        if (null == age) age               = 0;
        // Text fields default to the empty string instead of null, so callers can concatenate or
        // compare them without null checks after construction.
        if (null == gym) gym               = "";
        if (null == location) location     = "";
        if (null == countryCode) countryCode = "";
        if (null == state) state           = "";
        if (null == city) city             = "";
        if (null == zip) zip               = "";
        if (null == locationPrivacy) locationPrivacy = 0;
        if (null == mainGoal) mainGoal       = 0;
        // Every media and chart flag defaults to false, so a snapshot built in code reports no
        // media and no charts until they are set.
        if (null == hasActiveBodyspace) hasActiveBodyspace = false;
        if (null == hasProfilePic) hasProfilePic           = false;
        if (null == hasProgressPic) hasProgressPic         = false;
        if (null == hasPhotoGallery) hasPhotoGallery       = false;
        if (null == hasPersonalVideo) hasPersonalVideo     = false;
        if (null == hasFitnessVideo) hasFitnessVideo       = false;
        if (null == numPosts) numPosts       = 0;
        if (null == hasWeightChart) hasWeightChart       = false;
        if (null == hasBodyfatChart) hasBodyfatChart     = false;
        if (null == hasChestChart) hasChestChart         = false;
        if (null == hasArmsChart) hasArmsChart           = false;
        if (null == hasHipsChart) hasHipsChart           = false;
        if (null == hasWaistChart) hasWaistChart         = false;
        if (null == hasThighsChart) hasThighsChart       = false;
        if (null == hasCalvesChart) hasCalvesChart       = false;
        if (null == hasForearmsChart) hasForearmsChart   = false;
        if (null == hasShouldersChart) hasShouldersChart = false;
        if (null == hasNeckChart) hasNeckChart           = false;
        if (null == hasBenchChart) hasBenchChart         = false;
        if (null == hasSquatChart) hasSquatChart         = false;
        if (null == hasDeadliftChart) hasDeadliftChart   = false;
        if (null == hasBicepChart) hasBicepChart         = false;
        if (null == hasBarbellRowsChart) hasBarbellRowsChart = false;
        if (null == hasOverheadPressChart) hasOverheadPressChart = false;
    }

    /**
     * The value may be null for an instance built with the no-arg constructor that has not yet
     * been given an id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVbUserId() {
        return vbUserId;
    }

    public void setVbUserId(Long vbUserId) {
        this.vbUserId = vbUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The measurement setters accept null, and a null set here stays until the next persist
     * callback, or is written as NULL on update.
     */
    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(Float bodyfat) {
        this.bodyfat = bodyfat;
    }

    public Float getChest() {
        return chest;
    }

    public void setChest(Float chest) {
        this.chest = chest;
    }

    public Float getArms() {
        return arms;
    }

    public void setArms(Float arms) {
        this.arms = arms;
    }

    public Float getWaist() {
        return waist;
    }

    public void setWaist(Float waist) {
        this.waist = waist;
    }

    public Float getThighs() {
        return thighs;
    }

    public void setThighs(Float thighs) {
        this.thighs = thighs;
    }

    public Float getCalves() {
        return calves;
    }

    public void setCalves(Float calves) {
        this.calves = calves;
    }

    public Float getForearms() {
        return forearms;
    }

    public void setForearms(Float forearms) {
        this.forearms = forearms;
    }

    public Float getShoulders() {
        return shoulders;
    }

    public void setShoulders(Float shoulders) {
        this.shoulders = shoulders;
    }

    public Float getBench() {
        return bench;
    }

    public void setBench(Float bench) {
        this.bench = bench;
    }

    public Float getSquat() {
        return squat;
    }

    public void setSquat(Float squat) {
        this.squat = squat;
    }

    public Float getDeadLift() {
        return deadLift;
    }

    public void setDeadLift(Float deadLift) {
        this.deadLift = deadLift;
    }

    public Float getBicepCurl() {
        return bicepCurl;
    }

    public void setBicepCurl(Float bicepCurl) {
        this.bicepCurl = bicepCurl;
    }

    public Float getBarbellRows() {
        return barbellRows;
    }

    public void setBarbellRows(Float barbellRows) {
        this.barbellRows = barbellRows;
    }

    public Float getOverheadPress() {
        return overheadPress;
    }

    public void setOverheadPress(Float overheadPress) {
        this.overheadPress = overheadPress;
    }

    public Float getHips() {
        return hips;
    }

    public void setHips(Float hips) {
        this.hips = hips;
    }

    public Float getNeck() {
        return neck;
    }

    public void setNeck(Float neck) {
        this.neck = neck;
    }

    /**
     * The value is null only if the loaded row held NULL, because construction and persist both
     * default it to 0.
     */
    public Long getVisitorsToday() {
        return visitorsToday;
    }

    public void setVisitorsToday(Long visitorsToday) {
        this.visitorsToday = visitorsToday;
    }

    public Long getVisitorsLastWeek() {
        return visitorsLastWeek;
    }

    public void setVisitorsLastWeek(Long visitorsLastWeek) {
        this.visitorsLastWeek = visitorsLastWeek;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGym() {
        return gym;
    }

    public void setGym(String gym) {
        this.gym = gym;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public Integer getLocationPrivacy() {
        return locationPrivacy;
    }

    public void setLocationPrivacy(Integer locationPrivacy) {
        this.locationPrivacy = locationPrivacy;
    }

    public Integer getMainGoal() {
        return mainGoal;
    }

    public void setMainGoal(Integer mainGoal) {
        this.mainGoal = mainGoal;
    }

    /**
     * Unlike the picture and gallery getters below, this returns null when the loaded row holds
     * NULL.
     */
    public Boolean getHasActiveBodyspace() {
        return hasActiveBodyspace;
    }

    public void setHasActiveBodyspace(Boolean hasActiveBodyspace) {
        this.hasActiveBodyspace = hasActiveBodyspace;
    }

    /**
     * A null value is replaced by false and stored back in the field, so reading can change a
     * managed entity. Dirty checking may then write false to the row on the next flush.
     */
    public Boolean getHasProfilePic() {
        if(hasProfilePic == null){
            hasProfilePic = false;
        }
        return hasProfilePic;
    }

    public void setHasProfilePic(Boolean hasProfilePic) {
        this.hasProfilePic = hasProfilePic;
    }

    /**
     * This has the same null-to-false write-back as getHasProfilePic, so callers never see null
     * here.
     */
    public Boolean getHasProgressPic() {
        if(hasProgressPic == null){
            hasProgressPic = false;
        }
        return hasProgressPic;
    }

    public void setHasProgressPic(Boolean hasProgressPic) {
        this.hasProgressPic = hasProgressPic;
    }

    /**
     * This has the same null-to-false write-back, so a gallery flag loaded as NULL becomes false
     * from the first read.
     */
    public Boolean getHasPhotoGallery() {
        if(hasPhotoGallery == null){
            hasPhotoGallery = false;
        }
        return hasPhotoGallery;
    }

    public void setHasPhotoGallery(Boolean hasPhotoGallery) {
        this.hasPhotoGallery = hasPhotoGallery;
    }

    /**
     * This getter has no null guard, so a NULL column comes back as null, and unboxing it into a
     * boolean throws NullPointerException.
     */
    public Boolean getHasPersonalVideo() {
        return hasPersonalVideo;
    }

    public void setHasPersonalVideo(Boolean hasPersonalVideo) {
        this.hasPersonalVideo = hasPersonalVideo;
    }

    public Boolean getHasFitnessVideo() {
        return hasFitnessVideo;
    }

    public void setHasFitnessVideo(Boolean hasFitnessVideo) {
        this.hasFitnessVideo = hasFitnessVideo;
    }

    /**
     * The value is null only when the loaded posts column was NULL.
     */
    public Integer getNumPosts() {
        return numPosts;
    }

    public void setNumPosts(Integer numPosts) {
        this.numPosts = numPosts;
    }

    /**
     * Like the other chart getters, this returns the stored Boolean unchanged, which is null if
     * the column was NULL on load.
     */
    public Boolean getHasWeightChart() {
        return hasWeightChart;
    }

    public void setHasWeightChart(Boolean hasWeightChart) {
        this.hasWeightChart = hasWeightChart;
    }

    public Boolean getHasBodyfatChart() {
        return hasBodyfatChart;
    }

    public void setHasBodyfatChart(Boolean hasBodyfatChart) {
        this.hasBodyfatChart = hasBodyfatChart;
    }

    public Boolean getHasChestChart() {
        return hasChestChart;
    }

    public void setHasChestChart(Boolean hasChestChart) {
        this.hasChestChart = hasChestChart;
    }

    public Boolean getHasArmsChart() {
        return hasArmsChart;
    }

    public void setHasArmsChart(Boolean hasArmsChart) {
        this.hasArmsChart = hasArmsChart;
    }

    public Boolean getHasHipsChart() {
        return hasHipsChart;
    }

    public void setHasHipsChart(Boolean hasHipsChart) {
        this.hasHipsChart = hasHipsChart;
    }

    public Boolean getHasWaistChart() {
        return hasWaistChart;
    }

    public void setHasWaistChart(Boolean hasWaistChart) {
        this.hasWaistChart = hasWaistChart;
    }

    public Boolean getHasThighsChart() {
        return hasThighsChart;
    }

    public void setHasThighsChart(Boolean hasThighsChart) {
        this.hasThighsChart = hasThighsChart;
    }

    public Boolean getHasCalvesChart() {
        return hasCalvesChart;
    }

    public void setHasCalvesChart(Boolean hasCalvesChart) {
        this.hasCalvesChart = hasCalvesChart;
    }

    public Boolean getHasForearmsChart() {
        return hasForearmsChart;
    }

    public void setHasForearmsChart(Boolean hasForearmsChart) {
        this.hasForearmsChart = hasForearmsChart;
    }

    public Boolean getHasShouldersChart() {
        return hasShouldersChart;
    }

    public void setHasShouldersChart(Boolean hasShouldersChart) {
        this.hasShouldersChart = hasShouldersChart;
    }

    public Boolean getHasNeckChart() {
        return hasNeckChart;
    }

    public void setHasNeckChart(Boolean hasNeckChart) {
        this.hasNeckChart = hasNeckChart;
    }

    public Boolean getHasBenchChart() {
        return hasBenchChart;
    }

    public void setHasBenchChart(Boolean hasBenchChart) {
        this.hasBenchChart = hasBenchChart;
    }

    public Boolean getHasSquatChart() {
        return hasSquatChart;
    }

    public void setHasSquatChart(Boolean hasSquatChart) {
        this.hasSquatChart = hasSquatChart;
    }

    public Boolean getHasDeadliftChart() {
        return hasDeadliftChart;
    }

    public void setHasDeadliftChart(Boolean hasDeadliftChart) {
        this.hasDeadliftChart = hasDeadliftChart;
    }

    /**
     * The getter is named for bicep, but it reads hasBicepChart, which maps to the
     * has_bicepcurl_chart column.
     */
    public Boolean getHasBicepChart() {
        return hasBicepChart;
    }

    public void setHasBicepChart(Boolean hasBicepChart) {
        this.hasBicepChart = hasBicepChart;
    }

    public Boolean getHasBarbellRowsChart() {
        return hasBarbellRowsChart;
    }

    public void setHasBarbellRowsChart(Boolean hasBarbellRowsChart) {
        this.hasBarbellRowsChart = hasBarbellRowsChart;
    }

    public Boolean getHasOverheadPressChart() {
        return hasOverheadPressChart;
    }

    /**
     * No other field depends on this flag, so each chart flag can be set alone.
     */
    public void setHasOverheadPressChart(Boolean hasOverheadPressChart) {
        this.hasOverheadPressChart = hasOverheadPressChart;
    }
}
