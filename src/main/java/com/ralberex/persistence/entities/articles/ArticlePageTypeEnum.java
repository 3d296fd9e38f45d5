/*
 * Page types of an article, converted to and from their stored text.
 */
package com.ralberex.persistence.entities.articles;

import org.apache.commons.lang.StringUtils;

public enum ArticlePageTypeEnum {
    ARTICLE,
    GALLERY,
    CATEGORY,
    NONE;

    public String toDbString() {
        // GALLERY is stored as "Gallery".
        return StringUtils.capitalize(this.toString().toLowerCase());
    }

    public static ArticlePageTypeEnum fromDbString(String dbString) {
        // Unknown text throws IllegalArgumentException.
        return ArticlePageTypeEnum.valueOf(dbString.toUpperCase());
    }
}
