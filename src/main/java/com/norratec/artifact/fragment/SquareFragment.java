/*
 * Builds the square screen: one XListView whose header holds the carousel, the hot subject grid
 * and the all-subjects entry, with feed rows below. loadData and onRefresh each send three GET
 * requests, and their callbacks call back into showHotSubjects, showGalleries and appendFeeds.
 * FeedListCallback shares the feed paging state through package-level fields. Actions that need a
 * login store selectedFeed and pendingAction, and onActivityResult resumes them.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.HotSubjectAdapter;
import com.norratec.artifact.adapter.SquareFeedAdapter4;
import com.norratec.artifact.activity.FeedDetailActivity;
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.HotSubjectBean;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareGalleryBean;
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.AutoScrollGallery;
import com.norratec.artifact.view.NoScrollGridView;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场页面：轮播图、热门专题和动态列表
 */
public class SquareFragment extends BaseFragment implements
        XListViewListener{

    private View contentView;
    public XListView listView;
    private AutoScrollGallery galleryView;
    private RelativeLayout galleryContainer;
    private LinearLayout galleryIndicator;
    private RelativeLayout allSubjectEntry;
    private NoScrollGridView hotSubjectGrid;
    private RelativeLayout hotSubjectContainer;
    /**
     * Backing list of the feed adapter, created in setupViews and then cleared and refilled in
     * place so the adapter keeps seeing it.
     */
    List<SquareFeedItemBean> feeds;
    /**
     * Backing list of hotSubjectAdapter; showHotSubjects refills it in place so the adapter built
     * on first use stays bound to it.
     */
    List<HotSubjectBean> hotSubjects;
    private SquareFeedAdapter4 feedAdapter;

    /**
     * Carousel beans from the last successful response; GalleryItemClickListener indexes it by the
     * clicked position.
     */
    List<SquareGalleryBean> galleries;

    HotSubjectAdapter hotSubjectAdapter;

    /**
     * Id of the last loaded feed, sent as feed_id. While it is empty, the next feed response
     * counts as a first page or refresh and replaces the list. onRefresh clears it, and
     * appendFeeds and onLoadMore set it.
     */
    String feedCursor = "";

    /**
     * Feed and action recorded when a login is required, replayed in onActivityResult once login
     * returns level4.
     */
    public SquareFeedItemBean selectedFeed;
    public String pendingAction = "";

    /**
     * True until a first page has been handled; while true, feed failures show the empty view.
     */
    boolean firstPage = true;
    /**
     * Page number sent with each feed request; reset to 1 by loadData and onRefresh and
     * incremented by FeedListCallback for each non-empty page.
     */
    int page = 0;

    public boolean loaded = false;

    /**
     * Ordering value from the last feed response, echoed back in the next feed request.
     */
    String order = "";

    /**
     * Guards loadFeeds so only one feed request is in flight; FeedListCallback clears it on both
     * success and error.
     */
    boolean loadingFeeds = false;
    /**
     * While true, loadTagLinkType sends nothing; it is set when a tag request is sent.
     */
    boolean tagLoading = false;

    @Override
    protected void restoreState(Bundle savedState) {
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater
                .inflate(R.layout.fragment_square, null);
        return contentView;
    }

    @Override
    protected void setupViews(View contentView) {
        listView = (XListView) contentView
                .findViewById(R.id.listview_feed);
        // The header scrolls with the list; FeedItemClickListener skips the first two rows as
        // headers.
        View header = View.inflate(getActivity(),
                R.layout.fragment_square_header, null);
        galleryContainer = (RelativeLayout) header
                .findViewById(R.id.gallery_container);
        galleryView = (AutoScrollGallery) header
                .findViewById(R.id.gallery);
        galleryIndicator = (LinearLayout) header.findViewById(R.id.indicator);
        // Hidden until showGalleries finds more than one image.
        galleryIndicator.setVisibility(View.GONE);
        hotSubjectContainer = (RelativeLayout) header
                .findViewById(R.id.hot_subject_layout);


        allSubjectEntry = (RelativeLayout) header.findViewById(R.id.all_subject_entry);
        hotSubjectGrid = (NoScrollGridView) header.findViewById(R.id.hot_subject_grid);

        listView.addHeaderView(header);
        // Load-more stays off until FeedListCallback enables it after a non-empty page.
        listView.setAutoLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        feeds = new ArrayList<>();
        hotSubjects = new ArrayList<>();

        // No adapter yet; appendFeeds creates the feed adapter on the first response.
        listView.setAdapter(null);


    }

    @Override
    protected void setupListeners() {
        allSubjectEntry.setOnClickListener(new AllSubjectClickListener(this));

        galleryView
                .setMyOnItemClickListener(new GalleryItemClickListener(this));

        listView.setOnItemClickListener(new FeedItemClickListener(this));

    }



    /**
     * Parses a JSON array of hot subjects. A non-empty result refills hotSubjects and shows the
     * section, while null or empty hides it. The adapter is built once over hotSubjects, so later
     * calls only notify it.
     */
    void showHotSubjects(String result){
        List<HotSubjectBean> beans = JSON.parseArray(result, HotSubjectBean.class);
        if(beans!=null&&beans.size()>0){
            hotSubjects.clear();
            hotSubjects.addAll(beans);
            hotSubjectContainer.setVisibility(View.VISIBLE);
            if(hotSubjectAdapter == null){
                hotSubjectAdapter = new HotSubjectAdapter(getActivity(),hotSubjects);
                hotSubjectGrid.setAdapter(hotSubjectAdapter);
            }else{
                hotSubjectAdapter.notifyDataSetChanged();
            }
        }else{
            hotSubjectContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests at most four hot subjects with the stored token and version; HotSubjectCallback
     * delivers the result to showHotSubjects.
     */
    private void loadHotSubjects(){
        HttpMethod method = HttpMethod.GET;
        String url = "http://api.service.example/sns/subject/hotsubject"+"?token="+UserPrefs.getToken()+"&v="+UserPrefs.getVersion()+"&api_version=2.10.0&module=hot_subject&limit=4";
        HotSubjectCallback callback = new HotSubjectCallback(this, new JsonParser(), ResultBean.class);
        HttpRequestParams params = new HttpRequestParams(method, url, callback);
        HttpRequest.send(params);
    }

    /**
     * Replaces galleries with the parsed array and builds the carousel from each bean's image
     * link. The indicator row is shown only for two or more images, and a null or empty result
     * hides the whole carousel.
     */
    final void showGalleries(String result) {
        galleries = JSON.parseArray(result, SquareGalleryBean.class);
        if (galleries != null && galleries.size() != 0) {
            galleryContainer.setVisibility(View.VISIBLE);
            ArrayList<String> imgs = new ArrayList<String>();
            for (int i = 0; i < galleries.size(); i++) {
                imgs.add(galleries.get(i).getImg_link());
            }
            if (imgs.size() > 1) {
                galleryIndicator.setVisibility(View.VISIBLE);
            }
            ArrayList<Integer> indicators = new ArrayList<Integer>();
            galleryView.initGallery(getBaseActivity(), imgs,
                    indicators, 5000, galleryIndicator, R.drawable.square_indicator_focus,
                    R.drawable.square_indicator_unfocus);
            galleryView.setSpacing(0);
        } else {
            galleryContainer.setVisibility(View.GONE);
        }
    }

    private void loadCarousel() {
        HttpMethod method = HttpMethod.GET;
        String url = "http://api.service.example/sns/Carousel/Carousel" + "?token=" + UserPrefs.getToken()
                + "&v=" + UserPrefs.getVersion() +
                "&api_version=2.10.0&module=carou_img";
        CarouselCallback callback = new CarouselCallback(this, new JsonParser(), ResultBean.class);
        HttpRequestParams params = new HttpRequestParams(method, url, callback);
        HttpRequest.send(params);
    }

    /**
     * Returns at once on an empty name. The name is percent-encoded with Uri.encode for the query,
     * while TagLinkCallback receives it unencoded.
     */
    public void loadTagLinkType(String tagName) {
        if (TextUtils.isEmpty(tagName)) return;
        String encodedTagName = Uri.encode(tagName);
        if (!tagLoading) {
            tagLoading = true;
            String url = "http://api.service.example/sns/tag/TagLinkType" + "?token=" + UserPrefs.getToken()
                    + "&api_version=2.10.2"
                    + "&tag_name=" + encodedTagName
                    + "&v=" + UserPrefs.getVersion();
            HttpMethod method = HttpMethod.GET;
            TagLinkCallback callback = new TagLinkCallback(this, new JsonParser(), ResultBean.class, tagName);
            HttpRequestParams params = new HttpRequestParams(method, url, callback);
            HttpRequest.send(params);
        }
    }

    /**
     * Builds the feed URL from the shared paging state: order, feedCursor as feed_id, page, and a
     * limit of 10. Does nothing while loadingFeeds is set, so a refresh during a load-more is
     * dropped rather than queued.
     */
    private void loadFeeds() {
        if (!loadingFeeds) {
            loadingFeeds = true;
            HttpMethod method = HttpMethod.GET;
            String url = "http://api.service.example/sns/feed/index" + "?token=" + UserPrefs.getToken()
                    + "&v=" + UserPrefs.getVersion()
                    + "&order="+order
                    + "&api_version=2.10.0&limit=10&feed_id="
                    + feedCursor + "&page=" + page;
            FeedListCallback callback = new FeedListCallback(this, new JsonParser(), ResultBean.class);
            HttpRequestParams params = new HttpRequestParams(method, url, callback);
            HttpRequest.send(params);
        }
    }

    /**
     * Adds a page to feeds, creating the adapter on first use, then moves feedCursor to the last
     * feed's id. It also sets firstPage to false and hides both the content and empty views.
     */
    void appendFeeds(List<SquareFeedItemBean> squareFeeds) {
        feeds.addAll(squareFeeds);
        if (feedAdapter == null) {
            feedAdapter = new SquareFeedAdapter4(getActivity(),
                    feeds, this);
            listView.setAdapter(feedAdapter);
        } else {
            feedAdapter.notifyDataSetChanged();
        }
        if (feeds != null && feeds.size() > 0) {
            feedCursor = feeds.get(feeds.size() - 1).getFeed_id();
        }
        firstPage = false;
        setContentVisibility(View.GONE);
        setEmptyVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        page = 1;
        setContentVisibility(View.VISIBLE);
        setEmptyVisibility(View.GONE);
        loadHotSubjects();
        loadCarousel();
        loadFeeds();

    }

    @Override
    public void onRefresh() {
        feedCursor = "";
        page = 1;
        loadFeeds();
        loadHotSubjects();
        loadCarousel();
    }

    @Override
    public void onLoadMore() {
        if (feeds != null && feeds.size() > 0) {
            feedCursor = feeds.get(feeds.size() - 1).getFeed_id();
        }
        loadFeeds();
    }

    /**
     * The feed's isPraising flag stops a second like request for the same feed, and PraiseCallback
     * handles the response. MyApplication.currentUser must be non-null, since its uid goes into
     * the URL.
     */
    private void sendLike(final SquareFeedItemBean feed) {
        if (!feed.isPraising()) {
            feed.setIsPraising(true);
            HttpMethod method = HttpMethod.GET;
            String url = "http://api.service.example/sns/Like/add"
                    + "?token="
                    + UserPrefs.getToken()
                    + "&api_version=2.10.0"
                    + "&feed_id="
                    + feed.getFeed_id()
                    + "&member_id="
                    + MyApplication.currentUser
                    .getUid()
                    + "&v=" + UserPrefs.getVersion();
            PraiseCallback callback = new PraiseCallback(this, new JsonParser(), PraiseCommitBean.class, feed);
            HttpRequestParams params = new HttpRequestParams(method, url, callback);
            HttpRequest.send(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.level5
                && resultCode == AppConstants.level4 && data != null) {
            // detail, comment and sendcomment reopen the detail screen with type 4, 3 and 1.
            if ("detail".equals(pendingAction)) {
                openFeedDetail(selectedFeed, 4);
            } else if ("comment".equals(pendingAction)) {
                openFeedDetail(selectedFeed, 3);
            } else if ("sendcomment".equals(pendingAction)) {
                openFeedDetail(selectedFeed, 1);
            } else if ("like".equals(pendingAction)) {
                // The like is applied locally before the request is sent. like_num is parsed as a
                // decimal string and incremented, e.g. "3" becomes "4", and the current user is
                // inserted first in the like list.
                selectedFeed.setIs_like(true);
                SquareLikeBean bean = new SquareLikeBean();
                AuthorBean authorBean = new AuthorBean();
                authorBean.setUid(MyApplication.currentUser.getUid());
                authorBean.setUsername(MyApplication.currentUser
                        .getUsername());
                authorBean.setAvatar(MyApplication.currentUser
                        .getAvatar());
                bean.setAuthor(authorBean);
                selectedFeed.setLike_num((Integer.parseInt(selectedFeed
                        .getLike_num()) + 1) + "");
                if (selectedFeed.getLike() == null) {
                    selectedFeed
                            .setLike(new ArrayList<SquareLikeBean>());
                }
                selectedFeed.getLike().add(0, bean);
                selectedFeed.setIsClicked(true);
                feedAdapter.notifyDataSetChanged();
                sendLike(selectedFeed);
            }
        } else if (requestCode == AppConstants.level3
                && resultCode == AppConstants.level4 && data != null) {
            boolean delete = data.getBooleanExtra("delete", false);
            SquareFeedItemBean feed = (SquareFeedItemBean) data
                    .getSerializableExtra("bean");
            // The detail screen returns the feed bean: with delete set, the feed is removed by id;
            // otherwise its like and comment state is copied into the list.
            if (delete) {
                removeFeed(feed);
            } else {
                updateLikeState(feed);
            }
        }
    }

    /**
     * Removes entries whose feed_id equals the given feed's and notifies the adapter after each
     * removal; does nothing before the adapter exists.
     */
    private void removeFeed(SquareFeedItemBean feed) {
        if (feed != null && feedAdapter != null && feeds != null) {
            for (int i = 0; i < feeds.size(); i++) {
                if (feeds.get(i).getFeed_id().equals(feed.getFeed_id())) {
                    feeds.remove(i);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Walks feeds until the one with the same id. For each feed visited, is_like is set when the
     * current user's uid, or "0" with no user, is among its likers. The matching feed then takes
     * its like flag, count and list from the given bean, and takes comments only when the bean has
     * a comment list.
     */
    public void updateLikeState(SquareFeedItemBean feed) {
        if (feed == null || feeds == null)
            return;
        String currentUserId = "0";
        if (MyApplication.currentUser != null) {
            currentUserId = MyApplication.currentUser.getUid();
        }
        for (int i = 0; i < feeds.size(); i++) {
            SquareFeedItemBean itemBean = feeds.get(i);
            if (itemBean.getLike() != null
                    && itemBean.getLike().size() > 0 && currentUserId != null) {
                for (int j = 0; j < itemBean.getLike().size(); j++) {
                    if (currentUserId.equals(itemBean.getLike().get(j)
                            .getAuthor().getUid())) {
                        itemBean.setIs_like(true);
                        break;
                    }
                }
            }
            if (itemBean.getFeed_id().equals(feed.getFeed_id())) {
                if (!itemBean.is_like() == feed.is_like()) {
                    itemBean.setIs_like(feed.is_like());
                }
                itemBean.setLike_num(feed.getLike_num());
                itemBean.setLike(feed.getLike());
                if (feed.getComment() != null) {
                    itemBean.setComment(feed.getComment());
                    itemBean.setComment_num(feed.getComment_num());
                }

                if (feedAdapter != null) {
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Opens the detail screen for a feed with the given type. The level3 request code routes its
     * result to the delete-or-update branch of onActivityResult. Requires a non-empty image list.
     */
    public void openFeedDetail(SquareFeedItemBean feed, int type) {
        if (feed == null)
            return;
        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("from", "square");
        intent.putExtra("feedid", feed.getFeed_id());
        intent.putExtra(
                "labelisinvisible",
                feed.getImage().get(0)
                        .isInVisible());
        intent.putExtra("type", type);
        intent.putExtra("animition", false);
        intent.putExtra("dataid", feed.getSubject_id());
        startActivityForResult(intent, AppConstants.level3);
    }

    /**
     * Posts a share info request with type=7 and the feed id; ShareInfoCallback handles the
     * response.
     */
    public void loadShareInfo(String feed_id) {
        HttpMethod method = HttpMethod.POST;
        String url = "http://api.service.example/share/info" + "?token=" + UserPrefs.getToken()
                + "&type=7&id=" + feed_id + "&v=" + UserPrefs.getVersion();
        ShareInfoCallback callback = new ShareInfoCallback(this, new JsonParser(), ShareJson.class);
        HttpRequestParams params = new HttpRequestParams(method, url, callback);
        HttpRequest.send(params);
    }

}
