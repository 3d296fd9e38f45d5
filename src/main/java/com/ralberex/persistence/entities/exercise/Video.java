/*
 * Maps one row of the workout catalog's Video table to a JPA entity. Gender and length are stored
 * as raw strings and are turned into enum constants only when asked for. getGenderType and
 * getVideoLengthType call Enum.valueOf on the stored text, so toString works only when both
 * columns hold exact constant names. getURLString builds a watch link from the VID column and a
 * slug supplied by the caller.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.entity.exercise.GenderType;
import com.ralberex.api.entity.exercise.VideoLengthType;
import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Persistence entity for videos
 */
@Entity
@Table(name = "Video", catalog = "workout")
public class Video implements Serializable, IMappedPersistenceEntity   {

    /**
     * The primary key comes from the videoID column, which is a different value from the videoID
     * field below.
     */
    @Id
    @Column(name = "videoID")
    private long id;

    @Column(name = "exerciseID")
    private long exerciseID;

    /**
     * Maps the VID column, not videoID; this value, not the primary key, is what getURLString puts
     * into the link.
     */
    @Column(name = "VID")
    private long videoID;

    @Column
    private String gender;

    @Column
    private String length;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getExerciseID() {
        return exerciseID;
    }

    public void setExerciseID(long exerciseID) {
        this.exerciseID = exerciseID;
    }

    public long getVideoID() {
        return videoID;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * Enum.valueOf needs an exact, case-sensitive constant name. It throws
     * IllegalArgumentException for any other text and NullPointerException when gender is null.
     */
    public GenderType getGenderType() {
        return GenderType.valueOf(gender);
    }

    /**
     * Same conversion as getGenderType, with the same failures for null or unknown text in length.
     */
    public VideoLengthType getVideoLengthType() {
        return VideoLengthType.valueOf(length);
    }

    /**
     * Example: VID 42 with seoName "push-up" gives the watch base followed by "42/push-up". The
     * slug is appended as given, without encoding, and a null slug appends the text "null".
     */
    public String getURLString(String seoName) {
        StringBuffer result = new StringBuffer();
        result.append("http://videos.workout-site.example/watch/");
        result.append(getVideoID()).append("/");
        result.append(seoName);
        return result.toString();
    }

    @Override
    public String toString() {
        // Goes through both enum getters, so toString itself throws if gender or length is null or
        // not a constant name.
        StringBuffer result = new StringBuffer(getClass().getSimpleName()).append(":")
                .append(getVideoID()).append(":")
                .append(getGenderType().name()).append(":")
                .append(getVideoLengthType().name());
        return result.toString();
    }
}
