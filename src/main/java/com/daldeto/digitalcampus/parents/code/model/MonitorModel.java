package com.daldeto.digitalcampus.parents.code.model;

/**
 * Row of the video monitor list (getMonitors). No fields are read anywhere.
 */
public class MonitorModel {
}
