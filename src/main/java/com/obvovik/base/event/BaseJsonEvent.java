package com.obvovik.base.event;

import in.srain.cube.request.JsonData;

/**
 * The answer of a request: the "data" part of the server's reply, read by the subclass.
 */
public class BaseJsonEvent extends BaseEventWithTag {

  protected JsonData jsonData;

  public BaseJsonEvent(Object requestTag, JsonData jsonData) {
    super(requestTag);
    this.jsonData = jsonData;
  }

  public JsonData getJsonData() {
    return jsonData;
  }
}
