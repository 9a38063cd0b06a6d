// Stand-in for the GeTui push SDK's notification message (title and content).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    String title, content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
