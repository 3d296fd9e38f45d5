/*
 * Contract for listing every energy level and fetching one by its int id.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.EnergyLevel;

import java.util.List;

public interface IEnergyLevelDAO {

    public List<EnergyLevel> getEnergyLevels();

    public EnergyLevel getEnergyLevel(int id);
}
