/*
 * Contract for listing all Demographic records and loading one by id.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.Demographic;

import java.util.List;

public interface IDemographicDAO {

    public List<Demographic> getAll();

    public Demographic get(long id);
}
