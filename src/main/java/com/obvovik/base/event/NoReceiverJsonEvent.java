package com.obvovik.base.event;

import in.srain.cube.request.JsonData;

/**
 * The answer of a request whose reply nobody waits for.
 */
public class NoReceiverJsonEvent extends BaseJsonEvent {

  public NoReceiverJsonEvent(Object requestTag, JsonData jsonData) {
    super(requestTag, jsonData);
  }
}
