// Stand-in for AppLovin's AppLovinSdkSettings: keeps the test device advertising ids.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        this.testDeviceAdvertisingIds = new ArrayList<>(ids);
    }

    public List<String> getTestDeviceAdvertisingIds() {
        return testDeviceAdvertisingIds;
    }
}
