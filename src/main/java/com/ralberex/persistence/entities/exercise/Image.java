/*
 * JPA entity for one exercise photo row in the workout catalog, keyed by an assigned id rather
 * than a generated one. Its stored gender string becomes a GenderType for filtering. The same
 * string also becomes a path segment when getURLString builds the thumbnail link that
 * Exercise.populateExerciseURLs collects.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.entity.exercise.GenderType;
import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Image represents a photo that provides a picture of the exercise.
 */
@Entity
@Table( 
	catalog = "workout", 
	name = "Image", 
	uniqueConstraints = {}
)
public class Image
	implements Serializable, IMappedPersistenceEntity
{
	@Id
	@Column( name = "imageID" )
	private long id;
	
	@Column( name = "exerciseID" )
	private long exerciseID;
	
	@Column()
	private int sequence;
	
	@Column()
	private String gender;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public long getExerciseID() {
		return exerciseID;
	}

	public void setExerciseID(long exerciseID) {
		this.exerciseID = exerciseID;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public GenderType getGenderType() {
		// Enum.valueOf needs the stored text to match a GenderType constant name exactly; any
		// other value throws IllegalArgumentException, and toString relies on this too.
		return GenderType.valueOf( this.gender );
	}
	
	public String getURLString() {
		StringBuffer result = new StringBuffer();
		        
		// With exerciseID 42, gender "Male" and sequence 1 this yields
		// .../sequences/42/Male/t/42_1.jpg; the raw gender text is used, so its case reaches the
		// path.
		result	        
			.append( "http://www.fitness-site.example/exercises/exerciseImages/sequences/" )
			.append( this.getExerciseID() )
			.append( "/" )
			.append( this.getGender() )
			.append( "/" )
			.append( "t" )
			.append( "/" )
			.append( this.getExerciseID() )
			.append( "_" )
			.append( this.getSequence() )
			.append( ".jpg" )
			;		
		
		return result.toString();
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer()
			.append( this.getClass().getSimpleName() )
			.append( ":" )
			.append( this.getSequence() )
			.append( ":" )
			.append( this.getGenderType().name() );
		
		return result.toString();
	}
}
