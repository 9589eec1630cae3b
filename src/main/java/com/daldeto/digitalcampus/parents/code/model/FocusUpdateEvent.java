/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class FocusUpdateEvent {
    public FocusUpdateEvent(){}
}
