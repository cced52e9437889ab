/*
 * Robolectric tests that show KonwLeageDialog over a MainActivity and check its views and two
 * buttons. The @Before step fills the dialog's content and registers a listener that records each
 * confirmed message. It then shows the dialog, so every test starts from a visible dialog with
 * nothing confirmed yet.
 */
package uni.UNI550ECD7.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import uni.UNI550ECD7.MainActivity;
import uni.UNI550ECD7.R;

@RunWith(RobolectricTestRunner.class)
public class KonwLeageDialogTest {

    private KonwLeageDialog dialog;
    private final List<String> confirmed = new ArrayList<>();

    @Before
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = new KonwLeageDialog(activity);
        // As the first test checks, the price "12" is shown with a suffix, the count "8" after a
        // prefix and the name inside a sentence.
        dialog.InitContent("分数的意义", "12", "8", "小明");
        dialog.setMyOnclickListener("share-42", confirmed::add);
        dialog.show();
    }

    private String text(int id) {
        // The cast is unchecked, so an id that is not a TextView fails the test with a
        // ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsContentAndConfirmHandsOnTheMessage() {
        assertEquals("分数的意义", text(R.id.bookName));
        assertEquals("12课币", text(R.id.txt_Price));
        assertEquals("练习题 8", text(R.id.bookKnowTopics));
        assertEquals("小明给你分享了知识点", text(R.id.txt_userName));

        dialog.findViewById(R.id.button_confirm).performClick();
        assertEquals(List.of("share-42"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelImageClosesWithoutConfirming() {
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.imagebutton_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed.isEmpty());
    }
}
