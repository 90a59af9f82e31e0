// Stand-in for OpenMediation's nativead.AdInfo: the texts of a loaded native ad.
package com.openmediation.sdk.nativead;

public class AdInfo {
    private final String title;
    private final String desc;
    private final String callToActionText;

    AdInfo(String title, String desc, String callToActionText) {
        this.title = title;
        this.desc = desc;
        this.callToActionText = callToActionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCallToActionText() {
        return callToActionText;
    }
}
