/*
 * The user as Gson reads and writes it. The id addresses the update request, and the language and
 * device info set here travel in its body.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

public class User {
    private int id;
    private String language;
    @SerializedName("device_info")
    private DeviceInfo deviceInfo;
    @SerializedName("channel_settings")
    private ChannelSettings channelSettings;

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }
}
