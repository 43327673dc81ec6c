/*
 * JUnit tests for RemoteNoticeInfo.parse, which maps a flat JSON object onto a notice's display
 * settings, button texts, action types and extra values.
 */
package top.drararen.livewallpaper.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class RemoteNoticeInfoTest {

    @Test
    public void readsEveryField() throws Exception {
        // Each key carries a distinct value, so a field read from the wrong key would fail its
        // assertion.
        RemoteNoticeInfo info = RemoteNoticeInfo.parse(new JSONObject("{\"showType\":2,\"forceType\":1,"
                + "\"autoTips\":1,\"title\":\"t\",\"message\":\"m\",\"neutralText\":\"n\",\"neutralActionType\":3,"
                + "\"neutralExt\":\"ne\",\"cancelText\":\"c\",\"cancelActionType\":4,\"cancelExt\":\"ce\","
                + "\"positiveText\":\"p\",\"actionType\":2,\"ext\":\"https://example.com\",\"themeColor\":\"#ff0000\"}"));

        // The asserts fix SHOW_TYPE_DIALOG at 2 and ACTION_BROWSER at 2, and the ext paired with
        // the browser action here is a URL.
        assertEquals(RemoteNoticeInfo.SHOW_TYPE_DIALOG, info.getShowType());
        assertEquals(1, info.getForceType());
        assertEquals(1, info.getAutoTips());
        assertEquals("t", info.getTitle());
        assertEquals("m", info.getMessage());
        assertEquals("n", info.getNeutralText());
        assertEquals(3, info.getNeutralActionType());
        assertEquals("ne", info.getNeutralExt());
        assertEquals("c", info.getCancelText());
        assertEquals(4, info.getCancelActionType());
        assertEquals("ce", info.getCancelExt());
        assertEquals("p", info.getPositiveText());
        assertEquals(RemoteNoticeInfo.ACTION_BROWSER, info.getActionType());
        assertEquals("https://example.com", info.getExt());
        assertEquals("#ff0000", info.getThemeColor());
    }

    @Test
    public void absentFieldsReadAsEmptyAndZeroAndNullGivesNull() throws Exception {
        // With an empty object, absent strings come back as empty strings and absent ints as 0.
        RemoteNoticeInfo info = RemoteNoticeInfo.parse(new JSONObject());
        assertEquals("", info.getTitle());
        assertEquals("", info.getThemeColor());
        assertEquals(0, info.getShowType());
        assertEquals(0, info.getActionType());
        // Only a null argument gives null; an empty object still gives an instance.
        assertNull(RemoteNoticeInfo.parse(null));
    }
}
