package com.branovik.base.query;

/**
 * Stand-in for the platform's query field: a property or column (optionally with a table alias),
 * its value and operator, the relation that joins it to the field before it, and its group. Fields
 * of one group form one parenthesised block; fields without a group share the default group.
 */
public class QueryField {

    private String property;
    private Object value;
    private QueryOP operation = QueryOP.EQUAL;
    private FieldRelation relation = FieldRelation.AND;
    private String group;

    public QueryField() {
    }

    public QueryField(String property, Object value, QueryOP operation) {
        this.property = property;
        this.value = value;
        this.operation = operation;
    }

    public QueryField(String property, Object value, QueryOP operation, FieldRelation relation, String group) {
        this(property, value, operation);
        this.relation = relation;
        this.group = group;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public QueryOP getOperation() {
        return operation;
    }

    public void setOperation(QueryOP operation) {
        this.operation = operation;
    }

    public FieldRelation getRelation() {
        return relation;
    }

    public void setRelation(FieldRelation relation) {
        this.relation = relation;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
