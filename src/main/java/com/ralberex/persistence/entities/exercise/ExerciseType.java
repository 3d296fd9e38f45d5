/*
 * Maps one ExerciseType row of the workout catalog to a hand-assigned primitive id and a name,
 * each with a getter and a setter.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The kind of an exercise, such as strength or cardio.
 */
@Entity
@Table(name = "ExerciseType", catalog = "workout")
public class ExerciseType implements Serializable, IMappedPersistenceEntity {

    /**
     * The id is not generated, so setId must supply the key before the row is persisted. An unset
     * id is 0.
     */
    @Id
    @Column(name = "exerciseTypeID")
    private long id;

    @Column
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
