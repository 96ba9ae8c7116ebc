// Stand-in for the Tencent COS SDK (cloud upload; not served, needs the vendor service): uploads go
// to an in-process object store under the app cache (cos/<bucket>/<key>) after the credential
// provider has fetched its token, and on to the host -Dupload.base names (the API stand-in, which
// serves each at upload.base/<key>), when set; accessUrl is that link, else the stored file's URI.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String region;

    CosXmlServiceConfig(String region) {
        this.region = region;
    }

    public static class Builder {
        private String region = "";

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(region);
        }
    }
}
