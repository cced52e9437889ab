/*
 * Hosts the app in one WebView and answers the page's file inputs with native pickers. onCreate
 * builds the WebView and hands it to MyChromeWebClient together with this activity. It then
 * initialises WebViewUtils and registers the shared ChangeRecceiver for the data-path broadcast
 * before loading the home URL, and onDestroy unregisters that same instance. openPic and takePhoto
 * start a picker for a result. onActivityResult turns the outcome into a Uri, hands it to
 * whichever pending upload callback is set and clears each after use, while a granted request with
 * code 1 leads back into takePhoto.
 */
package uni.UNI550ECD7;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import uni.UNI550ECD7.Util.ChangeRecceiver;
import uni.UNI550ECD7.Util.WebViewUtils;
import uni.UNI550ECD7.WebViewAbout.MyChromeWebClient;

/**
 * The app's start: a WebView on the home page, with the native pieces joined to it.
 */
public class MainActivity extends Activity {

    /** The broadcast that the Unity part sends with its persistentDataPath. */
    public static final String ACTION_DATA_PATH = "uni.UNI550ECD7.DATA_PATH";

    /**
     * Request codes that onActivityResult tells apart; only REQUEST_PHOTO changes where the Uri
     * comes from.
     */
    private static final int REQUEST_PIC = 2;
    private static final int REQUEST_PHOTO = 3;

    /** The page's file input takes a photo when true, a picture from the gallery when false. */
    public static boolean Flag;
    /**
     * Pending file-chooser callbacks, public so another class can set them; onActivityResult
     * answers and nulls whichever is set, so each one gets one reply.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The content Uri that takePhoto gave the camera; the camera's result carries no data, so
     * onActivityResult reads the photo's location from here.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MyChromeWebClient(this, this, webView));
        WebViewUtils.init(this);
        // RECEIVER_EXPORTED lets the broadcast arrive from outside the app, and using the
        // singleton lets onDestroy unregister the very same object.
        ContextCompat.registerReceiver(this, ChangeRecceiver.getInstance(),
                new IntentFilter(ACTION_DATA_PATH), ContextCompat.RECEIVER_EXPORTED);
        webView.loadUrl(getString(R.string.home_url));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(ChangeRecceiver.getInstance());
        super.onDestroy();
    }

    public void openPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PIC);
    }

    public void takePhoto() {
        // The name comes from the current time, so each photo gets a new file in the cache folder,
        // and the camera gets a content Uri under the package's fileprovider authority.
        File photo = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK) {
            uri = requestCode == REQUEST_PHOTO ? photoUri : data == null ? null : data.getData();
        }
        if (mUploadCallbackAboveL != null) {
            // When nothing was chosen the callback gets null, not an empty array.
            mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the CAMERA request of MyChromeWebClient.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }
}
