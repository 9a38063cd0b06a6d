package com.obvovik.im.client.proxy.nim;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import in.srain.cube.request.JsonData;

/**
 * The attachment an app message travels in: its payload as JSON.
 */
public class CustomAttachment implements MsgAttachment {
    private final JsonData data;

    public CustomAttachment(JsonData data) {
        this.data = data;
    }

    public static CustomAttachment fromJsonData(JsonData data) {
        return new CustomAttachment(data);
    }

    public JsonData toJsonData() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        return data.toString();
    }

    /** Reads a received custom message's attachment JSON back into a CustomAttachment. */
    public static class CustomAttachParser implements MsgAttachmentParser {
        @Override
        public MsgAttachment parse(String attach) {
            return new CustomAttachment(JsonData.create(attach));
        }
    }
}
