/*
 * Maps one announcement row and declares the named queries that operate on it. The update queries
 * switch the enabled flag for one row, for every row of a type, or for the rows of a type whose
 * date window overlaps a given one. The select queries return the current row, all rows, or the
 * count of rows for a type. Keeping at most one current row per type depends on running the
 * conflict query whenever a row is enabled; the entity itself does not enforce it.
 */
package com.ralberex.persistence.entities.announcements;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An announcement shown from startDate to endDate while enabled, a row of mybb2.Announcement. type
 * holds AnnouncementType.getType(); of one type, a single enabled announcement is current at a time.
 */
@Entity
@Table(name = "Announcement", catalog = "mybb2")
@NamedQueries({
	// The UPDATE queries are bulk statements that run directly against the database, so
	// Announcement objects already loaded keep their old enabled value until they are refreshed.
	// The conflict query treats two windows as overlapping when each starts no later than the
	// other ends, with both bounds included. For example, an existing window from day 1 to day 10
	// and a given one from day 10 to day 20 overlap, so the existing row is disabled while the row
	// named by :id is left alone. currentAnnouncement compares against the database's
	// CURRENT_TIMESTAMP, also inclusive at both ends.
	@NamedQuery(name = "disableAnnouncementById",
			query = "UPDATE Announcement a SET a.enabled = false WHERE a.id = :id"),
	@NamedQuery(name = "enableAnnouncementById",
			query = "UPDATE Announcement a SET a.enabled = true WHERE a.id = :id"),
	@NamedQuery(name = "disableAllAnnouncementsByType",
			query = "UPDATE Announcement a SET a.enabled = false WHERE a.type = :type"),
	@NamedQuery(name = "disableAllConflictingAnnouncementsByType",
			query = "UPDATE Announcement a SET a.enabled = false WHERE a.type = :type AND a.id <> :id"
					+ " AND a.startDate <= :endDate AND a.endDate >= :startDate"),
	@NamedQuery(name = "currentAnnouncement",
			query = "SELECT a FROM Announcement a WHERE a.type = :type AND a.enabled = true"
					+ " AND a.startDate <= CURRENT_TIMESTAMP AND a.endDate >= CURRENT_TIMESTAMP"),
	@NamedQuery(name = "findAllByType",
			query = "SELECT a FROM Announcement a WHERE a.type = :type ORDER BY a.startDate DESC"),
	@NamedQuery(name = "findCountByType",
			query = "SELECT COUNT(a) FROM Announcement a WHERE a.type = :type")
})
public class Announcement implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;

	@Column
	private String type;

	@Column
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;

	@Column
	@Temporal(TemporalType.TIMESTAMP)
	private Date endDate;

	@Column
	private boolean enabled;

	public Long getId() {
		return id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
