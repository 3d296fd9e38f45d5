package com.ralberex.persistence.entities.forum;

import java.io.Serializable;

/**
 * Interface representing ForumSettings, which provide random bits
 * of information from the forum.
 */
public interface IForumSetting extends Serializable {
    /**
     * A setting is a name/value pair with both parts kept as strings.
     */
    String getVarname();

    void setVarname(String varname);

    String getValue();

    void setValue(String value);
}
