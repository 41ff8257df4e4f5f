/*
 * Builds a description of the device from its model, its OS release and the app's version name,
 * through one shared instance.
 */
package com.mingle.twine.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mingle.twine.models.DeviceInfo;

public class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo(Context context) {
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        return new DeviceInfo(Build.MODEL, Build.VERSION.RELEASE, appVersion);
    }
}
