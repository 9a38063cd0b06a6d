package com.obvovik.base.event;

import com.obvovik.base.model.User;

/** A user's shown name (remark) changed; views showing that user refresh. */
public class UserNameUpdateEvent extends BaseEvent {

  private final User user;

  public UserNameUpdateEvent(User user) {
    this.user = user;
  }

  public User getUser() {
    return user;
  }
}
