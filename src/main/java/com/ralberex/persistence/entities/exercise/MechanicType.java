/*
 * Maps one row of workout.MechanicType to a plain JPA entity with a caller-assigned id and a name,
 * and marks it with IMappedPersistenceEntity.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Whether an exercise is compound or isolation.
 */
@Entity
@Table(name = "MechanicType", catalog = "workout")
public class MechanicType implements Serializable, IMappedPersistenceEntity {

    @Id
    @Column(name = "mechanicTypeID")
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
