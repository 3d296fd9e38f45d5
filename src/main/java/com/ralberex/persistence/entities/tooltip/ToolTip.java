/*
 * Maps a tooltip row: header and body text identified by a unique type string, plus its list of
 * ToolTipLink rows. The link side owns the relationship through its toolTip field, so a link is
 * attached by setting that field. Merging or removing a tooltip cascades to its links, while
 * persisting a tooltip does not, so new links must be saved on their own.
 */
package com.ralberex.persistence.entities.tooltip;

import java.util.Collections;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "tooltip", uniqueConstraints=@UniqueConstraint(columnNames = "TOOLTIPTYPE"))
public class ToolTip {

	@Id
	@GeneratedValue
	private Long id;
	
	@Column(name = "tooltiptype")
	@NotNull
	private String toolTipType;
	
	@Column(name = "header", length = 255)
	@NotNull
	private String header;
	
	@Column(name = "body", length = 255)
	@NotNull
	private String body;
	
	@OneToMany(targetEntity = ToolTipLink.class, mappedBy = "toolTip", cascade = {CascadeType.MERGE, CascadeType.REMOVE})
	private List<ToolTipLink> links;
	
	/**
	 * Fills every string with an empty value and uses Collections.emptyList, which is immutable,
	 * so links must be replaced through setLinks rather than added to this list.
	 */
	public ToolTip() {
		id = new Long(0);
		toolTipType = "";
		header = "";
		body = "";
		links = Collections.emptyList();
	}
	
	/**
	 * Keeps the given list object itself, without copying it, so later changes to that list show
	 * through getLinks.
	 */
	public ToolTip(Long id, String toolTipType, String header, String body, List<ToolTipLink> links) {
		this.id = id;
		this.toolTipType = toolTipType;
		this.header = header;
		this.body = body;
		this.links = links;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getToolTipType() {
		return toolTipType;
	}

	public void setToolTipType(String toolTipType) {
		this.toolTipType = toolTipType;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public List<ToolTipLink> getLinks() {
		return links;
	}

	public void setLinks(List<ToolTipLink> links) {
		this.links = links;
	}
	
}
