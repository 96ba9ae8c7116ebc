// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar;

import java.io.Serializable;

/**
 * Scanner settings, built by Builder's short setters: e title, v hint, c/i colours, f sound,
 * the rest switches and sizes the camera screen would use.
 */
public class QrConfig implements Serializable {
    public String title = "";
    public String hint = "";
    public int cornerColor;
    public int lineColor;
    public int dingPath;

    public static int getDing_path() {
        return R.raw.qrcode;
    }

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder e(String title) {
            config.title = title;
            return this;
        }

        public Builder v(String hint) {
            config.hint = hint;
            return this;
        }

        public Builder c(int color) {
            config.cornerColor = color;
            return this;
        }

        public Builder i(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder f(int rawRes) {
            config.dingPath = rawRes;
            return this;
        }

        // Camera screen switches and sizes, which nothing here draws.
        public Builder q(boolean v) { return this; }

        public Builder r(boolean v) { return this; }

        public Builder s(boolean v) { return this; }

        public Builder p(boolean v) { return this; }

        public Builder k(boolean v) { return this; }

        public Builder l(boolean v) { return this; }

        public Builder h(boolean v) { return this; }

        public Builder g(boolean v) { return this; }

        public Builder t(boolean v) { return this; }

        public Builder b(boolean v) { return this; }

        public Builder j(int v) { return this; }

        public Builder m(int v) { return this; }

        public Builder n(int v) { return this; }

        public Builder d(int v) { return this; }

        public Builder u(int v) { return this; }

        public Builder w(int v) { return this; }

        public Builder o(int v) { return this; }

        public QrConfig a() {
            return config;
        }
    }
}
