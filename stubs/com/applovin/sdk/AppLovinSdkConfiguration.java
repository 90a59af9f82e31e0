// Stand-in for AppLovin's AppLovinSdkConfiguration (no members are read).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
