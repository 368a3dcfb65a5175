/*
 * Supplies the QR scanner pager with one page per configured frame, building every page fragment
 * up front from QrScannerModel.getFrames and keeping them in a list. getItem, getCount and
 * getPageTitle read from two lists filled in step, so position i refers to the same frame in both.
 */
package io.bridarel.preview.project.module.qrscanner;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.bridarel.preview.project.ProjectActivity;

import java.util.ArrayList;

public class QrScannerFragmentAdapter extends FragmentStatePagerAdapter {

    QrScannerModule qrScannerModule;
    ArrayList<QrScannerItem> qrScannerItems = new ArrayList<QrScannerItem>();
    ArrayList<QrScannerItemFragment> qrScannerItemFragments = new ArrayList<QrScannerItemFragment>();

    ProjectActivity projectActivity;

    public QrScannerFragmentAdapter(FragmentManager fm, ProjectActivity projectActivity, QrScannerModule qrScannerModule) {
        super(fm);

        this.qrScannerModule = qrScannerModule;
        this.projectActivity = projectActivity;

        for (String frameString : QrScannerModel.getFrames(qrScannerModule.getQrScannerObject()))
        {
            QrScannerItem qrScannerItem = new QrScannerItem();
            // Frame id and name are the same string, so a tab's title is the raw frame id, for
            // example link_scanner.
            qrScannerItem.setFrameId(frameString);
            qrScannerItem.setName(frameString);

            qrScannerItems.add(qrScannerItem);

            qrScannerItemFragments.add(QrScannerModel.getQrScannerItemFragment(qrScannerItem, qrScannerModule));
        }
    }

    @Override
    public QrScannerItemFragment getItem(int i) {
        return qrScannerItemFragments.get(i);
    }

    @Override
    public int getCount() {
        return qrScannerItemFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return qrScannerItems.get(position).getName();
    }
}
