/*
 * Maps one row of the Pose table in the mybb2 catalog to a key and a name, which the persistence
 * provider reads and writes through the annotated fields.
 */
package com.ralberex.persistence.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A named photo pose, a row of mybb2.Pose; photos refer to it by poseId.
 */
@Entity
@Table(name = "Pose", catalog = "mybb2")
public class Pose implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generator is declared, so the key must be set through setPoseId before the row is
	 * persisted.
	 */
	@Id
	@Column(name = "poseId")
	private Long poseId;

	@Column(name = "poseName")
	private String poseName;

	public Long getPoseId() {
		return poseId;
	}

	public void setPoseId(Long poseId) {
		this.poseId = poseId;
	}

	public String getPoseName() {
		return poseName;
	}

	public void setPoseName(String poseName) {
		this.poseName = poseName;
	}
}
