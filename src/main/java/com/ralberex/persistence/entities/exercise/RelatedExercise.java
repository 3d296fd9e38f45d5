/*
 * JPA entity for a row of the RelatedExercise table, linking an exercise id to another Exercise
 * that is loaded through a many-to-one join. The owning exercise is kept only as a raw id, exposed
 * through getExercise and setExercise, while the related one is a full entity.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table( 
	catalog = "workout", 
	name = "RelatedExercise", 
	uniqueConstraints = {}
)
public class RelatedExercise
	implements Serializable, IMappedPersistenceEntity 
{
	@Id
	@GeneratedValue
	private long id;
	
	@Column( name = "exerciseID" )
	private long exerciseID;
	
	/**
	 * This typically results in a join as in this example:
	 * where re.exerciseID = xxxx and re.relatedExerciseID = e.exerciseID
	 */
	@ManyToOne
	@JoinColumn(
	   name = "relatedExerciseID", 
	   nullable = false, 
	   insertable = false, 
	   updatable = false,
	   referencedColumnName="exerciseID"
	)
	private Exercise relatedExercise;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	// Returns the raw exerciseID value, not an Exercise object.
	public long getExercise() {
		return exerciseID;
	}

	public void setExercise(long exerciseID ) {
		this.exerciseID = exerciseID;
	}

	public Exercise getRelatedExercise() {
		return relatedExercise;
	}

	// The join column is neither insertable nor updatable, so setting this reference does not
	// change relatedExerciseID when the row is saved.
	public void setRelatedExercise(Exercise exercise) {
		this.relatedExercise = exercise;
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer( this.getClass().getSimpleName() )
			.append( ":" )
			.append( this.getId() )
			.append( ":" )
			.append( this.getExercise() )
			.append( "\n\t" )
			.append( this.getRelatedExercise() )
			;
			
			return result.toString();
	}
}
