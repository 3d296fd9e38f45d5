package com.ralberex.persistence.utilities;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

@Service
public class PersistenceUtility implements IPersistenceUtility {

    /**
     * The <code>requestedSortBy</code> string takes the form of:<br/>
     * <code>{ignorable-spaces}{valid-field-name} {optional-sort-direction}{ignorable-spaces}(,{same-pattern-as-above})*</code>
     * only when passed through this method. Pay attention to the optional leading & trailing
     * white space regular expression blocks, noted above as <code>{ignorable-spaces}</code>.
     * The sort direction, when present, is <code>asc</code> or <code>desc</code> (case-insensitive).<br/><br/>
     *
     * This method ensures that the sort-by parameter is formed properly and that every field
     * it names is one of the received class fields.<br/><br/>
     *
     * @param defaultSortByParameter The field name returned if the {@param requestedSortBy} is
     * null or blank. It must itself be one of the class fields.
     * @param declaredClassFields The allowed fields of the class to be sorted.
     * @param requestedSortBy The requested sort-by.

     * @return The passed {@param requestedSortBy} unchanged if it is legal, or the default if
     * the {@param requestedSortBy} is null or blank.
     * @throws RuntimeException If any of the following occurs:
     * <ol>
     *     <li>The default is null or empty</li>
     *     <li>No class fields are received</li>
     *     <li>The default is needed but is not one of the class fields</li>
     *     <li>The sort-by parameter is malformed or names a field that is not one of the class fields</li>
     * </ol>
     */
    @Override
    public String getSortByColumn(
        String defaultSortByParameter,
        Field[] declaredClassFields,
        String requestedSortBy
    ) throws Exception {
        // Kept so the caller gets back exactly what it sent, untrimmed, rather than the trimmed
        // copy.
        String originalSortByParameter = requestedSortBy;
        if (defaultSortByParameter == null || defaultSortByParameter.length() == 0) {
            throw new RuntimeException("Default sort-by is required, brah!");
        }
        if (declaredClassFields == null || declaredClassFields.length == 0) {
            throw new RuntimeException("No class fields were received, brah!");
        }
        // Builds an alternation of field names. Example: fields id and name give "(id|name)".
        // String.matches needs a whole-string match, so "nam" or "idx" fail.
        String fieldRegexString = "(";
        for (Field field : declaredClassFields) {
            fieldRegexString += field.getName() + "|";
        }
        // Swaps the final pipe for the closing parenthesis.
        fieldRegexString = fieldRegexString.replaceAll("\\|$", ")");
        requestedSortBy = requestedSortBy == null ? "" : requestedSortBy;
        requestedSortBy = requestedSortBy.trim();
        String[] sortBySections = requestedSortBy.split(",", -1);
        // A null or blank request splits into one empty section and falls back to the default. The
        // default is validated only on this path.
        if (sortBySections.length == 1 && sortBySections[0].trim().length() == 0) {
            if (defaultSortByParameter.matches(fieldRegexString)) {
                return defaultSortByParameter;
            } else {
                throw new RuntimeException(
                        "Brah! The default sort-by field [" +
                                defaultSortByParameter + "] isn't even a valid field! Honestly!");
            }
        }
        // Every section must parse and name a declared field. The first bad section throws.
        for (String section : sortBySections) {
            OrderBy orderBy = new OrderBy(section);
            if (!orderBy.name.matches(fieldRegexString)) {
                throw new RuntimeException(
                        "Bad field name received, brah! [" +
                                orderBy.name + "] is not a valid field.");
            }
        }
        return originalSortByParameter;
    }
}
