package com.branovik.base.feign.dto;

/**
 * Stand-in for the platform's count of a user's processes: open tasks (agency) and copies.
 */
public class MobileProcessCountDto {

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
