/*
 * Parses one comma-separated section of a sort-by string into a field name and an optional
 * lowercased direction, rejecting empty sections, directions other than asc or desc, and more than
 * two whitespace-separated tokens.
 */
package com.ralberex.persistence.utilities;

class OrderBy {

    public String name;
    public String direction;
    public String original;

    public OrderBy(String orderBy) throws Exception {
        orderBy = orderBy == null ? "" : orderBy;
        orderBy = orderBy.trim();
        original = orderBy;
        // An empty section comes from adjacent, leading or trailing commas, for example "a,,b",
        // ",a" or "a,".
        if (orderBy.length() == 0) {
            throw new RuntimeException("Too many commas, brah!");
        }
        // Splitting the trimmed, non-empty text on whitespace runs gives at least one token; "name
        // DESC" yields name and desc, while "a b c" fails below.
        String[] array = orderBy.split("\\s+");
        if (array.length == 1) {
            name = array[0];
        }
        if (array.length == 2) {
            name = array[0];
            direction = array[1].toLowerCase();
            if (!direction.matches("(asc|desc)")) {
                throw new RuntimeException(
                    "Bad sort direction, brah! Should only be asc or desc. " +
                    "Received: [" + direction + "].");
            }
        }
        if (array.length > 2) {
            throw new RuntimeException(
                "Too many values were received, brah! Should only receive a " +
                "field and a direction. Received: [" + original + "].");
        }
    }
}
