// Replaces greaze's WebServiceSystemException: a failed call, with its reason and the server's message.
package com.google.greaze.definition;

public final class WebServiceSystemException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final ErrorReason reason;

  public WebServiceSystemException(ErrorReason reason, String message, Throwable cause) {
    super(message, cause);
    this.reason = reason;
  }

  public ErrorReason getReason() {
    return reason;
  }
}
