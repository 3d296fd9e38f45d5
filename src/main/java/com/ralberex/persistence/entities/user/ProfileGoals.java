/*
 * Holds a list of profile goals with a total count; it is not mapped, and nothing here ties total
 * to the list's size.
 */
package com.ralberex.persistence.entities.user;

import java.util.List;

public class ProfileGoals {
	private List<ProfileGoal> profileGoals;
	private Long total;
	
	public List<ProfileGoal> getProfileGoals() {
		return profileGoals;
	}
	public void setProfileGoals(List<ProfileGoal> profileGoals) {
		this.profileGoals = profileGoals;
	}
	public Long getTotal() {
		return total;
	}
	public void setTotal(Long total) {
		this.total = total;
	}
	
	
}
