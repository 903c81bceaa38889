// Stand-in for the InMobi SDK's request status.
package com.inmobi.ads;

/**
 * Holds only a message here; the SDK's status also carries a status code.
 */
public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
