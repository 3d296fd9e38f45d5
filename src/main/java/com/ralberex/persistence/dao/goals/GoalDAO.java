/*
 * Stores and reads goal groups and single goals in MongoDB through one shared MongoTemplate. Every
 * method hands its work straight to that template. The template must therefore be set before any
 * call, either by the one-argument constructor or by assigning the package-visible field.
 */
package com.ralberex.persistence.dao.goals;

import com.ralberex.api.entity.goals.GoalGroupType;
import com.ralberex.api.entity.goals.goalgroups.GoalGroup;
import com.ralberex.persistence.entities.goals.Goal;

import java.util.List;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class GoalDAO implements IGoalDAO {

    MongoTemplate goalsMongoTemplate;

    /**
     * Leaves the template null, so any method called before it is assigned fails on the first
     * dereference.
     */
    public GoalDAO() {
    }

    public GoalDAO(MongoTemplate template) {
        this.goalsMongoTemplate = template;
    }

    @Override
    public GoalGroup saveGoalGroup(GoalGroup goalGroup) {
        goalsMongoTemplate.save(goalGroup);

        return goalGroup;
    }

    @Override
    public List<GoalGroup> getGoalGroups(Long userId, GoalGroupType type) {
        // Only documents whose userId and type both equal the arguments are returned.
        return goalsMongoTemplate.find(Query.query(Criteria.where("userId").is(userId).and("type").is(type)), GoalGroup.class);
    }

    @Override
    public String save(Goal goal) {
    	goalsMongoTemplate.save(goal, goalsMongoTemplate.getCollectionName(Goal.class));
    	// The id is read back from the goal after saving, which is where MongoTemplate writes a
    	// generated id.
    	return goal.get_id();
    }
    
    @Override
    public Goal findById(String id) {
        return goalsMongoTemplate.findById(id, Goal.class);
    }
}
