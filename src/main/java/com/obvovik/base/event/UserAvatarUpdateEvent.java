package com.obvovik.base.event;

import com.obvovik.base.model.User;

/** A user's avatar changed; the avatar views showing that user bind it again. */
public class UserAvatarUpdateEvent extends BaseEvent {

  public final User user;

  public UserAvatarUpdateEvent(User user) {
    this.user = user;
  }
}
