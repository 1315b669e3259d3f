// Replaces greaze's HasId: a resource that may have an id.
package com.google.greaze.definition.rest;

public interface HasId<I extends ResourceId> {

  I getId();

  boolean hasId();
}
