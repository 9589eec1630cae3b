/*
 * Holds the start and end of a time range as two longs, with plain getters and setters.
 */
package com.daldeto.digitalcampus.parents.code.model;

/**
 * **************************************
 * <p/>
 * ####  @描述：     公众号查询学情分析的
 * ####  *  开始时间和结束时间
 * ######################################
 */

public class TimeInfo {

    /**
     * Both values default to 0 until set, and nothing here checks that startTime comes before
     * endTime.
     */
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
