/* Stand-in for the Pangle SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.bytedance.sdk.openadsdk;

/** What the SDK may use on the device: all allowed, with no location and no IMEI given. */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public TTLocation getTTLocation() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
