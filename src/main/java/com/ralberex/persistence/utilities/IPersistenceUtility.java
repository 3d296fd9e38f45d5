package com.ralberex.persistence.utilities;

import java.lang.reflect.Field;

/**
 * Validates a client-supplied sort-by string against a class's fields. Example: with fields id and
 * name, "name desc, id" is returned unchanged. A blank value returns the default. "age asc" throws
 * because age is not a field. "name up" throws because up is not a direction.
 */
public interface IPersistenceUtility {

    /**
     * The <code>sortByParameter</code> string takes the form of:<br/>
     * <code>{ignorable-spaces}{valid-field-name} {optional-sort-direction}{ignorable-spaces}(,{same-pattern-as-above})*</code>
     * only when passed through this method. Pay attention to the optional leading & trailing
     * white space regular expression blocks, noted above as <code>{ignorable-spaces}</code>.
     * The sort direction, when present, is <code>asc</code> or <code>desc</code> (case-insensitive).<br/><br/>
     *
     * This method ensures that the sort-by parameter is formed properly and that every field
     * it names is one of the received class fields.<br/><br/>
     *
     * @param defaultSortByParameter The field name returned if the {@param sortByParameter} is
     * null or blank. It must itself be one of the class fields.
     * @param classFields The allowed fields of the class to be sorted.
     * @param sortByParameter The requested sort-by.

     * @return The passed {@param sortByParameter} unchanged if it is legal, or the default if
     * the {@param sortByParameter} is null or blank.
     * @throws RuntimeException If any of the following occurs:
     * <ol>
     *     <li>The default is null or empty</li>
     *     <li>No class fields are received</li>
     *     <li>The default is needed but is not one of the class fields</li>
     *     <li>The sort-by parameter is malformed or names a field that is not one of the class fields</li>
     * </ol>
     */
    String getSortByColumn(
        String defaultSortByParameter,
        Field[] classFields,
        String sortByParameter
    ) throws Exception;

}
