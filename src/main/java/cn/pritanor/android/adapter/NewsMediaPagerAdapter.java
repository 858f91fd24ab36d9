/*
 * Turns a news item's media into pager pages. Videos, then audios, then pictures are joined into
 * one list, and the video and audio counts are kept so picture pages can be mapped back into the
 * picture list. Each page's fragment is chosen by the media type of its entry. A caption list
 * built in the same order gives one caption per page.
 */
package cn.pritanor.android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.pritanor.android.fragment.NewsMediaAudioFragment;
import cn.pritanor.android.fragment.NewsMediaCrFragment;
import cn.pritanor.android.fragment.NewsMediaFacebookFragment;
import cn.pritanor.android.fragment.NewsMediaFragment;
import cn.pritanor.android.fragment.NewsMediaImageFragment;
import cn.pritanor.android.fragment.NewsMediaYoutubeFragment;
import cn.pritanor.android.model.INews;
import cn.pritanor.android.model.NewsMedia;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsMediaPagerAdapter extends SmartFragmentStatePagerAdapter<NewsMediaFragment> {

    private ArrayList<NewsMedia> mNewsMedias;
    private ArrayList<String> mCaptions;
    private INews mNews;
    private String mCategoryTitle = "";
    private int contentPosition = 0;
    /**
     * Counts of the leading video and audio entries, left at 0 when a list is null or empty.
     */
    private int mVideoSize = 0;
    private int mAudioSize = 0;

    public NewsMediaPagerAdapter(FragmentManager fm, INews news, String categoryTitle, int position) {
        super(fm);
        mNewsMedias = new ArrayList<>();
        mCaptions = new ArrayList<>();
        mNews = news;
        mCategoryTitle = categoryTitle;
        contentPosition = position;
        // initData must run before initCaptions, since captions are read from the joined media
        // list.
        initData(mNews);
        initCaptions();
    }

    private void initCaptions() {
        for (NewsMedia newsMedia : mNewsMedias) {
            mCaptions.add(newsMedia.getCaption());
        }
    }

    /**
     * Order matters: picture pages come last, which lets position minus the two counts give the
     * index within the picture list.
     */
    private void initData(INews news) {
        ArrayList<NewsMedia> videos = news.getVideos();
        if (!CollectionUtils.isEmpty(videos)) {
            mNewsMedias.addAll(videos);
            mVideoSize = videos.size();
        }

        ArrayList<NewsMedia> audios = news.getAudios();
        if (!CollectionUtils.isEmpty(audios)) {
            mNewsMedias.addAll(audios);
            mAudioSize = audios.size();
        }

        ArrayList<NewsMedia> pictures = news.getPictures();
        if (!CollectionUtils.isEmpty(pictures)) {
            mNewsMedias.addAll(pictures);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return newInstanceFromMedia(position);
    }

    @Override
    public int getCount() {
        return mNewsMedias.size();
    }

    private Fragment newInstanceFromMedia(int position) {
        NewsMedia media = mNewsMedias.get(position);
        Fragment fragment = null;
        switch (media.getMediaType()) {
            case 2:
                fragment = NewsMediaCrFragment.newInstance(media.getUrl(), media.getThumbnailForDisplay(),
                        mNews.getTitle(), mCategoryTitle, contentPosition, mNews);
                break;

            case 1:
                fragment = NewsMediaAudioFragment.newInstance(mNews, media.getUrl(), media.getThumbnailForDisplay(),
                        mCategoryTitle, contentPosition);
                break;

            case 12:
                fragment = NewsMediaYoutubeFragment.newInstance(media.getUrl(), media.getThumbnailForDisplay(), mNews,
                        contentPosition, mCategoryTitle);
                break;

            case 13:
                fragment = NewsMediaFacebookFragment.newInstance(media.getUrl(),
                        media.getThumbnailForDisplay(), mNews,
                        contentPosition, mCategoryTitle);
                break;

            case 3:
                // For example, with 2 videos and 1 audio, position 4 opens picture 4 - 2 - 1 = 1,
                // the second picture.
                fragment = NewsMediaImageFragment.newInstance(position - mVideoSize - mAudioSize, mNews.getPictures());
                break;
            // An unknown media type gets an empty fragment.
            default:
                fragment = new Fragment();
        }
        return fragment;
    }

    public List<String> getCaptions() {
        // Rebuilds the captions when the list is empty; with no media this adds nothing and
        // returns the empty list.
        if (CollectionUtils.isEmpty(mCaptions)) {
            initCaptions();
        }
        return mCaptions;
    }
}
