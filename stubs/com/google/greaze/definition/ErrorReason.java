// Replaces greaze's ErrorReason: why a web service call failed, by HTTP status.
package com.google.greaze.definition;

public enum ErrorReason {
  BAD_REQUEST(400, false),
  SERVER_MESSAGE_TO_USER(403, false),
  NOT_FOUND(404, false),
  PRECONDITION_FAILED(412, false),
  SERVER_ERROR(500, false),
  SERVICE_UNAVAILABLE(503, true),
  /** The connection failed or broke: no status. */
  NETWORK_ERROR(-1, true);

  private final int responseCode;
  private final boolean retryable;

  ErrorReason(int responseCode, boolean retryable) {
    this.responseCode = responseCode;
    this.retryable = retryable;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public boolean isRetryableError() {
    return retryable;
  }

  /** The reason with this status; other statuses give SERVER_ERROR (5xx) or BAD_REQUEST. */
  public static ErrorReason forResponseCode(int responseCode) {
    for (ErrorReason reason : values()) {
      if (reason.responseCode == responseCode) {
        return reason;
      }
    }
    return responseCode >= 500 ? SERVER_ERROR : BAD_REQUEST;
  }
}
