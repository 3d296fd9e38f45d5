/*
 * Adds no methods of its own and exposes the ILevelDAO contract under this name.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.dao.exercises.ILevelDAO;

public interface IDifficultyLevelDAO extends ILevelDAO {

}
