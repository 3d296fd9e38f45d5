/*
 * Maps one Level row of the workout catalog with a name and an active flag.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The difficulty level of an exercise. The id is boxed so that a level standing for all levels has none.
 */
@Entity
@Table(name = "Level", catalog = "workout")
public class Level implements Serializable, IMappedPersistenceEntity {

    /**
     * The id is boxed and not generated, so a new Level has a null id until setId is called. The
     * provider assigns nothing, so callers must set the id before persisting.
     */
    @Id
    @Column(name = "levelID")
    private Long id;

    @Column
    private String name;

    /**
     * On a new object this starts as false.
     */
    @Column
    private boolean active;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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
