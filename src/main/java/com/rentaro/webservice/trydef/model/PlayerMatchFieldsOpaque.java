/*
 * Empty final class declaring no fields, constructors or methods.
 */
package com.rentaro.webservice.trydef.model;

public final class PlayerMatchFieldsOpaque {
}
