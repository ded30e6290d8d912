// Stand-in for the native ad SDK's error: never handed out.
package com.facebook.ads;

public class AdError {
    public int getErrorCode() {
        return 0;
    }
}
