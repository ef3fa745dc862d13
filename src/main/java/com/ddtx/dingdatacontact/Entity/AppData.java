package com.ddtx.dingdatacontact.Entity;

/**
 * The app's start-up configuration.
 */
public class AppData {
    // true: the device id is built from build properties; false: from ANDROID_ID
    private boolean userNewDevicesId;

    /**
     * The field is false by default, so a fresh AppData means ANDROID_ID-based ids.
     */
    public boolean isUserNewDevicesId() {
        return userNewDevicesId;
    }

    public void setUserNewDevicesId(boolean userNewDevicesId) {
        this.userNewDevicesId = userNewDevicesId;
    }
}
