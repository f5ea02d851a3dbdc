/*
 * Wraps a Source and hands it to one shared factory to build a settings-page request; with the
 * factory fixed to MWriteRequestFactory, write() is the only request produced.
 */
package aaa.aaa.bbb.permission.setting;

import aaa.aaa.bbb.permission.setting.write.MWriteRequestFactory;
import aaa.aaa.bbb.permission.setting.write.WriteRequest;
import aaa.aaa.bbb.permission.source.Source;

/**
 * Setting page.
 *
 */
public class Setting {

    /**
     * Static, so every Setting instance delegates to the same factory object on each write() call.
     */
    private static final SettingRequestFactory SETTING_REQUEST_FACTORY = new MWriteRequestFactory();

    private Source mSource;

    public Setting(Source source) {
        this.mSource = source;
    }

    public WriteRequest write() {
        return SETTING_REQUEST_FACTORY.create(mSource);
    }

    /**
     * Strategy for turning a Source into a WriteRequest.
     */
    public interface SettingRequestFactory {
        WriteRequest create(Source source);
    }

}
