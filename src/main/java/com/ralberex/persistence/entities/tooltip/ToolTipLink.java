/*
 * Maps one tooltiplink row: a URL and caption tied to a ToolTip through the tooltipid column. This
 * side owns the relationship, so the stored foreign key comes from this toolTip field, not from
 * the tooltip's links list.
 */
package com.ralberex.persistence.entities.tooltip;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "tooltiplink")
public class ToolTipLink {
	
	@Id
	@GeneratedValue
	private Long id;
	
	@Column(name = "url")
	@NotNull
	private String url;
	
	@Column(name = "caption")
	@NotNull
	private String caption;
	
	@ManyToOne
	@JoinColumn(name = "tooltipid")
	private ToolTip toolTip;
	
	/**
	 * Starts with empty text and no tooltip; a link saved in this state leaves its tooltipid
	 * column empty.
	 */
	public ToolTipLink() {
		id = new Long(0);
		url = "";
		caption = "";
		toolTip = null;
	}
	
	public ToolTipLink(Long id, String url, String caption, ToolTip toolTip) {
		this.id = id;
		this.url = url;
		this.caption = caption;
		this.toolTip = toolTip;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public ToolTip getToolTip() {
		return toolTip;
	}

	public void setToolTip(ToolTip toolTip) {
		this.toolTip = toolTip;
	}

}
