package com.obvovik.base.net.request;

import android.text.TextUtils;

import app.base.user.UserData;
import app.core.base.api.ApiEndpoints;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.BaseEvent;
import com.obvovik.base.event.ErrorMessageEvent;

import java.lang.reflect.Constructor;
import java.util.Map;

import core.net.NetworkErrors;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import net.RequestHeaders;

/**
 * A request to the app's API whose answer comes back on the event bus. It carries the common
 * headers of RequestHeaders and the session's token as Access-Token. The server answers
 * {"code": 0, "message": "", "data": {...}}; the event class is built from (requestTag, data) and
 * posted. A code other than 0, or no answer, fails the request: an ErrorMessageEvent with the
 * server's message is posted, and the event itself, marked failed, when setPostEventWhenFail(true)
 * was asked for; the code goes to NetworkErrors (log out, top up, ...). A handler set with setRequestHandler takes the whole answer and does all of this
 * itself.
 */
public class JsonEventRequest<T> extends SimpleRequest<T> {

  private final Object requestTag;

  private final Class<T> eventClass;

  private boolean postEventWhenFail;

  private RequestHandler<T> requestHandler;

  public JsonEventRequest(Object requestTag, Class<T> eventClass) {
    this.requestTag = requestTag;
    this.eventClass = eventClass;
    setRequestHandler(new EventPostHandler());
  }

  @Override
  public SimpleRequest setRequestHandler(RequestHandler<T> requestHandler) {
    this.requestHandler = requestHandler;
    return super.setRequestHandler(requestHandler);
  }

  public RequestHandler<T> getRequestHandler() {
    return requestHandler;
  }

  public JsonEventRequest<T> setPostEventWhenFail(boolean postEventWhenFail) {
    this.postEventWhenFail = postEventWhenFail;
    return this;
  }

  public String getRequestUrl() {
    return getRequestData().mUrl;
  }

  public JsonEventRequest<T> setRequestUrl(String url) {
    getRequestData().setRequestUrl(url);
    return this;
  }

  public JsonEventRequest<T> addQueryData(String key, Object value) {
    getRequestData().addQueryData(key, value);
    return this;
  }

  /** Sends the request on cube's request threads; the answer is handled on the main thread. */
  public void enqueue() {
    send();
  }

  @Override
  protected void prepareRequest() {
    RequestData requestData = getRequestData();
    if (requestData.mUrl != null && requestData.mUrl.startsWith("/")) {
      requestData.setRequestUrl(ApiEndpoints.current() + requestData.mUrl);
    }
    for (Map.Entry<String, Object> header : RequestHeaders.getInstance().all().entrySet()) {
      requestData.addHeader(header.getKey(), header.getValue());
    }
    String token = UserData.getInstance().token;
    if (!TextUtils.isEmpty(token)) {
      requestData.addHeader("Access-Token", token);
    }
  }

  @Override
  public T processOriginDataFromServer(JsonData jsonData) {
    int code = jsonData.optInt("code");
    if (code != 0) {
      setFailData(FailData.customizedError(this, code, jsonData.optString("message")));
      NetworkErrors.getInstance().handle(code, jsonData.optString("message"));
      return null;
    }
    return super.processOriginDataFromServer(jsonData);
  }

  private T newEvent(JsonData data) {
    try {
      for (Constructor<?> constructor : eventClass.getConstructors()) {
        Class<?>[] types = constructor.getParameterTypes();
        if (types.length == 2 && types[1] == JsonData.class) {
          return eventClass.cast(constructor.newInstance(requestTag, data));
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot build " + eventClass.getName(), e);
    }
    throw new IllegalStateException(eventClass.getName() + " has no (requestTag, JsonData) constructor");
  }

  private class EventPostHandler implements RequestHandler<T> {

    @Override
    public T processOriginData(JsonData jsonData) {
      return newEvent(jsonData.optJson("data"));
    }

    @Override
    public void onRequestFinish(T event) {
      AppEventBus.getInstance().post(event);
    }

    @Override
    public void onRequestFail(FailData failData) {
      String message = failData != null && failData.getErrorType() == FailData.ERROR_CUSTOMIZED
          ? String.valueOf(failData.getRawData()) : "";
      new ErrorMessageEvent(requestTag, message).fail(failData).post();
      if (postEventWhenFail) {
        T event = newEvent(JsonData.newMap());
        if (event instanceof BaseEvent) {
          ((BaseEvent) event).fail(failData);
        }
        AppEventBus.getInstance().post(event);
      }
    }
  }
}
