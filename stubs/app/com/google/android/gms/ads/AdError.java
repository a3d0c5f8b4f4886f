// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

/** An ad error: code, domain and message. */
public class AdError {
    private final int code;
    private final String domain;
    private final String message;

    public AdError(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }
}
