/*
 * Saves bitmaps as JPEG files and inserts images into the device's media store, reporting results
 * with toasts. saveImageToGallery writes a file into an app-specific external folder first and
 * then inserts that file. saveBitmap writes only to internal storage, with the folder prepared by
 * fileIsExist. base64ToPicture and saveUrlBitMap decode a Base64 string or a downloaded stream and
 * insert the bitmap directly. saveUrlBitMap does its network and media work on a new thread and
 * posts its toast back to the main looper, while the other methods run on the caller's thread.
 */
package uni.UNI550ECD7.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {

    // bitmap 保存到本地图库
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        // Stops before any file is written when external storage is not in the mounted state, and
        // the toast is the only sign of this to the caller.
        if (!sdCardExist) {
            Toast.makeText(context, "请至权限中心打开应用权限", Toast.LENGTH_SHORT).show();
            return;
        }

        // The folder sits under the app's own external files directory, and mkdir creates only
        // this last path level.
        File appDir = new File(context.getExternalFilesDir(null).getPath() + "/BarcodeBitmap");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds plus .jpg, so a time of 1234 gives
        // 1234.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        Debug.e("demo+appDir", appDir.toString());
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting, and try-with-resources closes the stream
            // when the block exits.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns before the media-store insert, so nothing is added to the
            // gallery and no toast is shown.
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // The file is copied into the media store with fileName as its title. A
            // FileNotFoundException is only printed, and the method still shows the path toast and
            // broadcasts the scan.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                    fileName, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Toast.makeText(context, file.getPath(), Toast.LENGTH_LONG).show();
        // The scan broadcast carries the saved file's own URI, so the scanner is pointed at that
        // exact path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }

    public static void base64ToPicture(String base64Pic, Context context) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(base64Pic, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A decode failure leaves bitmap null and ends in the failure toast. This covers malformed
        // Base64, which throws and is caught, and bytes BitmapFactory cannot parse, which make
        // decodeByteArray return null.
        if (bitmap == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();

        } else {
            try {
                // insertImage returns the new content URI as a string, or null when the insert
                // fails, and that result picks the toast text.
                String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                Toast.makeText(context, saved != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/namecard/")));
        }
    }

    public static void saveBitmap(Bitmap bitmap, Context context) {
        String fileName = System.currentTimeMillis() + ".jpg";
        Debug.d("Save Bitmap", "Ready to save picture");

        // The target is an images folder under internal app storage. fileIsExist creates it when
        // missing, so the save is skipped only when that creation fails.
        String TargetPath = context.getFilesDir() + "/images/";

        Debug.d("Save Bitmap", "Save Path=" + TargetPath);
        // 判断路径是否存在
        if (!fileIsExist(TargetPath)) {
            Debug.d("Save Bitmap", "TargetPath isn't exist");
        } else {
            File file = new File(TargetPath, fileName);

            try (FileOutputStream fos = new FileOutputStream(file)) {

                // Quality 80 here, lower than the 100 used by saveImageToGallery, trades some
                // detail for a smaller file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

                fos.flush();

                Debug.d("Save Bitmap", "The picture is save to your phone!");

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true when the path already exists or when mkdirs has just created it together with
     * any missing parents, and false otherwise.
     */
    static boolean fileIsExist(String strFile) {
        File f = new File(strFile);
        if (f.exists()) {
            return true;
        } else {
            return f.mkdirs();
        }
    }

    public static void saveUrlBitMap(final String url, final Context context) {
        // Each call starts its own thread so the connection and download stay off the caller's
        // thread.
        new Thread(new Runnable() {
            Bitmap bitmap = null;

            @Override
            public void run() {
                URL aURL = null;
                try {
                    aURL = new URL(url);
                } catch (MalformedURLException e) {
                    // A malformed URL ends the call quietly.
                    e.printStackTrace();
                    return;
                }
                // An IOException from opening, connecting or reading is printed and ends the
                // thread without any toast.
                try {

                    HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, and in that case
                    // nothing is inserted, no toast appears and no scan is broadcast.
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        try {

                            final String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                            // The toast is shown from the main thread: this worker has no Looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, saved != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file:///sdcard/namecard/")));

                    }
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
