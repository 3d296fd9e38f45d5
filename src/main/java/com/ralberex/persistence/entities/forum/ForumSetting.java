/*
 * Maps one row of the setting table in the mdbb catalog as a name/value pair keyed by varname. The
 * entity is cached with Hibernate's nonstrict read-write strategy.
 */
package com.ralberex.persistence.entities.forum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Table(name = "setting", catalog = "mdbb")
public class ForumSetting implements IForumSetting {

	@Id
	private String varname;

	@Column(name = "value")
	private String value;

	/* getters and setters */
	
	public String getVarname() {
		return varname;
	}

	public void setVarname(String varname) {
		this.varname = varname;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}


}
