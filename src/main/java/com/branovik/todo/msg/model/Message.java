package com.branovik.todo.msg.model;

/**
 * One rendered message handed to an IMessageSender: title and content come from the template,
 * destination names the receiver, and the two urls open the item on PC and mobile.
 */
public class Message {

    private String title;
    private String content;
    private String destination;
    private String pcUrl;
    private String mobileUrl;

    public Message() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }
}
