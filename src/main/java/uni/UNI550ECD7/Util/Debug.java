/*
 * Offers verbose, debug, info, warning and error logging calls, each with and without a subtag,
 * but every method body is empty, so calls made through it produce no output.
 */
package uni.UNI550ECD7.Util;

public class Debug {
    public static final String TAG = "DemoAndroid";

    public static void v(String msg) {
    }

    public static void v(String subtag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void d(String subtag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void i(String subtag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String subtag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void e(String subtag, String msg) {
    }
}
