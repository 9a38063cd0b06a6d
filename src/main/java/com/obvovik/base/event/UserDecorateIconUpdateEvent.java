package com.obvovik.base.event;

import com.obvovik.base.model.User;

/** Asks the decoration views showing user to show the user's current decoration icon. */
public class UserDecorateIconUpdateEvent extends BaseEvent {

  public final User user;

  public UserDecorateIconUpdateEvent(User user) {
    this.user = user;
  }
}
