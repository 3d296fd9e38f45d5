/*
 * Declares an empty class with no fields, methods or persistence mapping.
 */
package com.ralberex.persistence.entities.bodyanswers;

public class CategoryQuestionLink
{
}
