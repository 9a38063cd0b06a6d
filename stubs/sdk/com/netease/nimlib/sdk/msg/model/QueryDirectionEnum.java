// Stand-in for NetEase NIM's QueryDirectionEnum (the IM SDK; its service is elsewhere): which way
// a history query runs from its anchor.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
