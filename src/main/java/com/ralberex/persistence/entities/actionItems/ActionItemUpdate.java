/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.ralberex.persistence.entities.actionItems;

public class ActionItemUpdate {
}
