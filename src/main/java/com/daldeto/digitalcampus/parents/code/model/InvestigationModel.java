/*
 * Declares no members, so an instance holds no data beyond its type.
 */
package com.daldeto.digitalcampus.parents.code.model;

public class InvestigationModel {
}
