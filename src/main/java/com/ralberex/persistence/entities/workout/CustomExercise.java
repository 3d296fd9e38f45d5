/*
 * JPA entity in the workout catalog for an exercise created by a user: name, instructions, creator
 * id, creation time and a sport flag, plus links to shared lookup rows for equipment, force,
 * level, main muscle, mechanic type and exercise type. Images and videos are owned child rows that
 * carry a customExercise foreign key, and extra muscles are linked through a join table. Every
 * association loads eagerly, so fetching one exercise also brings in its lookups and all three
 * collections.
 */
package com.ralberex.persistence.entities.workout;

import com.ralberex.api.mapper.IMappedPersistenceEntity;
import com.ralberex.persistence.entities.exercise.Equipment;
import com.ralberex.persistence.entities.exercise.ExerciseType;
import com.ralberex.persistence.entities.exercise.Level;
import com.ralberex.persistence.entities.exercise.MechanicType;
import com.ralberex.persistence.entities.exercise.Muscle;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "CustomExercise", catalog = "workout")
public class CustomExercise implements IMappedPersistenceEntity, Serializable {

	/**
	 * A primitive long, so an unsaved instance reads 0, not null.
	 */
	@Id
	@GeneratedValue
	@Column(name = "id") private long id;

	@Column 
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;

	/**
	 * Kept as a raw numeric id, not as an association to a user entity.
	 */
	@Column
	private long creator;

	@Column
	private String instructions;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "equipment", nullable = true)
	private Equipment equipment;

	/**
	 * The backquotes make Hibernate quote the column name in generated SQL; force is a reserved
	 * word in MySQL.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "`force`", nullable = true)
	private Force force;

	/**
	 * A primitive, so a new instance starts at false.
	 */
	@Column
	private boolean sport;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "level", nullable = true)
	private Level level;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "mainMuscle", nullable = true)
	private Muscle mainMuscle;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "mechanicType", nullable = true)
	private MechanicType mechanicType;

	@Column
	private String name;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "type", nullable = true)
	private ExerciseType exerciseType;

	/**
	 * CascadeType.ALL saves and deletes images together with the exercise, and orphanRemoval
	 * deletes any image taken out of this set. The join column places the customExercise foreign
	 * key in the image table, not here.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
	@JoinColumn(name = "customExercise")
	private Set<CustomExerciseImage> images = new HashSet<CustomExerciseImage>();

	/**
	 * Videos follow the same cascade and orphan rules as images.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
	@JoinColumn(name = "customExercise")
	private Set<CustomExerciseVideo> videos = new HashSet<CustomExerciseVideo>();

	/**
	 * Each linked muscle is one CustomExerciseOtherMuscle row holding customExercise and muscle.
	 * With no cascade, only those join rows change here, never the muscles themselves;
	 * FetchMode.JOIN loads them in the same SQL query.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.JOIN)
	@JoinTable(name = "CustomExerciseOtherMuscle",
			joinColumns = {@JoinColumn(name = "customExercise")}, 
			inverseJoinColumns = {@JoinColumn(name = "muscle")}
	)
	private Set<Muscle> otherMuscles = new HashSet<Muscle>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public long getCreator() {
		return creator;
	}

	public void setCreator(long creator) {
		this.creator = creator;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public Force getForce() {
		return force;
	}

	public void setForce(Force force) {
		this.force = force;
	}

	public boolean isSport() {
		return sport;
	}

	public void setSport(boolean sport) {
		this.sport = sport;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public MechanicType getMechanicType() {
		return mechanicType;
	}

	public void setMechanicType(MechanicType mechanicType) {
		this.mechanicType = mechanicType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExerciseType getExerciseType() {
		return exerciseType;
	}

	public void setExerciseType(ExerciseType type) {
		this.exerciseType = type;
	}

	/**
	 * Hibernate tracks orphans through the set it loaded, so on a managed instance, replacing the
	 * set instead of changing its contents makes it raise an error at flush.
	 */
	public void setImages(Set<CustomExerciseImage> images) {
		this.images = images;
	}

	public Set<CustomExerciseImage> getImages() {
		return images;
	}

	/**
	 * The same orphanRemoval rule as setImages applies to this set.
	 */
	public void setVideos(Set<CustomExerciseVideo> videos) {
		this.videos = videos;
	}

	public Set<CustomExerciseVideo> getVideos() {
		return videos;
	}

	public void setOtherMuscles(Set<Muscle> otherMuscles) {
		this.otherMuscles = otherMuscles;
	}

	public Set<Muscle> getOtherMuscles() {
		return otherMuscles;
	}

	public Equipment getEquipment() {
		return equipment;
	}

	public void setEquipment(Equipment equipment) {
		this.equipment = equipment;
	}

	public Muscle getMainMuscle() {
		return mainMuscle;
	}

	public void setMainMuscle(Muscle mainMuscle) {
		this.mainMuscle = mainMuscle;
	}



}
