package uni.UNI550ECD7.Util;

import android.hardware.Camera;

public class PhotoUtils {

    /**
     * Opens the camera and releases it again; false when it can't be opened, which on Android 6+
     * is also how a refused CAMERA permission shows.
     */
    public static boolean isCameraCanUse() {
        Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return false;
        }
        // Camera.open() returns null on a device with no back-facing camera.
        if (camera == null) {
            return false;
        }
        // Released at once so the camera app started next can open it.
        camera.release();
        return true;
    }
}
