/*
 * Maps one document of the MongoDB "goals" collection as six string fields that are read and
 * written through getters and setters.
 */
package com.ralberex.persistence.entities.goals;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "goals")
public class Goal {

	/**
	 * There is no setter for this key, so callers cannot assign it; Spring Data treats a field
	 * named _id as the document key and fills it when the document is saved or loaded.
	 */
	private String _id;
	
	private String type;
	
	private String weightId;
	
	private String bodyFatId;
	
	private String mainGoalId;
	
	private String goalPhysiqueId;

	public String get_id() {
		return _id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeightId() {
		return weightId;
	}

	public void setWeightId(String weightId) {
		this.weightId = weightId;
	}

	public String getBodyFatId() {
		return bodyFatId;
	}

	public void setBodyFatId(String bodyFatId) {
		this.bodyFatId = bodyFatId;
	}

	public String getMainGoalId() {
		return mainGoalId;
	}

	public void setMainGoalId(String mainGoalId) {
		this.mainGoalId = mainGoalId;
	}

	public String getGoalPhysiqueId() {
		return goalPhysiqueId;
	}

	public void setGoalPhysiqueId(String goalPhysiqueId) {
		this.goalPhysiqueId = goalPhysiqueId;
	}
	
}
