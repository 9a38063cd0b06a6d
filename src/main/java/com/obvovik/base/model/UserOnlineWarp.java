/*
 * Holds one user's online state as reported by each IM vendor, plus an untyped extra value.
 */
package com.obvovik.base.model;

import java.util.Map;

/**
 * A user's online state as each IM vendor reports it.
 */
public class UserOnlineWarp {
    public final String uid;
    /**
     * Keyed by the vendor enum, so it holds at most one status per vendor. The constructor stores
     * the map as passed, without copying it.
     */
    public final Map<VendorNameEnum, UserOnlineStatus> statuses;
    public final Object extra;

    public UserOnlineWarp(String uid, Map<VendorNameEnum, UserOnlineStatus> statuses, Object extra) {
        this.uid = uid;
        this.statuses = statuses;
        this.extra = extra;
    }

    public enum VendorNameEnum {
        NIM, AGORA, NUAN
    }

    public enum OnlineStatusEnum {
        UNKNOWN, ONLINE, OFFLINE
    }

    public static class UserOnlineStatus {
        public final OnlineStatusEnum status;

        public UserOnlineStatus(OnlineStatusEnum status) {
            this.status = status;
        }
    }
}
