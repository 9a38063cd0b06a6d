/*
 * A queued request whose origin data type is JsonData. It adds an mPostEventWhenFail flag, which
 * is false by default and set through a chainable setter.
 */
package com.obvovik.net.request;

import in.srain.cube.request.RequestHandler;

import in.srain.cube.request.JsonData;

public class RequestWithJsonDataReturn<T> extends QueuedSimpleRequest<T, JsonData> {

  public boolean mPostEventWhenFail;

  public RequestWithJsonDataReturn() {
    super();
  }

  public RequestWithJsonDataReturn(RequestHandler<T> requestHandler) {
    // The no-argument parent constructor runs first, then the handler is set through
    // setRequestHandler.
    setRequestHandler(requestHandler);
  }

  public RequestWithJsonDataReturn<T> setPostEventWhenFail(boolean postEventWhenFail){
    mPostEventWhenFail = postEventWhenFail;
    return this;
  }
}
