/*
 * A SimpleRequest that can submit itself to RequestQueueManager and returns the RequestJob that
 * results. The no-argument enqueue uses priority 50, and the other enqueue takes the priority from
 * the caller.
 */
package com.obvovik.net.request;

import com.obvovik.net.queue.RequestJob;

import app.core.net.queue.RequestQueueManager;

import in.srain.cube.request.RequestHandler;

import in.srain.cube.request.SimpleRequest;

public class QueuedSimpleRequest<T, OriginDataType> extends SimpleRequest<T> {
  public QueuedSimpleRequest() {
    super();
  }

  public QueuedSimpleRequest(RequestHandler<T> requestHandler) {
    super(requestHandler);
  }

  public RequestJob<T> enqueue() {
    return RequestQueueManager.getInstance().enqueue(this, 50);
  }

  public RequestJob<T> enqueue(int priority) {
    return RequestQueueManager.getInstance().enqueue(this, priority);
  }
}
