/*
 * The factory Setting uses: each call makes a WriteRequest for the given Source.
 */
package aaa.aaa.bbb.permission.setting.write;

import aaa.aaa.bbb.permission.setting.Setting;
import aaa.aaa.bbb.permission.source.Source;

public class MWriteRequestFactory implements Setting.SettingRequestFactory {

    @Override
    public WriteRequest create(Source source) {
        return new WriteRequest(source);
    }
}
