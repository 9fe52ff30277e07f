/*
 * Carries one node of a flow-type tree with its own list of children, so a level-1 node nests its
 * level-2 flows directly. Equality and hash code depend on id alone, so list contains, indexOf and
 * hash-based collections treat nodes sharing an id as one even when names, level or children
 * differ.
 */
package com.branovik.todo.model;

import java.util.List;
import java.util.Objects;

/**
 * A node of the flow type tree that util.TodoUtil.transTypeTree builds: level 1 is a type
 * (model "flow" or "task"), level 2 a flow of that type. Two nodes with the same id are the same
 * node, which is how duplicate children are dropped.
 */
public class FlowTypeTree {

    private String id;
    private String typeCode;
    private String typeName;
    private String model;
    private String flowCode;
    private String flowName;
    /**
     * A primitive, so it starts false until set.
     */
    private boolean expand;
    private int level;
    /**
     * Null until set, not an empty list, so it must be set before children are added.
     */
    private List<FlowTypeTree> children;

    public FlowTypeTree() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<FlowTypeTree> getChildren() {
        return children;
    }

    public void setChildren(List<FlowTypeTree> children) {
        this.children = children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlowTypeTree)) {
            return false;
        }
        // Two nodes with null ids count as equal, so id-less nodes also collapse into one.
        return Objects.equals(id, ((FlowTypeTree) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id, giving 0 for a null id; changing id while a node sits
        // in a hash set leaves it unfindable there.
        return Objects.hashCode(id);
    }
}
