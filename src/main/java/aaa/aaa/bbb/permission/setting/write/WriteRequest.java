/*
 * Request for the "modify system settings" page: start() opens that page for this app through
 * the Source.
 */
package aaa.aaa.bbb.permission.setting.write;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import aaa.aaa.bbb.permission.source.Source;

public class WriteRequest {

    private final Source mSource;

    public WriteRequest(Source source) {
        mSource = source;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + mSource.getContext().getPackageName()));
        mSource.startActivity(intent);
    }
}
