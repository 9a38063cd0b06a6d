package com.obvovik.lanling.event.avroom

import com.obvovik.base.model.User

/** A game emoji a member sent in the voice room: who sent it and the effect it plays. */
class AVRoomGameAnnouncerEvent2(val sender: User?, val svgaKey: String?)
