/*
 * Carries one notification row as final values: the row id, title, message text and read flag, all
 * set in the constructor and only read afterwards.
 */
package com.free.fast.secure.nova.vpn.models;

/**
 * One row of the notification table.
 */
public class NotificationModel {
    private final long id;
    private final String title;
    private final String message;
    private final boolean read;

    public NotificationModel(long id, String title, String message, boolean read) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.read = read;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRead() {
        return read;
    }
}
