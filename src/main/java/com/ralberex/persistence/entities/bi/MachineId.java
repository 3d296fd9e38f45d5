/*
 * Maps one row of the machineid table, pairing a machine identifier string with the day it was
 * recorded. The key comes from the database identity column.
 */
package com.ralberex.persistence.entities.bi;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A machine id seen on a day, for BI counts.
 */
@Entity
@Table(name = "machineid", catalog = "mybb2")
public class MachineId implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column(name = "machine_id")
	private String machineId;

	/**
	 * TemporalType.DATE keeps only the calendar day, so the time of day in the Date passed to
	 * setRecordDate is dropped when the row is stored.
	 */
	@Column(name = "record_date")
	@Temporal(TemporalType.DATE)
	private Date recordDate;

	public Long getId() {
		return id;
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}
}
