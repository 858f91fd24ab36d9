/*
 * Gson builds this tree of nested beans from a playlistItems response by matching the
 * @SerializedName keys, so several Java names differ from the JSON ones: item reads items,
 * resource reads resourceId, imageBean reads medium and thumbnail reads url. Every getter returns
 * what was parsed, and any object or string missing from the response is null. A reader walking
 * from item through snippet, thumbnails and image to the URL must therefore allow for null at each
 * step.
 */
package cn.pritanor.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a CRTV YouTube playlist, as the YouTube Data API's playlistItems answers with the
 * fields CrtvHelper asks for: the next page's token, the total, and the items with their snippet
 * and privacy status.
 */
public class CrtvPlaylist {
    /**
     * Null when the response carries no token, which marks the last page.
     */
    @SerializedName("nextPageToken")
    private String nextPageToken;

    @SerializedName("pageInfo")
    private PageInfoBean pageInfo;

    @SerializedName("items")
    private List<ItemBean> item;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class PageInfoBean {
        /**
         * A primitive int, so a missing totalResults reads as 0 rather than null.
         */
        @SerializedName("totalResults")
        private int totalResults;

        public int getTotalResults() {
            return totalResults;
        }
    }

    public static class ItemBean {
        @SerializedName("snippet")
        private SnippetBean snippet;

        @SerializedName("status")
        private StatusBean status;

        @SerializedName("contentDetails")
        private ContentDetailsBean contentDetails;

        public SnippetBean getSnippet() {
            return snippet;
        }

        public StatusBean getStatus() {
            return status;
        }

        public ContentDetailsBean getContentDetails() {
            return contentDetails;
        }

        public static class ContentDetailsBean {
            /**
             * Kept as the raw string from the response; no date parsing happens here.
             */
            @SerializedName("videoPublishedAt")
            private String videoPublishedAt;

            public String getVideoPublishedAt() {
                return videoPublishedAt;
            }
        }

        public static class StatusBean {
            @SerializedName("privacyStatus")
            private String privacyStatus;

            /** Only public videos can be played by others; private and unlisted ones are not. */
            public boolean isPublic() {
                // Comparing from the literal means a null or missing status reads as not public
                // instead of throwing.
                return "public".equals(privacyStatus);
            }
        }

        public static class SnippetBean {
            @SerializedName("title")
            private String title;

            @SerializedName("thumbnails")
            private ThumbnailsBean thumbnails;

            @SerializedName("resourceId")
            private ResourceBean resource;

            public String getTitle() {
                return title;
            }

            public ThumbnailsBean getThumbnails() {
                return thumbnails;
            }

            public ResourceBean getResource() {
                return resource;
            }

            public static class ThumbnailsBean {
                /**
                 * Only the medium size is mapped; Gson ignores the other thumbnail sizes in the
                 * response.
                 */
                @SerializedName("medium")
                private ImageBean imageBean;

                public ImageBean getImageBean() {
                    return imageBean;
                }

                public static class ImageBean {
                    @SerializedName("url")
                    private String thumbnail;

                    public String getThumbnail() {
                        return thumbnail;
                    }
                }
            }

            public static class ResourceBean {
                @SerializedName("videoId")
                private String videoId;

                public String getVideoId() {
                    return videoId;
                }
            }
        }
    }
}
