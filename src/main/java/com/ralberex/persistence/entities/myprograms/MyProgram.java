/*
 * JPA entity for the myprograms table, with one row per user id. It holds four parallel sections
 * (workout, motivation, nutrition and supplements), and each section has a short intro, a long
 * text body and a last-updated timestamp. The no-argument constructor fills every string with an
 * empty value. The full constructor assigns its arguments as given. The accessors read and write
 * fields directly with no checks, and none of them touch the timestamps on their own.
 */
package com.ralberex.persistence.entities.myprograms;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "myprograms")
public class MyProgram {

    @Id
	@Column(name = "userId")
	private Long userId;

	/**
	 * The length of 255 sizes the intro column when the schema is generated from the mapping. The
	 * four intro columns share this limit.
	 */
	@Column(name = "workout_program_intro", length = 255)
	private String workoutProgramIntro;

	/**
	 * columnDefinition "text" makes schema generation declare the body column as the database text
	 * type instead of a length-limited varchar.
	 */
	@Column(name = "workout_program", columnDefinition = "text")
	private String workoutProgram;

	/**
	 * TemporalType.TIMESTAMP keeps both date and time of day. The same mapping is used for all
	 * four last-updated columns.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_time_workout_program_updated")
	private Date lastTimeWorkoutProgramUpdated;

	@Column(name = "motivation_program_intro", length = 255)
	private String motivationProgramIntro;

	@Column(name = "motivation_program", columnDefinition = "text")
	private String motivationProgram;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_time_motivation_program_updated")
	private Date lastTimeMotivationProgramUpdated;

	@Column(name = "nutrition_program_intro", length = 255)
	private String nutritionProgramIntro;

	@Column(name = "nutrition_program", columnDefinition = "text")
	private String nutritionProgram;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_time_nutrition_program_updated")
	private Date lastTimeNutritionProgramUpdated;

	@Column(name = "supplements_program_intro", length = 255)
	private String supplementsProgramIntro;

	@Column(name = "supplements_program", columnDefinition = "text")
	private String supplementsProgram;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_time_supplements_program_updated")
	private Date lastTimeSupplementsProgramUpdated;

	/**
	 * No-argument constructor, which JPA requires. A fresh instance returns "" from every intro
	 * and body getter, so callers never see null there. All four last-updated dates stay null
	 * until they are set.
	 */
	public MyProgram() {
		super();

		// The id starts at 0 rather than null. Because the key is not generated, it must be
		// replaced with the real user id before saving.
		userId = new Long(0);

		workoutProgramIntro = "";
		workoutProgram = "";
		lastTimeWorkoutProgramUpdated = null;

		motivationProgramIntro = "";
		motivationProgram = "";
		lastTimeMotivationProgramUpdated = null;

		nutritionProgramIntro = "";
		nutritionProgram = "";
		lastTimeNutritionProgramUpdated = null;

		supplementsProgramIntro = "";
		supplementsProgram = "";
		lastTimeSupplementsProgramUpdated = null;
	}

	/**
	 * Copies every argument without any checks, so nulls passed here stay null, unlike the
	 * empty-string defaults of the no-argument constructor. Arguments are grouped per section as
	 * intro, body, then date.
	 */
	public MyProgram(Long userId, String workoutProgramIntro,
			String workoutProgram, Date lastTimeWorkoutProgramUpdated,
			String motivationProgramIntro, String motivationProgram,
			Date lastTimeMotivationProgramUpdated,
			String nutritionProgramIntro, String nutritionProgram,
			Date lastTimeNutritionProgramUpdated,
			String supplementsProgramIntro, String supplementsProgram,
			Date lastTimeSupplementsProgramUpdated) {
		super();

		this.userId = userId;

		this.workoutProgramIntro = workoutProgramIntro;
		this.workoutProgram = workoutProgram;
		this.lastTimeWorkoutProgramUpdated = lastTimeWorkoutProgramUpdated;

		this.motivationProgramIntro = motivationProgramIntro;
		this.motivationProgram = motivationProgram;
		this.lastTimeMotivationProgramUpdated = lastTimeMotivationProgramUpdated;

		this.nutritionProgramIntro = nutritionProgramIntro;
		this.nutritionProgram = nutritionProgram;
		this.lastTimeNutritionProgramUpdated = lastTimeNutritionProgramUpdated;

		this.supplementsProgramIntro = supplementsProgramIntro;
		this.supplementsProgram = supplementsProgram;
		this.lastTimeSupplementsProgramUpdated = lastTimeSupplementsProgramUpdated;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getWorkoutProgramIntro() {
		return workoutProgramIntro;
	}

	public void setWorkoutProgramIntro(String workoutProgramIntro) {
		this.workoutProgramIntro = workoutProgramIntro;
	}

	public String getWorkoutProgram() {
		return workoutProgram;
	}

	/**
	 * Setting a body or intro does not touch the matching last-updated date, so callers must set
	 * that date separately if it should change.
	 */
	public void setWorkoutProgram(String workoutProgram) {
		this.workoutProgram = workoutProgram;
	}

	public Date getLastTimeWorkoutProgramUpdated() {
		return lastTimeWorkoutProgramUpdated;
	}

	public void setLastTimeWorkoutProgramUpdated(
			Date lastTimeWorkoutProgramUpdated) {
		this.lastTimeWorkoutProgramUpdated = lastTimeWorkoutProgramUpdated;
	}

	public String getMotivationProgramIntro() {
		return motivationProgramIntro;
	}

	public void setMotivationProgramIntro(String motivationProgramIntro) {
		this.motivationProgramIntro = motivationProgramIntro;
	}

	public String getMotivationProgram() {
		return motivationProgram;
	}

	public void setMotivationProgram(String motivationProgram) {
		this.motivationProgram = motivationProgram;
	}

	public Date getLastTimeMotivationProgramUpdated() {
		return lastTimeMotivationProgramUpdated;
	}

	public void setLastTimeMotivationProgramUpdated(
			Date lastTimeMotivationProgramUpdated) {
		this.lastTimeMotivationProgramUpdated = lastTimeMotivationProgramUpdated;
	}

	public String getNutritionProgramIntro() {
		return nutritionProgramIntro;
	}

	public void setNutritionProgramIntro(String nutritionProgramIntro) {
		this.nutritionProgramIntro = nutritionProgramIntro;
	}

	public String getNutritionProgram() {
		return nutritionProgram;
	}

	public void setNutritionProgram(String nutritionProgram) {
		this.nutritionProgram = nutritionProgram;
	}

	public Date getLastTimeNutritionProgramUpdated() {
		return lastTimeNutritionProgramUpdated;
	}

	public void setLastTimeNutritionProgramUpdated(
			Date lastTimeNutritionProgramUpdated) {
		this.lastTimeNutritionProgramUpdated = lastTimeNutritionProgramUpdated;
	}

	public String getSupplementsProgramIntro() {
		return supplementsProgramIntro;
	}

	public void setSupplementsProgramIntro(String supplementsProgramIntro) {
		this.supplementsProgramIntro = supplementsProgramIntro;
	}

	public String getSupplementsProgram() {
		return supplementsProgram;
	}

	public void setSupplementsProgram(String supplementsProgram) {
		this.supplementsProgram = supplementsProgram;
	}

	public Date getLastTimeSupplementsProgramUpdated() {
		return lastTimeSupplementsProgramUpdated;
	}

	public void setLastTimeSupplementsProgramUpdated(
			Date lastTimeSupplementsProgramUpdated) {
		this.lastTimeSupplementsProgramUpdated = lastTimeSupplementsProgramUpdated;
	}
}
