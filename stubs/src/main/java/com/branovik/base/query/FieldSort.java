package com.branovik.base.query;

/**
 * Stand-in for the platform's sort field: a property or column (optionally with a table alias, as
 * in task.create_time_) and its direction.
 */
public class FieldSort {

    private String property;
    private Direction direction = Direction.ASC;

    public FieldSort() {
    }

    public FieldSort(String property, Direction direction) {
        this.property = property;
        this.direction = direction;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }
}
