package com.obvovik.base.event;

import in.srain.cube.request.FailData;

/**
 * An event of the app's bus. It may carry the tag of the request or screen it answers, so a
 * handler can drop the events that another screen asked for, and it may be marked failed.
 */
public class BaseEvent {

  protected Object requestTag;

  private boolean failed;

  private FailData failData;

  public BaseEvent() {
  }

  public BaseEvent(Object requestTag) {
    this.requestTag = requestTag;
  }

  public Object getRequestTag() {
    return requestTag;
  }

  public boolean isFromThisRequestTag(Object tag) {
    return requestTag == tag;
  }

  public boolean isNotFromThisRequestTag(Object tag) {
    return requestTag != tag;
  }

  public boolean isTheSameRequest(Object tag) {
    return requestTag == tag;
  }

  /** Marks the event failed; returns it, so it can be posted at once. */
  public BaseEvent fail() {
    failed = true;
    return this;
  }

  public BaseEvent fail(FailData failData) {
    this.failData = failData;
    return fail();
  }

  public boolean isFailed() {
    return failed;
  }

  public FailData getFailData() {
    return failData;
  }

  public void post() {
    AppEventBus.getInstance().post(this);
  }

  public void postSticky() {
    AppEventBus.getInstance().postSticky(this);
  }
}
