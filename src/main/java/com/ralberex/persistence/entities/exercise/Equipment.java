/*
 * Maps one Equipment row of the workout catalog: a hand-assigned id, a name and an active flag,
 * each with a getter and a setter. The class contains no filtering logic of its own.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A piece of equipment an exercise uses; only active ones are offered in the exercise finder.
 */
@Entity
@Table(name = "Equipment", catalog = "workout")
public class Equipment implements Serializable, IMappedPersistenceEntity {

    /**
     * No generator is declared, so the id must be set before the row is persisted. Because the id
     * is a primitive, an unset id is 0.
     */
    @Id
    @Column(name = "equipmentID")
    private long id;

    @Column
    private String name;

    @Column
    private boolean active;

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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
