package com.branovik.base.query;

/**
 * Stand-in for the platform's relation that joins a query field to the field before it in its
 * group.
 */
public enum FieldRelation {
    AND,
    OR
}
