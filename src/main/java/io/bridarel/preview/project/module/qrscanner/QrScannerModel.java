/*
 * Holds the static helpers behind the QR scanner module. They parse the frames setting into tab
 * ids, choose the page fragment for each id, and build and store scan results in MyMemory. The
 * pager screen and its adapter call these helpers, and the link scanner page reads and appends
 * scans only through them.
 */
package io.bridarel.preview.project.module.qrscanner;

import io.bridarel.util.MyMemory;

import java.util.ArrayList;
import java.util.Date;

public class QrScannerModel {

    public final static String FRAME_CODE = "code";
    public final static String FRAME_LINK_SCANNER = "link_scanner";

    /**
     * The "frames" setting is a comma-separated list, for example "code,link_scanner" gives two
     * tabs; spaces around each item are dropped.
     */
    public static String[] getFrames(QrScannerObject qrScannerObject)
    {
        String framesString = (String) qrScannerObject.getConfigValues().get("frames");

        // String.split drops trailing empty strings, so "code," yields just one frame.
        return framesString.trim().split("\\s*,\\s*");
    }

    public static QrScannerItemFragment getQrScannerItemFragment(QrScannerItem qrScannerItem, QrScannerModule qrScannerModule)
    {
        // Ids are compared with equals, so case and spelling must match exactly; any other id, for
        // example Code, gives null.
        if (qrScannerItem.getFrameId().equals(FRAME_LINK_SCANNER))
        {
            QrScannerLinkScannerItemFragment qrScannerLinkScannerItemFragment = QrScannerLinkScannerItemFragment.newInstance(qrScannerItem, qrScannerModule);
            return qrScannerLinkScannerItemFragment;
        }
        else if (qrScannerItem.getFrameId().equals(FRAME_CODE))
        {
            QrCodeScannerItemFragment qrCodeScannerItemFragment = QrCodeScannerItemFragment.newInstance(qrScannerItem, qrScannerModule);
            return qrCodeScannerItemFragment;
        }
        return null;
    }

    public static QrScannerScannedItem createQrScannerScannedItem(String text)
    {
        QrScannerScannedItem qrScannerScannedItem = new QrScannerScannedItem();
        qrScannerScannedItem.setText(text);
        qrScannerScannedItem.setTimestamp(new Date());
        return qrScannerScannedItem;
    }

    public static void addScannedItem(QrScannerScannedItem qrScannerScannedItem)
    {
        ArrayList<QrScannerScannedItem> scannedItems = getScannedItems();
        scannedItems.add(qrScannerScannedItem);
        // The list, with the new item at its end, is written back, so MyMemory holds it whatever
        // getQrScannerScannedItems returned.
        MyMemory.setQrScannerScannedItems(scannedItems);
    }

    public static ArrayList<QrScannerScannedItem> getScannedItems()
    {
        return MyMemory.getQrScannerScannedItems();
    }
}
