/*
 * Adds a made-up "All" Level with a null id to the levels that LevelDAO provides. getAll appends
 * it after the stored levels, and get returns it for a null or zero id.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.dao.exercises.LevelDAO;
import com.ralberex.persistence.entities.exercise.Level;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("difficultyLevelDAO")
public class DifficultyLevelDAO extends LevelDAO implements IDifficultyLevelDAO {

    private Level all;

    @Override
    public List<Level> getAll() {
        List<Level> result = super.getAll();
        result.add(getLevelAll());
        return result;
    }

    @Override
    public Level get(Long id) {
        Level result = null;

        // Both null and 0 give the made-up level and never reach the database lookup.
        if (id == null || id == 0) {
            result = getLevelAll();
        } else {
            result = super.get(id);
        }

        return result;
    }

    private Level getLevelAll() {
        // It is built on first use and kept in the field, so every later call returns the same
        // instance.
        if (all == null) {
            all = new Level();
            all.setId(null);
            all.setName("All");
            all.setActive(true);
        }
        return all;
    }
}
