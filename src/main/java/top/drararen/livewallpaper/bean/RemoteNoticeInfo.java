/*
 * Holds one notice read from a single JSON object: a show type, a force type, an auto-tips value,
 * a title and message, a theme colour string, and an integer code and extra string for the
 * buttons. parse copies each key straight into the matching setter. Nothing is validated or
 * interpreted here, so the meaning of each code is left to whoever reads the getters.
 */
package top.drararen.livewallpaper.bean;

import org.json.JSONObject;

public class RemoteNoticeInfo {

    /**
     * Named integer codes; parse stores whatever integers the JSON holds without comparing them to
     * these, and a missing key becomes 0, which none of them equal.
     */
    public static final int ACTION_QQ = 1;
    public static final int ACTION_BROWSER = 2;
    public static final int ACTION_EXIT = 3;
    public static final int ACTION_SHARE = 4;
    public static final int SHOW_TYPE_TOAST = 1;
    public static final int SHOW_TYPE_DIALOG = 2;
    public static final int SHOW_TYPE_CUSTOM_DIALOG = 3;
    public static final int SHOW_TYPE_IOS_DIALOG = 4;
    public static final int SHOW_TYPE_WEB_DIALOG = 5;
    public static final int SHOW_TYPE_HTML_DIALOG = 6;



    /**
     * Returns null only for a null argument. Unlike RemoteBindInfo, strings are read with
     * JSONObject.optString directly, so a missing key gives an empty string, not null. Integers
     * come from optInt and are 0 when missing or not numeric.
     */
    public static RemoteNoticeInfo parse(JSONObject notice) {
        if (notice == null) {
            return null;
        }

        RemoteNoticeInfo info = new RemoteNoticeInfo();
        info.setShowType(notice.optInt("showType"));
        // forceType and autoTips have no named codes in this class; an absent key reads as 0.
        info.setForceType(notice.optInt("forceType"));
        info.setAutoTips(notice.optInt("autoTips"));
        info.setTitle(notice.optString("title"));
        info.setMessage(notice.optString("message"));
        info.setNeutralText(notice.optString("neutralText"));
        info.setNeutralActionType(notice.optInt("neutralActionType"));
        info.setNeutralExt(notice.optString("neutralExt"));
        info.setCancelText(notice.optString("cancelText"));
        info.setCancelActionType(notice.optInt("cancelActionType"));
        info.setCancelExt(notice.optString("cancelExt"));
        info.setPositiveText(notice.optString("positiveText"));
        // The keys actionType and ext carry no button prefix, unlike the neutral and cancel keys,
        // so the JSON must use these exact bare names.
        info.setActionType(notice.optInt("actionType"));
        info.setExt(notice.optString("ext"));
        // Kept as the raw string; no colour format is parsed or checked here.
        info.setThemeColor(notice.optString("themeColor"));
        return info;
    }

    private int showType;//展示类型
    private String title;
    private String message;
    private int forceType;
    private String ext; //拓展参数类型名
    private String cancelText;
    private String positiveText;
    private int actionType;//功能类型参数
    private String neutralText;
    private int neutralActionType;
    private String neutralExt;
    private String cancelExt;
    private int cancelActionType;
    private int autoTips;
    private String themeColor;


    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getForceType() {
        return forceType;
    }

    public void setForceType(int forceType) {
        this.forceType = forceType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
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

    public int getCancelActionType() {
        return cancelActionType;
    }

    public void setCancelActionType(int cancelActionType) {
        this.cancelActionType = cancelActionType;
    }

    public String getNeutralExt() {
        return neutralExt;
    }

    public void setNeutralExt(String neutralExt) {
        this.neutralExt = neutralExt;
    }

    public String getCancelExt() {
        return cancelExt;
    }

    public void setCancelExt(String cancelExt) {
        this.cancelExt = cancelExt;
    }

    public int getAutoTips() {
        return autoTips;
    }

    public void setAutoTips(int autoTips) {
        this.autoTips = autoTips;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
