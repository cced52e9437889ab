/*
 * Robolectric tests that drive MainActivity through its WebView and the chrome client it installs.
 * They cover the page load, fullscreen video, choosing a file from the gallery or the camera, the
 * camera permission path, JavaScript calls from native code and the data-path broadcast. Each test
 * first clears static state left by earlier tests and then builds a fresh activity. It finds the
 * WebView as the content frame's only child and its chrome client through the shadow. Flag is
 * reset after each test, because a test that leaves it set would send later choosers to the
 * camera.
 */
package uni.UNI550ECD7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uni.UNI550ECD7.Util.ChangeRecceiver;
import uni.UNI550ECD7.Util.WebViewUtils;
import uni.UNI550ECD7.WebViewAbout.MyChromeWebClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class CameraInUse {
        /**
         * Replaces Camera.open in tests that configure this shadow; the exception makes the
         * chooser treat the camera as unusable, which
         * unusableCameraAsksPermissionAndGrantStartsCamera relies on.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    private MainActivity activity;
    private WebView webView;
    private MyChromeWebClient chrome;
    /**
     * Collects every value the upload callbacks receive, in order, so a test can check both a
     * chosen Uri and a null reply.
     */
    private final List<Object> received = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // WebViewUtils and FileProvider keep the first context and folders that the process gives
        // them; each test is a new start, with folders of its own.
        Field context = WebViewUtils.class.getDeclaredField("m_context");
        context.setAccessible(true);
        // The target is null because the field is static; with m_context null again,
        // WebViewUtils.init in the next onCreate takes this test's activity.
        context.set(null, null);
        // Emptying this cache makes FileProvider read the provider's folders again for the current
        // test.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView is the only child of the content frame because onCreate passes it straight
        // to setContentView.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        chrome = (MyChromeWebClient) shadowOf(webView).getWebChromeClient();
    }

    @After
    public void resetFlag() {
        MainActivity.Flag = false;
    }

    private ValueCallback<Uri[]> filesCallback() {
        return value -> received.add(value);
    }

    @Test
    public void startOpensHomePageWithJavaScriptInsideTheApp() {
        assertEquals(activity.getString(R.string.home_url), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getWebViewClient() != null);
    }

    @Test
    public void fullscreenVideoCoversWindowInLandscapeThenReturns() {
        View video = new View(activity);
        boolean[] hidden = {false};
        // The callback records that it ran, so the end of the test can check that hiding the view
        // reports back through it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The video sits inside a wrapper that is added to the decor view, hence the two getParent
        // calls; after hiding, that wrapper has no parent.
        assertSame(decor, video.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(fullscreen, activity.getWindow().getAttributes().flags & fullscreen);

        chrome.onHideCustomView();
        assertNull(video.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Masking with FLAG_FULLSCREEN compares just that bit and ignores any other window flags.
        assertEquals(0, activity.getWindow().getAttributes().flags & fullscreen);
        assertTrue(hidden[0]);
    }

    @Test
    public void galleryPickReachesThePageAndCancelHandsBackNull() {
        // With Flag false the chooser opens the gallery, and true is returned.
        assertTrue(chrome.onShowFileChooser(webView, filesCallback(), null));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The result goes through MainActivity.onActivityResult, which wraps the picked Uri in a
        // one-element array.
        shadowOf(activity).receiveResult(picker.intent, MainActivity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received.get(0));

        // The older WebViews' form hands back a single Uri.
        chrome.openFileChooser(value -> received.add(value), "image/*", "");
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A canceled result leaves uri null, so the single-Uri callback receives null and received
        // gets its second entry.
        shadowOf(activity).receiveResult(picker.intent, MainActivity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
    }

    @Test
    public void cameraWritesToContentUriThatReachesThePage() {
        MainActivity.Flag = true;
        assertTrue(chrome.onShowFileChooser(webView, filesCallback(), null));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // takePhoto's FileProvider Uri must have the content scheme; this same Uri is what the
        // page receives later.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());

        // The camera returns no data intent, so the page gets photoUri and nothing read from the
        // result.
        shadowOf(activity).receiveResult(camera.intent, MainActivity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, (Uri[]) received.get(0));
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void unusableCameraAsksPermissionAndGrantStartsCamera() {
        MainActivity.Flag = true;
        // Unlike the gallery and camera cases, false comes back here, with a CAMERA request under
        // code 1 and a toast in its place.
        assertFalse(chrome.onShowFileChooser(webView, filesCallback(), null));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals("请检测权限是否开启", ShadowToast.getTextOfLatestToast());
        // Takes the activity that the permission request started off the queue, so the next read
        // returns the camera intent.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission dialog

        // Calling the handler directly with a grant for code 1 drives MainActivity into takePhoto.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pageJavaScriptIsCalledEscapedAndNotWhileOffline() {
        List<String> values = new ArrayList<>();
        WebViewUtils.CallJavascript(webView, "share", "it's", values::add);
        // The argument goes in single quotes with its apostrophe escaped, so "it's" cannot end the
        // string early.
        assertEquals("javascript:share('it\\'s')", shadowOf(webView).getLastEvaluatedJavascript());
        // The string from the evaluation callback reaches the caller's callback unchanged.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertEquals("\"ok\"", values.get(0));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next call is dropped, so the last evaluated script is still
        // the earlier one.
        shadowOf(network).setActiveNetworkInfo(null);
        WebViewUtils.CallJavascript(webView, "refresh");
        assertEquals("javascript:share('it\\'s')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void dataPathBroadcastIsKept() {
        activity.sendBroadcast(new Intent(MainActivity.ACTION_DATA_PATH)
                .putExtra("persistentDataPath", "/storage/emulated/0/Android/data/unity/files"));
        // Broadcasts are delivered through the main looper; idling it runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver keeps the persistentDataPath extra, and AppPerDataPath returns it.
        assertEquals("/storage/emulated/0/Android/data/unity/files", ChangeRecceiver.getInstance().AppPerDataPath());
    }
}
