// Replaces greaze's ResourceId: the id of a REST resource.
package com.google.greaze.definition.rest;

public interface ResourceId {

  String getValue();
}
