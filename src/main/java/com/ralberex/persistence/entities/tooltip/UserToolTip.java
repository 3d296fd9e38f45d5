/*
 * Maps a usertooltip row recording, for one user id and one ToolTip, whether that user has closed
 * the tooltip. The link to ToolTip has a persist cascade, so persisting a row also persists a new
 * ToolTip attached to it.
 */
package com.ralberex.persistence.entities.tooltip;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "usertooltip")
public class UserToolTip {

	@Id
	@GeneratedValue
	private Long id;
	
	@Column(name = "userid")
	@NotNull
	private Long userId;
	
	/**
	 * A primitive field, so it reads false, never null, on a new object.
	 */
	@Column(name = "closed")
	@NotNull
	private boolean closed;

	/**
	 * Marked not null, so bean validation rejects a row saved without a tooltip, which is the
	 * state the no-argument constructor leaves.
	 */
	@ManyToOne(cascade=CascadeType.PERSIST)
	@JoinColumn(name = "tooltipid")
	@NotNull
	private ToolTip toolTip;
	
	public UserToolTip() {
		id = new Long(0);
		userId = new Long(0);
		closed = false;
		toolTip = null;
	}
	
	public UserToolTip(Long id, Long userId, boolean isClosed, Date closedDate, ToolTip toolTip) {
		this.id = id;
		this.userId = userId;
		this.closed = isClosed;
		this.toolTip = toolTip;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public ToolTip getToolTip() {
		return toolTip;
	}

	public void setToolTip(ToolTip toolTip) {
		this.toolTip = toolTip;
	}
	
}
