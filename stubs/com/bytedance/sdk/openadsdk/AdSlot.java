// Stand-in for the Pangle (TT) SDK's ad request: the unit (code) id and the number of ads asked for.
package com.bytedance.sdk.openadsdk;

/**
 * Only the code id and the ad count are kept here, while the SDK's slot also carries other request
 * settings, such as the accepted image size.
 */
public class AdSlot {

    private final String codeId;
    private final int adCount;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
