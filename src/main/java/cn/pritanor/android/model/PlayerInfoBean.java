/*
 * Gson model for a player payload whose 'videoInfo' object is mapped into the nested VideoInfo
 * class. VideoInfo exposes only getters, so its string fields are set solely by Gson reflection
 * and stay null for keys the payload lacks.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

public class PlayerInfoBean {

    /**
     * Null when the payload has no 'videoInfo' key, so callers must check it before reading.
     */
    @SerializedName("videoInfo")
    private VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing PlayerInfoBean instance.
     */
    public static class VideoInfo {

        @SerializedName("type")
        private String type;
        @SerializedName("eventName")
        private String eventName;
        @SerializedName("videoUrl")
        private String videoUrl;
        @SerializedName("adUrl")
        private String adUrl;
        @SerializedName("chatRoom")
        private String chatRoom;
        @SerializedName("chatRoomUrl")
        private String chatRoomUrl;
        @SerializedName("bgImage")
        private String bgImage;
        /**
         * Kept as the raw string from the payload; nothing here parses it into a color.
         */
        @SerializedName("bgColor")
        private String bgColor;

        public String getType() {
            return type;
        }



        public String getEventName() {
            return eventName;
        }



        public String getVideoUrl() {
            return videoUrl;
        }



        public String getAdUrl() {
            return adUrl;
        }



        public String getChatRoom() {
            return chatRoom;
        }



        public String getChatRoomUrl() {
            return chatRoomUrl;
        }



        public String getBgImage() {
            return bgImage;
        }



        public String getBgColor() {
            return bgColor;
        }


    }
}
