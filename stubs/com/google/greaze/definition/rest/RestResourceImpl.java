// Replaces greaze's RestResourceImpl: a REST resource with an optional id.
package com.google.greaze.definition.rest;

public abstract class RestResourceImpl<R> implements HasId<Id<R>> {

  protected Id<R> id;

  @Override
  public Id<R> getId() {
    return id;
  }

  @Override
  public boolean hasId() {
    return Id.isValid(id);
  }
}
