/*
 * Handles two kinds of WebView browser events for MainActivity: full-screen custom views such as
 * video, and file-chooser requests. Showing a custom view wraps it in a black holder that absorbs
 * touches, adds the holder to the window's decor view, hides the status bar and switches to sensor
 * landscape. Hiding reverses these steps, switches to portrait and notifies the WebView through
 * the saved callback. customView, fullscreenContainer and customViewCallback carry that state
 * between the two calls. The file-chooser hooks store the upload callback on the activity, then
 * call takePhoto when MainActivity.Flag is set and openPic otherwise.
 */
package uni.UNI550ECD7.WebViewAbout;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import uni.UNI550ECD7.MainActivity;
import uni.UNI550ECD7.Util.Debug;
import uni.UNI550ECD7.Util.PhotoUtils;

public class MyChromeWebClient extends WebChromeClient {
    MainActivity myActivity;
    WebView myWebview;
    Context mycontext;

    /**
     * Only this constructor fills myActivity, which the overrides below read.
     */
    public MyChromeWebClient(Context context, MainActivity activity, WebView webView) {
        mycontext = context;
        myActivity = activity;
        myWebview = webView;
    }



    @Override
    public View getVideoLoadingProgressView() {
        // An empty full-size frame serves as the view shown while video is loading.
        FrameLayout frameLayout = new FrameLayout(myActivity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) // video will play, this function will be called
    {
        // Failures while entering full screen are printed and not passed back to the WebView.
        try {
            showCustomView(view, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHideCustomView() // video will end, this function will be called
    {
        hideCustomView();
    }

    /**
     * These three fields are set together in showCustomView and cleared in hideCustomView, and a
     * non-null customView marks full-screen mode.
     */
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public View customView;

    /**
     * Leaves myActivity, mycontext and myWebview null.
     */
    public MyChromeWebClient() {
        super();
    }

    private void showCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view is shown at a time: a second request is dismissed at once
            // through its own callback, and the first stays in place.
            callback.onCustomViewHidden();
            return;
        }
        setStatusBarVisibility(false);

        try {
            // The orientation change is skipped on API level 26 (Build.VERSION_CODES.O) only, and
            // any exception from it is printed so the view is still shown.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The decor view is cast to FrameLayout so the holder can be layered over the whole window
        // with full-size params.
        FrameLayout decor = (FrameLayout) myActivity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(myActivity);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);

        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                myActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout decor = (FrameLayout) myActivity.getWindow().getDecorView();  //获得根View，即DecorView
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // customViewCallback is non-null here because it is always set alongside customView.
        // Calling it after the removal tells the WebView the view is gone.
        customViewCallback.onCustomViewHidden();
        myWebview.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with the mask FLAG_FULLSCREEN changes only that bit: passing FLAG_FULLSCREEN
        // sets it and passing 0 clears it, and other window flags are left alone.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        myActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A black backdrop whose onTouchEvent returns true, so touches that reach it are consumed
     * instead of passing to views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Older-WebView hook: each overload stores the single-Uri callback on the activity before
     * choosing camera or gallery, so the activity holds it after this returns.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        myActivity.mUploadMessage = uploadMsg;
        if (MainActivity.Flag == true) {

            myActivity.takePhoto();
        } else {

            myActivity.openPic();

        }

    }


    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        myActivity.mUploadMessage = uploadMsg;
        if (MainActivity.Flag == true) {
            myActivity.takePhoto();
        } else {
            myActivity.openPic();

        }

    }


    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        myActivity.mUploadMessage = uploadMsg;
        if (MainActivity.Flag == true) {
            myActivity.takePhoto();
        } else {
            myActivity.openPic();
        }

    }


    // For Android 5.0+
    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        Debug.d("demo", "fileChooserParams" + fileChooserParams);

        // The multi-Uri callback is stored on the activity before any branch runs, so it is kept
        // even when the method returns false.
        myActivity.mUploadCallbackAboveL = filePathCallback;
        if (MainActivity.Flag) {
            // When the camera branch finds PhotoUtils.isCameraCanUse false, it requests the CAMERA
            // permission with request code 1 on API 23 and later. It then shows a toast and
            // returns false, telling the WebView this request will not invoke the callback.
            if (PhotoUtils.isCameraCanUse() == false) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(myActivity, new String[]{Manifest.permission.CAMERA}, 1);
                }
                Toast.makeText(mycontext, "请检测权限是否开启", Toast.LENGTH_SHORT).show();
                return false;
            }
            myActivity.takePhoto();
        } else {
            myActivity.openPic();
        }

        // Returning true tells the WebView the callback will be invoked later with the chosen
        // files.
        return true;
    }

}
