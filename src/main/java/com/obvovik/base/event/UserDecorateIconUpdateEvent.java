package com.obvovik.base.event;

import com.obvovik.base.model.User;

/**
 * A user's avatar decoration is to be shown: each DecorationLayout tagged with this user draws it.
 * Posted sticky, so a layout attached later still gets it.
 */
public class UserDecorateIconUpdateEvent extends BaseEvent {

  private final User user;

  public UserDecorateIconUpdateEvent(User user) {
    this.user = user;
  }

  public User getUser() {
    return user;
  }
}
