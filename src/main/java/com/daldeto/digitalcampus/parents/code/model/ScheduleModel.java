package com.daldeto.digitalcampus.parents.code.model;

/**
 * One schedule row: its text and the start and end dates.
 */
public class ScheduleModel {

    public String content;
    public String startDate;
    public String endDate;
}
