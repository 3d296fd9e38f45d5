/*
 * JPA entity for one exercise in the workout catalog, loaded together with its type, mechanic
 * type, level, main muscles, equipment, images and videos through eager joined fetches. Besides
 * plain accessors, it builds a transient map of site links. populateExerciseURLs reads the loaded
 * associations, composes URL strings and hands each to setExerciseURL, which parses it and stores
 * it in the map that getExerciseURLs creates on first use. Callers read links back by type with
 * getExerciseURL, so populateExerciseURLs must run first on each instance; the map is not
 * persisted and starts empty in every new or loaded object.
 */
package com.ralberex.persistence.entities.exercise;

import com.ralberex.api.entity.exercise.ExerciseURLType;
import com.ralberex.api.entity.exercise.GenderType;
import com.ralberex.api.entity.exercise.VideoLengthType;
import com.ralberex.api.mapper.IMappedPersistenceEntity;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
import javax.persistence.Transient;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table( 
	catalog = "workout", 
	name = "Exercise", 
	uniqueConstraints = {}
)
public class Exercise
	implements Serializable, IMappedPersistenceEntity 
{
	static private Logger log = LoggerFactory.getLogger( Exercise.class );

	@Id
	@GeneratedValue
	@Column( name = "exerciseID" )
	private long id;
	
	@Column( name = "exerciseName" )
	private String name;
	
	@Column
	private String exerciseNameSEO;
	
	// Required association: the join column is non-null, and the joined fetch loads the type in
	// the same query as the exercise.
	@ManyToOne
	@Fetch( FetchMode.JOIN ) 
	@JoinColumn( name = "exerciseTypeID", nullable = false )
	private ExerciseType exerciseType;
	
	// Eager many-to-many through the ExerciseMainMuscle link table; getMainMuscle picks one
	// element of this set for the muscle link and for toString.
	@ManyToMany( fetch = FetchType.EAGER )
	@Fetch( FetchMode.JOIN )
    @JoinTable(
    	name = "ExerciseMainMuscle",
        joinColumns = @JoinColumn(name = "exerciseID"),
        inverseJoinColumns = @JoinColumn(name = "muscleID")
    )
	@BatchSize( size = 1 )
	private Set<Muscle> mainMuscles;
	
	// Same link-table pattern via ExerciseEquipment; getEquipment supplies the single equipment
	// used in the equipment link.
	@ManyToMany( fetch = FetchType.EAGER )
	@Fetch( FetchMode.JOIN )
    @JoinTable(
    	name = "ExerciseEquipment",
        joinColumns = @JoinColumn(name = "exerciseID"),
        inverseJoinColumns = @JoinColumn(name = "equipmentID")
    )
	@BatchSize( size = 1 )
	private Set<Equipment> equipments;
	
	// Optional association that may be null, in which case toString prints "null" for it.
	@ManyToOne
	@Fetch( FetchMode.JOIN ) 
	@JoinColumn( name = "mechanicTypeID", nullable = true )
	private MechanicType mechanicType;
	
	@ManyToOne
	@Fetch( FetchMode.JOIN ) 
	@JoinColumn( name = "levelID", nullable = true )
	private Level level;
	
	@Column
	private double ratingAverage;
	
	@Column
	private int ratingCount;
	
	@Column
	private String altName;
	
	@Column
	private boolean active;
	
	@Column
	private boolean isPublished;
	
	// Image rows are matched through their exerciseID value; this side does not own the relation.
	@Fetch( FetchMode.JOIN )
	@Column
	@OneToMany( fetch = FetchType.EAGER, mappedBy = "exerciseID" )
	private Set<Image> images;
	
	@Fetch( FetchMode.JOIN )
	@Column
	@OneToMany( fetch = FetchType.EAGER, mappedBy = "exerciseID" )
	private Set<Video> videos;
	
	// Not persisted; filled by populateExerciseURLs or setExerciseURLs and lazily created as an
	// empty HashMap by getExerciseURLs.
	@Transient 
	private Map<ExerciseURLType, URL> exerciseURLs;

	public Exercise() {}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
	
	public void setName( String exerciseName ) {
		this.name = exerciseName;
	}

	public String getExerciseNameSEO() {
		return exerciseNameSEO;
	}

	public void setExerciseNameSEO(String exerciseNameSEO) {
		this.exerciseNameSEO = exerciseNameSEO;
	}

	public double getRatingAverage() {
		return ratingAverage;
	}

	public void setRatingAverage(double ratingAverage) {
		this.ratingAverage = ratingAverage;
	}

	public int getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(int ratingCount) {
		this.ratingCount = ratingCount;
	}

	public String getAltName() {
		return altName;
	}

	public void setAltName(String altName) {
		this.altName = altName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isPublished() {
		return isPublished;
	}

	public void setPublished(boolean published) {
		this.isPublished = published;
	}

	@Override
	public String toString() {
		// The header line holds class name, id and name, followed by one tab-indented line per
		// association; images and videos are iterated, so both sets must be non-null when this
		// runs.
		StringBuffer result = new StringBuffer( this.getClass().getSimpleName() )
			.append( ":" )
			.append( this.getId() )
			.append( ":" )
			.append( this.getName() )
			.append( "\n\t" )
			.append( this.getExerciseType() )
			.append( "\n\t" )
			.append( this.getMainMuscle() )
			.append( "\n\t" )
			.append( this.getEquipment() )
			.append( "\n\t" )
			.append( this.getMechanicType() )
			.append( "\n\t" )
			.append( this.getLevel() );
		
		result.append( "\n\totherMuscles:" );
		result.append( "\n\timages:" );
		for( Image image : this.getImages() ) {
			result.append( "\n\t\t" ).append( image );
		}
		
		result.append( "\n\tvideos:" );
		for( Video video : this.getVideos() ) {
			result.append( "\n\t\t" ).append( video );
		}
		
		return result.toString();
	}

	public Set<Muscle> getMainMuscles() {
		return this.mainMuscles;
	}
	
	/**
	 * Convenience method to get the first main muscle, or null if there is none.
	 * @return
	 */
	public Muscle getMainMuscle() {
		// Returns whichever element the set's iterator yields first; null when the set is null or
		// empty, so callers must check before dereferencing.
		Muscle result = null;
		if( this.mainMuscles != null && this.mainMuscles.size() > 0 ) {
			result = this.mainMuscles.iterator().next();
		}
		return result;
	}

	public void setMainMuscles( Set<Muscle> mainMuscles ) {
		this.mainMuscles = mainMuscles;
	}
	
	public Set<Equipment> getEquipments() {
		return this.equipments;
	}
	
	/**
	 * Convenience method to get the first equipment, or null if there is none.
	 * @return
	 */
	public Equipment getEquipment() {
		// Same rule as getMainMuscle: the first element in iteration order, or null for a null or
		// empty set.
		Equipment result = null;
		if( this.equipments != null && this.equipments.size() > 0 ) {
			result = this.equipments.iterator().next();
		}
		return result;
	}

	public void setEquipments( Set<Equipment> equipments ) {
		this.equipments = equipments;
	}

	public ExerciseType getExerciseType() {
		return exerciseType;
	}

	public void setExerciseType(ExerciseType exerciseType) {
		this.exerciseType = exerciseType;
	}

	public MechanicType getMechanicType() {
		return mechanicType;
	}

	public void setMechanicType(MechanicType mechanicType) {
		this.mechanicType = mechanicType;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Set<Image> getImages() {
		return images;
	}

	public void setImages(Set<Image> images) {
		this.images = images;
	}

	public Set<Video> getVideos() {
		return videos;
	}

	public void setVideos(Set<Video> videos) {
		this.videos = videos;
	}
	
	public Map<ExerciseURLType, URL> getExerciseURLs() {
		// Creates the map on first access so getExerciseURL and setExerciseURL never see null; the
		// returned map is the live field, so changes made by callers show up here.
		if( null == this.exerciseURLs ) {
			this.exerciseURLs = new HashMap<ExerciseURLType, URL>();
		}
		return this.exerciseURLs;
	}

	public void setExerciseURLs( Map<ExerciseURLType, URL> exerciseURLs ) {
		this.exerciseURLs = exerciseURLs;
	}

	public URL getExerciseURL(ExerciseURLType exerciseURLType) {
		// Returns null both when the type was never populated and when it was stored as null after
		// a failed parse or a missing source.
		return this.getExerciseURLs().get( exerciseURLType );
	}

	/**
	 * Populate the exerciseURLs map with various contextual links for this Exercise.
	 */
	public void populateExerciseURLs() {
		// A missing SEO name still yields a DETAIL entry pointing at the error page, so this key
		// is always written by this method.
		if( this.getExerciseNameSEO() != null ) {
			this.setExerciseURL( 
				ExerciseURLType.DETAIL, 
				"http://www.fitness-site.example/exercises/detail/view/name/" 
					+ this.getExerciseNameSEO()
			);
		} else {
			this.setExerciseURL( 
				ExerciseURLType.DETAIL, 
				"http://www.fitness-site.example/error.html"
			);
		}
		
		// The equipment link embeds the id and the SEO form of the name, so equipment named "Ez
		// Bar" gives a path ending /equipment/ez-bar; the error page is used when no equipment is
		// loaded.
		if( this.getEquipment() != null ) {
			this.setExerciseURL( 
				ExerciseURLType.EQUIPMENT, 
				"http://www.fitness-site.example/exercises/finder/lookup/filter/equipment/id/" 
					+ this.getEquipment().getId()
					+ "/equipment/"
					+ this.seoTransform( this.getEquipment().getName() )
			);
		} else {
			this.setExerciseURL( 
				ExerciseURLType.EQUIPMENT, 
				"http://www.fitness-site.example/error.html"
			);
		}
		
		// Same pattern for the main muscle, falling back to the error page when the set is empty.
		if( this.getMainMuscle() != null ) {
			this.setExerciseURL( 
				ExerciseURLType.MAIN_MUSCLE, 
				"http://www.fitness-site.example/exercises/finder/lookup/filter/muscle/id/"
					+ this.getMainMuscle().getId()
					+ "/muscle/"
					+ this.seoTransform( this.getMainMuscle().getName() )
			);
		} else {
			this.setExerciseURL( 
				ExerciseURLType.MAIN_MUSCLE, 
				"http://www.fitness-site.example/error.html"
			);
		}
		
		// up to two male images and up to two female images
		for( Image image : this.getImages() ) {
			// Only Male and Female images with sequence 1 or 2 are kept, and any other gender or
			// sequence is skipped; if two images share gender and sequence, the one iterated later
			// overwrites the earlier.
			if( 
				image.getGenderType() 
				== GenderType.Male 
			) {
				
				if( 
					image.getSequence() 
					== 1 
				) {
					
					this.setExerciseURL(
						ExerciseURLType.THUMB_IMAGE_MALE1, 
						image.getURLString() 
					);
				} else if( 
					image.getSequence() 
					== 2 
				) {
					this.setExerciseURL(
						ExerciseURLType.THUMB_IMAGE_MALE2, 
						image.getURLString() 
					);
				}
				
			} else if( 
				image.getGenderType() 
				== GenderType.Female 
			) {
				if( 
					image.getSequence() 
					== 1 
				) {
					
					this.setExerciseURL(
						ExerciseURLType.THUMB_IMAGE_FEMALE1, 
						image.getURLString() 
					);
				} else if( 
					image.getSequence() 
					== 2 
				) {
					this.setExerciseURL(
						ExerciseURLType.THUMB_IMAGE_FEMALE2, 
						image.getURLString() 
					);
				}
			}
		}
		
		// make sure female has same number of images as male to make calling app code easier
		// in event the f-1 or f-2 is absent, copy m-1 or m-2
		if( this.getExerciseURL( ExerciseURLType.THUMB_IMAGE_FEMALE1 ) 
			== null
			&& this.getExerciseURL( ExerciseURLType.THUMB_IMAGE_MALE1 ) 
			!= null
		) {
			// Reuses the male link through its external form, which setExerciseURL parses again
			// into a new URL.
			this.setExerciseURL(
				ExerciseURLType.THUMB_IMAGE_FEMALE1, 
				this.getExerciseURL( ExerciseURLType.THUMB_IMAGE_MALE1 ).toExternalForm()
			);
		}
		if( this.getExerciseURL( ExerciseURLType.THUMB_IMAGE_FEMALE2 ) 
			== null 
			&& this.getExerciseURL( ExerciseURLType.THUMB_IMAGE_MALE2 ) 
			!= null
		) {
			// With male images 1 and 2 and only female image 1, this branch fills FEMALE2 with the
			// male sequence-2 link while FEMALE1 keeps the female one.
			this.setExerciseURL(
				ExerciseURLType.THUMB_IMAGE_FEMALE2, 
				this.getExerciseURL( ExerciseURLType.THUMB_IMAGE_MALE2 ).toExternalForm()
			);
		}
		
		// Videos follow the image rule, split by gender and length: only Short and Long entries
		// are kept and the later of two matches wins. Each link is built from the SEO form of the
		// exercise name, which must be non-null.
		for( Video video : this.getVideos() ) {
			if( video.getGenderType() == GenderType.Male ) {
				
				if( video.getVideoLengthType() == VideoLengthType.Short ) {
					this.setExerciseURL(
						ExerciseURLType.VIDEO_MALE_SHORT, 
						video.getURLString( 
							this.seoTransform( 
								this.getName() 
							) 
						)
					);
				} else if( video.getVideoLengthType() == VideoLengthType.Long ) {
					this.setExerciseURL(
						ExerciseURLType.VIDEO_MALE_LONG, 
						video.getURLString( 
							this.seoTransform( 
								this.getName() 
							) 
						)
					);
				}
				
			} else if( video.getGenderType() == GenderType.Female ) {
				
				if( video.getVideoLengthType() == VideoLengthType.Short ) {
					this.setExerciseURL(
						ExerciseURLType.VIDEO_FEMALE_SHORT, 
						video.getURLString( 
							this.seoTransform( 
								this.getName() 
							) 
						)
					);
				} else if( video.getVideoLengthType() == VideoLengthType.Long ) {
					this.setExerciseURL(
						ExerciseURLType.VIDEO_FEMALE_LONG, 
						video.getURLString( 
							this.seoTransform( 
								this.getName() 
							) 
						)
					);
				}
			}
		}
		
		// make sure female has same number of video as male to make calling app code easier
		// in event female videos are absent, copy male videos
		if( this.getExerciseURL( ExerciseURLType.VIDEO_FEMALE_SHORT ) == null ) {
			// Unlike the image fallback, this always writes the key: it copies the male short link
			// when present, otherwise passes null on, so getExerciseURL keeps returning null for
			// this type.
			this.setExerciseURL(
				ExerciseURLType.VIDEO_FEMALE_SHORT, 
				( this.getExerciseURL( ExerciseURLType.VIDEO_MALE_SHORT ) != null )
					? this.getExerciseURL( ExerciseURLType.VIDEO_MALE_SHORT ).toExternalForm() 
					: null
			);
		}
		// Same fallback for the long female video from the long male one.
		if( this.getExerciseURL( ExerciseURLType.VIDEO_FEMALE_LONG ) == null ) {
			this.setExerciseURL(
				ExerciseURLType.VIDEO_FEMALE_LONG, 
				( this.getExerciseURL( ExerciseURLType.VIDEO_MALE_LONG ) != null )
					? this.getExerciseURL( ExerciseURLType.VIDEO_MALE_LONG ).toExternalForm() 
					: null
			);
		}
	}
	
	private String seoTransform( String string ) {
		// Lowercases the text and swaps each space for a hyphen, leaving other characters as they
		// are: "Barbell Curl" becomes "barbell-curl". The input must be non-null.
		return string.toLowerCase().replace( " ", "-" );
	}
	
	private void setExerciseURL( ExerciseURLType exerciseURLType, String urlString ) {
		URL url = null;
		try {
			// A string that fails to parse is logged and stored as a null value, so the key still
			// appears in the map.
			url = new URL( urlString ); 
		} catch( MalformedURLException e ) {
			log.error( this.getClass().getSimpleName() + "::setExerciseURL() - " + e.getMessage() );
		}
		this.getExerciseURLs().put( exerciseURLType, url );
	}
}
