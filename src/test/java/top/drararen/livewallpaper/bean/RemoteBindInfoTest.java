/*
 * JUnit tests for RemoteBindInfo.parse, which turns a JSON object holding a data array into a list
 * of RemoteBindItem objects. They check that every field of an item is copied and that array
 * elements which are not objects are skipped. They also check that null input gives null and that
 * a data value which is not an array gives an empty list.
 */
package top.drararen.livewallpaper.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class RemoteBindInfoTest {

    @Test
    public void readsEveryFieldOfEachObjectInData() throws Exception {
        // The array holds one full item, the number 5, and an object with only a null packageName.
        // The number is dropped, so two items come out.
        JSONObject json = new JSONObject("{\"data\":[{\"packageName\":\"com.example.a\",\"type\":1,"
                + "\"actionType\":3,\"message\":\"m\",\"title\":\"t\",\"positiveText\":\"ok\","
                + "\"positiveType\":2,\"positiveExt\":\"pe\",\"cancelText\":\"no\",\"cancelActionType\":1,"
                + "\"cancelExt\":\"ce\",\"neutralText\":\"later\",\"neutralActionType\":4,\"neutralExt\":\"ne\"},"
                + "5,{\"packageName\":null}]}");
        RemoteBindInfo info = RemoteBindInfo.parse(json);

        assertEquals(2, info.getData().size());
        RemoteBindInfo.RemoteBindItem item = info.getData().get(0);
        assertEquals("com.example.a", item.getPackageName());
        // The asserts fix TYPE_INSTALL at 1 and ACTION_TYPE_DIALOG at 3, the values given in the
        // JSON.
        assertEquals(RemoteBindInfo.TYPE_INSTALL, item.getType());
        assertEquals(RemoteBindInfo.ACTION_TYPE_DIALOG, item.getActionType());
        assertEquals("m", item.getMessage());
        assertEquals("t", item.getTitle());
        assertEquals("ok", item.getPositiveText());
        assertEquals(2, item.getPositiveType());
        assertEquals("pe", item.getPositiveExt());
        assertEquals("no", item.getCancelText());
        assertEquals(1, item.getCancelActionType());
        assertEquals("ce", item.getCancelExt());
        assertEquals("later", item.getNeutralText());
        assertEquals(4, item.getNeutralActionType());
        assertEquals("ne", item.getNeutralExt());

        // A JSON null and absent fields read as null strings and 0 ints. RemoteNoticeInfo differs:
        // its absent strings read as empty.
        RemoteBindInfo.RemoteBindItem empty = info.getData().get(1);
        assertNull(empty.getPackageName());
        assertNull(empty.getTitle());
        assertEquals(0, empty.getType());
    }

    @Test
    public void nullGivesNullAndNoDataGivesAnEmptyList() throws Exception {
        assertNull(RemoteBindInfo.parse(null));
        // A data value that is a string, not an array, gives an empty list rather than null.
        assertTrue(RemoteBindInfo.parse(new JSONObject("{\"data\":\"none\"}")).getData().isEmpty());
    }
}
