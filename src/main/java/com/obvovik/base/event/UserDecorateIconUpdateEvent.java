package com.obvovik.base.event;

import com.obvovik.base.model.User;

/**
 * A user's avatar decoration is to be shown (posted sticky as a row binds that user); the
 * decoration views showing that user draw it.
 */
public class UserDecorateIconUpdateEvent extends BaseEvent {

  public final User user;

  public UserDecorateIconUpdateEvent(User user) {
    this.user = user;
  }
}
