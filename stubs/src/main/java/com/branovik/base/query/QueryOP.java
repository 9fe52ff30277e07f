package com.branovik.base.query;

/**
 * Stand-in for the platform's query operators. In JSON a field names its operator by the constant
 * name, e.g. "operation": "LIKE".
 */
public enum QueryOP {
    EQUAL,
    NOT_EQUAL,
    /**
     * Substring match: %value%.
     */
    LIKE,
    /**
     * Takes a collection or a comma-separated string; an empty collection matches nothing.
     */
    IN,
    GREAT_EQUAL,
    LESS_EQUAL,
    /**
     * The value is ignored.
     */
    IS_NULL
}
