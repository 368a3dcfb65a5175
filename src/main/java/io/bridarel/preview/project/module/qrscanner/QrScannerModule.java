/*
 * Holds a single QrScannerObject on a Module subclass, reachable through the public field directly
 * or through its getter and setter.
 */
package io.bridarel.preview.project.module.qrscanner;

import io.bridarel.core.Module;

public class QrScannerModule extends Module {

    public QrScannerObject qrScannerObject;

    public QrScannerObject getQrScannerObject() {
        return qrScannerObject;
    }

    public void setQrScannerObject(QrScannerObject qrScannerObject) {
        this.qrScannerObject = qrScannerObject;
    }
}
