package app.download;

import com.zalrabex.bl.utils.CommonUtils;

/**
 * Util for scale different resolution screen.
 */

public class ScaleUtil extends CommonUtils{

    /**
     * Scale size from 1280 design.
     */
    public static float scaleFrom1280(float code, float subScale) {
        // Example: code 640 with subScale 1080 gives 640 / 1280 * 1080 = 540.
        float def = 1280;
        return code / def * subScale;
    }

    /**
     * Same formula against a 720 design: 360 with subScale 1080 gives 540.
     */
    public static float scaleFrom720(float code, float subScale) {
        float def = 720;
        return code / def * subScale;
    }

}
