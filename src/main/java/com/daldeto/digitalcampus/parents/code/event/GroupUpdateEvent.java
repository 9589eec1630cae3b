package com.daldeto.digitalcampus.parents.code.event;

/**
 * 功能: 群列表有变化(如删除了群), the group list should reload.
 */
public class GroupUpdateEvent {
    public GroupUpdateEvent() {
    }
}
