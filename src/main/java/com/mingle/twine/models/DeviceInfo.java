/*
 * Carries the model, OS version and app version to the server inside a user, where Gson writes
 * them under model, os_version and app_version.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    private final String model;
    @SerializedName("os_version")
    private final String osVersion;
    @SerializedName("app_version")
    private final String appVersion;

    public DeviceInfo(String model, String osVersion, String appVersion) {
        this.model = model;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }
}
