/*
 * Robolectric tests for the ways BitmapUtils saves images. The sources are base64 text, a Bitmap
 * written to the gallery or to the app's files folder, and a URL served by a local HTTP server.
 * Each save is checked through the resolver's recorded inserts, the files written and the latest
 * toast. runAndWait runs a call inside its own thread group, so the threads it starts can be
 * waited for and their uncaught exceptions collected. It then drains the main looper, where the
 * toasts are posted.
 */
package uni.UNI550ECD7.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import uni.UNI550ECD7.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    /**
     * Robolectric's legacy graphics can't decode from a file descriptor, which a phone can: this
     * reads the file through the stream form it has.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class ImageDecoderFromFile extends ShadowImageDecoder {
        /**
         * Hands the descriptor to the stream-based nCreate, reading through an 8192-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source src) {
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    private Activity context;

    @Before
    public void start() {
        context = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4x4 all-black PNG written by the JVM's ImageIO gives real encoded bytes without using
        // Android's encoder.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private List<ShadowContentResolver.InsertStatement> galleryInserts() {
        // Every insert made through this resolver, in order; gallery saves show up here.
        return shadowOf(context.getContentResolver()).getInsertStatements();
    }

    private static File[] jpgs(File dir) {
        return dir.listFiles((d, name) -> name.endsWith(".jpg"));
    }

    /** Runs the call, waits for the threads that it starts, and returns what they threw. */
    private static List<Throwable> runAndWait(Runnable call) throws InterruptedException {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Threads started from inside the group also join it, so this override collects their
        // failures in place of the default handler.
        ThreadGroup group = new ThreadGroup("save") {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                thrown.add(e);
            }
        };
        Thread caller = new Thread(group, call);
        caller.start();
        caller.join();
        // Polls up to 1000 times at 10 ms, about ten seconds in all, for the started threads to
        // end; a thread still running after that just ends the loop.
        for (int i = 0; i < 1000 && group.activeCount() > 0; i++) {
            Thread.sleep(10);
        }
        // Toasts posted from the worker threads wait on the main looper until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return thrown;
    }

    @Test
    public void base64ImageGoesToGalleryAndBadTextFails() throws IOException {
        // base64ToPicture finishes on the test thread, so its insert and toast are visible at once
        // without runAndWait.
        BitmapUtils.base64ToPicture(Base64.encodeToString(png(), Base64.DEFAULT), context);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryInserts().get(0).getUri());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        BitmapUtils.base64ToPicture("not base64!", context);
        // Bad text adds no insert, so the count stays at the one from the first call.
        assertEquals(1, galleryInserts().size());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ImageDecoderFromFile.class)
    public void imageToGalleryWritesJpgAndShowsItsPath() {
        // Set before the call so that external storage reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BitmapUtils.saveImageToGallery(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // The file goes into BarcodeBitmap under the app's external files folder, and the toast
        // text is its full path.
        File[] saved = jpgs(new File(context.getExternalFilesDir(null), "BarcodeBitmap"));
        assertEquals(1, saved.length);
        assertEquals(1, galleryInserts().size());
        assertEquals(saved[0].getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bitmapIsSavedUnderFilesImages() {
        BitmapUtils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), context);
        assertEquals(1, jpgs(new File(context.getFilesDir(), "images")).length);
    }

    @Test
    public void urlImageIsDownloadedIntoGalleryAndBadUrlEndsQuietly() throws Exception {
        byte[] image = png();
        // Port 0 lets the system choose a free port, which getAddress reports back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qr.png", exchange -> {
            // The declared length is the exact byte count, so the client reads the whole PNG.
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(image);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/qr.png";
            // An empty list means that no thread the download started threw.
            assertTrue(runAndWait(() -> BitmapUtils.saveUrlBitMap(url, context)).isEmpty());
        } finally {
            server.stop(0);
        }
        assertEquals(1, galleryInserts().size());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // With an unparsable URL, no thread the call starts throws.
        assertEquals(List.of(), runAndWait(() -> BitmapUtils.saveUrlBitMap("not a url", context)));
    }
}
