/*
 * Turns a JSON object holding a "data" array into a list of RemoteBindItem records, one for each
 * object element. Each record carries a package name, a type code, an action code, and the title,
 * message, text, integer code and extra string for a dialog's positive, neutral and cancel
 * buttons. parse is the only builder shown; it walks the array in order and appends to the
 * instance's own list. String fields go through optString, so an absent key or a JSON null becomes
 * Java null, while integer fields default to 0.
 */
package top.drararen.livewallpaper.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteBindInfo {
    /**
     * Named integer codes; parse stores whatever integers the JSON holds without comparing them to
     * these, so an unknown code is kept as is, and so is the 0 from a missing key, which none of
     * them equal.
     */
    public static final int ACTION_TYPE_EXIT = 1;
    public static final int ACTION_TYPE_TOAST = 2;
    public static final int ACTION_TYPE_DIALOG = 3;
    public static final int ACTION_TYPE_NOT = 4;

    public static final int TYPE_INSTALL = 1; //安装了这个应用
    public static final int TYPE_NOT_INSTALL = 2; //    没有安装这个应用

    /**
     * Returns null only for a null argument; a missing "data" key, or one that is not an array,
     * gives an info whose list is empty, not null.
     */
    public static RemoteBindInfo parse(JSONObject value) {
        if (value == null) {
            return null;
        }
        RemoteBindInfo bindInfo = new RemoteBindInfo();
        JSONArray dataArray = value.optJSONArray("data");
        // The null check sits in the loop condition, so a missing array makes the loop run zero
        // times instead of failing.
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject jsonObject = dataArray.optJSONObject(i);
            // Elements that are not objects are skipped, so the list can be shorter than the
            // array; for example, [{...}, 5, {...}] yields two items in their original order.
            if (jsonObject == null)
                continue;
            RemoteBindItem bindItem = new RemoteBindItem();
            bindItem.setPackageName(optString(jsonObject, "packageName"));
            // optInt yields 0 when the key is absent or its value is not numeric, so a missing
            // type reads as 0.
            bindItem.setType(jsonObject.optInt("type"));
            bindItem.setActionType(jsonObject.optInt("actionType"));
            bindItem.setMessage(optString(jsonObject, "message"));
            bindItem.setTitle(optString(jsonObject, "title"));
            bindItem.setPositiveText(optString(jsonObject, "positiveText"));
            // This JSON key is positiveType, while the neutral and cancel pairs use keys ending in
            // ActionType; each key here must match the incoming JSON exactly or the field silently
            // falls back to 0 or null.
            bindItem.setPositiveType(jsonObject.optInt("positiveType"));
            bindItem.setPositiveExt(optString(jsonObject, "positiveExt"));
            bindItem.setCancelText(optString(jsonObject, "cancelText"));
            bindItem.setCancelActionType(jsonObject.optInt("cancelActionType"));
            bindItem.setCancelExt(optString(jsonObject, "cancelExt"));
            bindItem.setNeutralText(optString(jsonObject, "neutralText"));
            bindItem.setNeutralActionType(jsonObject.optInt("neutralActionType"));
            bindItem.setNeutralExt(optString(jsonObject, "neutralExt"));
            // Appends to the list this instance owns, so items keep their array order.
            bindInfo.getData().add(bindItem);
        }
        return bindInfo;
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, and either case gives
     * Java null; any other value goes through optString, which turns non-strings into text, so a
     * number 5 becomes "5".
     */
    private static String optString(JSONObject object, String key) {
        if (object.isNull(key)) {
            return null;
        }
        return object.optString(key);
    }

    /**
     * Starts as an empty list, so parse can append at once and getData returns null only if
     * setData was given null.
     */
    private List<RemoteBindItem> data = new ArrayList<>();

    public List<RemoteBindItem> getData() {
        return data;
    }

    public void setData(List<RemoteBindItem> data) {
        // Stores the given list itself, so later changes the caller makes to that list show
        // through here.
        this.data = data;
    }

    /**
     * Plain holder for one element of the data array; fields are written only by parse or by
     * callers through the setters, with no checks on any value.
     */
    public static class RemoteBindItem {
        private String packageName;
        private int type;
        private int actionType;
        private String message;
        private String title;

        //确定
        private String positiveText;
        private int positiveType;
        private String positiveExt;

        //中立
        private String neutralText;
        private int neutralActionType;
        private String neutralExt;

        //取消
        private String cancelText;
        private int cancelActionType;
        private String cancelExt;


        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPositiveText() {
            return positiveText;
        }

        public void setPositiveText(String positiveText) {
            this.positiveText = positiveText;
        }

        public int getPositiveType() {
            return positiveType;
        }

        public void setPositiveType(int positiveType) {
            this.positiveType = positiveType;
        }

        public String getPositiveExt() {
            return positiveExt;
        }

        public void setPositiveExt(String positiveExt) {
            this.positiveExt = positiveExt;
        }

        public String getNeutralText() {
            return neutralText;
        }

        public void setNeutralText(String neutralText) {
            this.neutralText = neutralText;
        }

        public int getNeutralActionType() {
            return neutralActionType;
        }

        public void setNeutralActionType(int neutralActionType) {
            this.neutralActionType = neutralActionType;
        }

        public String getNeutralExt() {
            return neutralExt;
        }

        public void setNeutralExt(String neutralExt) {
            this.neutralExt = neutralExt;
        }

        public String getCancelText() {
            return cancelText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public int getCancelActionType() {
            return cancelActionType;
        }

        public void setCancelActionType(int cancelActionType) {
            this.cancelActionType = cancelActionType;
        }

        public String getCancelExt() {
            return cancelExt;
        }

        public void setCancelExt(String cancelExt) {
            this.cancelExt = cancelExt;
        }
    }

}
