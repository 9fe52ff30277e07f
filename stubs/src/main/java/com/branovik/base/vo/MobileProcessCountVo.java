package com.branovik.base.vo;

/**
 * Stand-in for the platform's mobile count of processes: open tasks (agency) and copies.
 */
public class MobileProcessCountVo {

    private int agencyCount;
    private int copyCount;

    public int getAgencyCount() {
        return agencyCount;
    }

    public void setAgencyCount(int agencyCount) {
        this.agencyCount = agencyCount;
    }

    public int getCopyCount() {
        return copyCount;
    }

    public void setCopyCount(int copyCount) {
        this.copyCount = copyCount;
    }
}
