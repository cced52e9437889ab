/*
 * Runs named JavaScript functions in a WebView through evaluateJavascript, optionally passing one
 * string argument and optionally handing the script's result to a caller callback. Every call
 * first checks Utils.isConnected against the context stored by init and returns without running
 * anything when that check is false, so init is meant to run before these calls. String arguments
 * pass through escapeJs so they stay inside a single-quoted literal.
 */
package uni.UNI550ECD7.Util;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class WebViewUtils {

    public interface CallbackExecuteValue {
        void onExecute(String value);
    }

    /**
     * Holds the first non-null context passed to init, and later init calls leave it unchanged.
     */
    private static Context m_context;

    public static void init(Context context) {
        if (context == null)
            return;
        if (m_context == null)
            m_context = context;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value stays null, and the caller's concatenation then passes the text null to the
        // script. Backslashes are doubled first so that the backslashes added for quotes and line
        // breaks are not doubled again. For example, it's becomes it\'s.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public static void CallJavascript(WebView webView, String javascriptName) {
        if (!Utils.isConnected(m_context)) {
            return;
        }
        // Builds name() with no arguments, and the result is only handed to Debug.v, which
        // discards it.
        webView.evaluateJavascript("javascript:" + javascriptName + "()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Debug.v("demo---", value);
            }
        });
    }

    public static void CallJavascript(WebView webView, String javascriptName, String javascriptMsg) {
        if (!Utils.isConnected(m_context)) {
            return;
        }
        // Wraps the escaped message in single quotes, so a name of show with a message of a'b runs
        // javascript:show('a\'b').
        webView.evaluateJavascript("javascript:" + javascriptName + "('" + escapeJs(javascriptMsg) + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Debug.v("demo---", value);
            }
        });
    }

    public static void CallJavascript(WebView webView, String javascriptName, final CallbackExecuteValue executeValueCallback) {
        if (!Utils.isConnected(m_context)) {
            return;
        }
        webView.evaluateJavascript("javascript:" + javascriptName + "()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

                // evaluateJavascript delivers the script's result JSON-encoded, so a returned
                // string reaches the caller with its surrounding quotes.
                executeValueCallback.onExecute(value);
            }
        });
    }

    public static void CallJavascript(WebView webView, String javascriptName, String javascriptMsg, final CallbackExecuteValue executeValueCallback) {
        if (!Utils.isConnected(m_context)) {
            return;
        }
        webView.evaluateJavascript("javascript:" + javascriptName + "('" + escapeJs(javascriptMsg) + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                executeValueCallback.onExecute(value);
            }
        });
    }
}
