// Stand-in for shadowsocks' com.github.shadowsocks.System (a JNI class in the original): reports the device ABI.
package com.github.shadowsocks;

import android.os.Build;

public class System {
    private System() {
    }

    public static String getABI() {
        return Build.SUPPORTED_ABIS[0];
    }
}
