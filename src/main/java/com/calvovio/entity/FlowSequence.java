/*
 * Records one step of a flow: a sequence number, a page number, a parent sequence, a parent flag
 * and a list of ContainerData pairs. clone makes a new list that holds the same ContainerData
 * objects. So setContainerValue on a container reached through the copy also changes the original,
 * while adding or removing containers in the copy does not.
 */
package com.calvovio.entity;

import java.util.ArrayList;

public class FlowSequence {
    private int sequence;
    private int pageNo;
    private int parentSequence;
    /**
     * Public and also wrapped by getFlagParent and setFlagParent; both routes reach this same
     * field.
     */
    public boolean flagParent;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getParentSequence() {
        return parentSequence;
    }

    public void setParentSequence(int parentSequence) {
        this.parentSequence = parentSequence;
    }

    private ArrayList<ContainerData> containers = new ArrayList<ContainerData>();

    public ArrayList<ContainerData> getContainers() {
        return containers;
    }

    public void setContainers(ArrayList<ContainerData> containers) {
        this.containers = containers;
    }

    /**
     * Appends to whichever list is current, so after setContainers it adds to the list the caller
     * passed in.
     */
    public void addContainers(ContainerData container) {
        this.containers.add(container);
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        FlowSequence flowSequence = new FlowSequence();
        flowSequence.sequence = this.sequence;
        flowSequence.pageNo = this.pageNo;
        flowSequence.parentSequence = this.parentSequence;
        flowSequence.containers = (ArrayList<ContainerData>) this.containers.clone();
        flowSequence.flagParent = this.flagParent;
        return flowSequence;
    }


    public boolean getFlagParent() {
        return flagParent;
    }

    public void setFlagParent(boolean value) {
        flagParent = value;
    }

}
