package com.obvovik.base.event;

/**
 * Posted when a request fails, with the server's message (empty when the server did not answer).
 */
public class ErrorMessageEvent extends BaseEventWithTag {

  private final String message;

  public ErrorMessageEvent(Object requestTag, String message) {
    super(requestTag);
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
