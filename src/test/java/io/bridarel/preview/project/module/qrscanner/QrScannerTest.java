/*
 * Tests the QR scanner module of project 18. Before each test the device is given a camera, and
 * _openQrScanner gives the user a profile and opens the module from the drawer. The own-code test
 * decodes the shown QR bitmap with ZXing and reads it as JSON. The scanning test hands text to the
 * reader view's listener through reflection and checks the scanned list, the link intent and the
 * contact row, then reloads stored memory to see that the list was kept.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.bridarel.AppTestCase;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.booking.BookingTest;
import io.bridarel.util.MyMemory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QrScannerTest extends AppTestCase {

    @Before
    public void theDeviceHasACamera() {
        // Robolectric's package manager reports no camera unless told, so the feature is set
        // before each test opens the module.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** A user with a profile opens the QR module from the drawer; its frames have loaded. */
    private static ProjectActivity _openQrScanner(String name, String email) {
        ProjectActivity activity = openProject(18);
        // The profile is given after the project opens but before the module, so the own code is
        // built from these details.
        BookingTest.giveProfile(name, email);
        BookingTest.openModule(activity, "QR Codes");
        // Waits for both the own-code image and the reader view, because callers use each of them
        // as soon as this returns.
        idleUntil(() -> activity.findViewById(R.id.iv_code) != null && activity.findViewById(R.id.qrrv_main) != null);
        return activity;
    }

    /** The camera's part: the reader hands what it decoded to the fragment's listener. */
    private static void _scan(ProjectActivity activity, String text) throws Exception {
        // The reader's listener field is private, so reflection fetches the one the fragment set
        // and calls it as a real decode would.
        Field field = QRCodeReaderView.class.getDeclaredField("mOnQRCodeReadListener");
        field.setAccessible(true);
        ((QRCodeReaderView.OnQRCodeReadListener) field.get(activity.findViewById(R.id.qrrv_main))).onQRCodeRead(text, null);
        // Idling the main looper runs whatever the listener posted, such as the list update,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list at a position, scrolled into view (the camera leaves little room). */
    private static View _row(RecyclerView list, int position) {
        // The adapter may still be filling, so the position must exist before scrolling to it.
        idleUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // The scroll takes effect on layout, so the view holder appears only after the looper
        // idles.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theOwnCodeHoldsTheChosenProfileDetails() throws Exception {
        ProjectActivity activity = _openQrScanner("Dana Coder", "dana@example.org");
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("code", "link_scanner", "My code", "Let others scan it to get your contact details.")));

        // The code's pixels are copied row by row, with the stride equal to the width, into the
        // array ZXing's luminance source takes.
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns luminance into black and white and QRCodeReader decodes it; it
        // throws if no code can be read.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        JSONObject details = new JSONObject(text);
        // Exactly two keys: the code holds only the name and the email.
        assertEquals(2, details.length());
        assertEquals("Dana Coder", details.getString("Name"));
        assertEquals("dana@example.org", details.getString("Email"));
    }

    @Test
    public void scannedCodesAreListedAndAScannedLinkOpens() throws Exception {
        ProjectActivity activity = _openQrScanner("Eli Scanner", "eli@example.org");
        ((ViewPager) activity.findViewById(R.id.nsvp_main)).setCurrentItem(1);
        RecyclerView scanned = activity.findViewById(R.id.rv_qr_scanned_items);
        // The stored list may already hold items from earlier tests in this JVM, so positions and
        // counts are taken relative to its size.
        int before = MyMemory.getQrScannerScannedItems().size();

        _scan(activity, "https://example.org/talk");
        // Within five seconds of a read, the reader's further reads are ignored
        _scan(activity, "https://example.org/ignored");
        // The new row sits at index before, right after the earlier items, and shows only the
        // first scanned text.
        assertEquals(Arrays.asList("https://example.org/talk"), visibleTexts(_row(scanned, before)));
        assertEquals(before + 1, scanned.getAdapter().getItemCount());

        _row(scanned, before).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/talk", intent.getDataString());

        // Another user's code is a contact: its details, not a link
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The five seconds that just passed end the quiet period, so this read is accepted as the
        // next row.
        _scan(activity, "{\"Name\":\"Dana Coder\",\"Email\":\"dana@example.org\"}");
        View contact = _row(scanned, before + 1);
        // The pattern accepts either order of the two detail lines.
        assertTrue(visibleTexts(contact).get(0).matches("(Name: Dana Coder\nEmail: dana@example.org|Email: dana@example.org\nName: Dana Coder)"));
        // A contact row gets no click listener, unlike a link row.
        assertTrue(!contact.hasOnClickListeners());

        // The list is kept: read back from the stored preferences, the module shows it again
        MyMemory.init();
        // Reopening the module builds a fresh fragment that reads the reloaded list.
        BookingTest.openModule(activity, "QR Codes");
        idleUntil(() -> activity.findViewById(R.id.rv_qr_scanned_items) != null);
        ((ViewPager) activity.findViewById(R.id.nsvp_main)).setCurrentItem(1);
        RecyclerView again = activity.findViewById(R.id.rv_qr_scanned_items);
        assertEquals(Arrays.asList("https://example.org/talk"), visibleTexts(_row(again, before)));
        // Two rows more than at the start, the link and the contact; the ignored read left no row.
        assertEquals(before + 2, again.getAdapter().getItemCount());
    }

    @Test
    public void aScannerThatComesAfterTheUserLeftIsDropped() {
        // Project 21 with the getQrScanner answer held back; after leaving, the title must stay
        // Welcome.
        ProjectActivity activity = leaveTheModuleBeforeItsAnswer(21, "modules/qrScanner/getQrScanner", 0);
        assertEquals("Welcome", activity.getSupportActionBar().getTitle());
    }
}
