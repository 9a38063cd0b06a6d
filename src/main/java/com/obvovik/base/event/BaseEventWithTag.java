/*
 * A BaseEvent that always carries the tag of its request.
 */
package com.obvovik.base.event;

public class BaseEventWithTag extends BaseEvent {

  public BaseEventWithTag(Object requestTag) {
    super(requestTag);
  }
}
