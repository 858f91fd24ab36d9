/*
 * Plain holder for an interactive video reply, built by InteractiveVideoResponseDeserializer
 * through GsonHelper. Each of its fourteen fields is a String with a matching getter and setter.
 * The only derived value is the chat-room flag, which is recomputed from chatRoom on every call
 * rather than stored.
 */
package cn.pritanor.android.retrofit.response;

public class InteractiveVideoResponse {
    private String is881;
    private String bgImage;
    private String bgTheme;
    private String eventName;
    /**
     * Stored as text; isCharRoomDisable compares it with "0" instead of parsing a number, so "00"
     * or " 0" do not count as disabled.
     */
    private String chatRoom;
    private String chatRoomUrl;
    private String version;
    private String postID;
    private String bgColor;
    private String type;
    private String videoUrl;
    private String adKey;
    private String channelKey;
    private String adUrl;

    public String getAdKey() {
        return adKey;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getBgTheme() {
        return bgTheme;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChatRoom() {
        return chatRoom;
    }

    public String getChatRoomUrl() {
        return chatRoomUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public String getIs881() {
        return is881;
    }

    public String getPostID() {
        return postID;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * True only when chatRoom is exactly "0"; null, empty or any other value yields false, and
     * calling equals on the literal keeps a null chatRoom from throwing.
     */
    public boolean isCharRoomDisable() {
        return "0".equals(getChatRoom());
    }

    /**
     * Setters store values as given with no checks, so null or blank strings pass straight through
     * to the getters.
     */
    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setBgTheme(String bgTheme) {
        this.bgTheme = bgTheme;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    /**
     * A later change here alters what isCharRoomDisable returns on its next call.
     */
    public void setChatRoom(String chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setChatRoomUrl(String chatRoomUrl) {
        this.chatRoomUrl = chatRoomUrl;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setIs881(String is881) {
        this.is881 = is881;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
