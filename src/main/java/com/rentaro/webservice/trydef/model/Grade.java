/*
 * Empty class, used as the type of the opponent grade response parameter.
 */
package com.rentaro.webservice.trydef.model;

public class Grade {
}
