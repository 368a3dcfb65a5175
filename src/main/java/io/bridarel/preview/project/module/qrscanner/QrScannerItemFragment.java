/*
 * Serves as the shared base for the pages of the QR scanner pager. onCreate rebuilds the page's
 * item and module from the JSON strings that a subclass's newInstance placed in the arguments, so
 * both are ready before onCreateView uses them.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import io.bridarel.preview.project.module.ModuleFragment;

public abstract class QrScannerItemFragment extends ModuleFragment {

    public QrScannerItem qrScannerItem;
    public QrScannerModule qrScannerModule;

    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String qrScannerItemString = getArguments().getString("qrScannerItemString");
        String qrScannerModuleString = getArguments().getString("qrScannerModuleString");

        Gson g = new Gson();

        qrScannerItem = g.fromJson(qrScannerItemString, QrScannerItem.class);
        qrScannerModule = g.fromJson(qrScannerModuleString, QrScannerModule.class);
    }
}
