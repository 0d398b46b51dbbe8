/*
 * Shows a paged feed for one tag, whose id and name come from the launching intent, and keeps the
 * list in step with like and detail screens. loadData, onRefresh and onLoadMore all go through
 * requestFeeds, which sends one GET at a time; its callback hands the parsed page to onFeedLoaded,
 * which fills the shared items list behind the adapter. lastFeedId and pager carry the paging
 * state between calls: an empty lastFeedId marks a response as a first page or refresh, and a
 * non-empty one asks for the items after it. onActivityResult either resumes pendingAction on
 * selectedItem, or applies edits made in the detail screen started by openFeedDetail.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.adapter.SquareFeedAdapter2;
import com.norratec.artifact.bean.AuthorBean;
import com.norratec.artifact.bean.NewSquareBean;
import com.norratec.artifact.bean.NewSquareJson;
import com.norratec.artifact.bean.PraiseCommitBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.ShareJson;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareLikeBean;
import com.norratec.artifact.bean.SquareTitleBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;
import com.norratec.artifact.view.xlistview.XListView;
import com.norratec.artifact.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FeedListActivity2 extends BaseActivity implements XListViewListener{


    public XListView listView;
    private SquareFeedAdapter2 adapter;
    List<SquareFeedItemBean> items;
    /**
     * Paging cursor. An empty string makes the next response replace the list. Otherwise it holds
     * the feed_id of the last loaded item, sent as feed_id so the server returns what follows it.
     */
    private String lastFeedId = "";
    /**
     * onActivityResult compares this against "detail", "comment", "sendcomment" and "like" to
     * decide what to resume on selectedItem; any other value does nothing.
     */
    public String pendingAction = "";
    /**
     * True until the first onFeedLoaded finishes. That first load comes from loadData rather than
     * pull-to-refresh, so no refresh time is set and stopRefresh is not called for it.
     */
    boolean isFirst = true;
    private SquareTitleBean tagBean;
    /**
     * Page number sent with each request. loadData and onRefresh reset it to 1, and onFeedLoaded
     * raises it only when a page has items.
     */
    private int pager = 0;
    boolean fromNotify = false;
    LinearLayout progressLayout;
    public SquareFeedItemBean selectedItem;

    /**
     * While true, requestFeeds returns without sending, so overlapping loads cannot append the
     * same page twice.
     */
    boolean isLoading = false;
    boolean isTagLoading = false;
    private String tagid;
    private String tagName;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);
        setTitle("");

        Intent intent  = getIntent();

        tagid = intent.getStringExtra("tagid");

        // Null extras become empty strings so the URL built in requestFeeds never contains the
        // text "null".
        if (tagid == null) {
            tagid = "";
        }


        tagName = intent.getStringExtra("tagname");

        if (tagName == null) {
            tagName = "";
        }

        listView = (XListView)findViewById(R.id.listView_search);

        progressLayout = (LinearLayout) findViewById(R.id.layout_loading);

        progressLayout.setVisibility(View.GONE);
       listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);

        listView.setXListViewListener(this);
        items = new ArrayList<SquareFeedItemBean>();
    }

    @Override
    protected void initListener() {
        setTitleBarListeners(new FeedList2BackClickListener(this), null, null);

        listView.setOnItemClickListener(new FeedList2ItemClickListener(this));
    }

    @Override
    protected void loadData() {
        setLoadingVisibility(View.VISIBLE);
        setEmptyLayoutVisibility(View.GONE);
        pager = 1;
        requestFeeds();
    }

    void onFeedLoaded(NewSquareBean bean) {
        // Only on a first page, and only when the title's string form is longer than 10
        // characters, is it parsed as a SquareTitleBean JSON object; its name becomes the screen
        // title.
        if (TextUtils.isEmpty(lastFeedId) && bean.getTitle() != null && bean.getTitle().toString().length() > 10) {
       tagBean = JSON.parseObject(bean.getTitle().toString(), SquareTitleBean.class);
            setTitle(tagBean.getName());
        }
        if (bean.getFeed() == null || bean.getFeed().size() == 0) {
            if (TextUtils.isEmpty(lastFeedId)) {//第一次加载没有数据
                listView.setAutoLoadEnable(false);
                listView.setPullLoadEnable(false);
                items.clear();
                SquareFeedItemBean bean1 = new SquareFeedItemBean();
                bean1.setFeed_id("");
                items.add(bean1);
                if (!isFirst) {
                    listView.setRefreshTime(CommonUtils.formatDateTime(System.currentTimeMillis()));
                    listView.stopRefresh();
                }
            } else {
                // A later page came back empty, so the list is kept, the user is told there is no
                // more, and load-more is disabled until a refresh re-enables it.
                ToastUtils.showShortMessage(FeedListActivity2.this, "没有更多了");
                listView.stopLoadMore();
                listView.setAutoLoadEnable(false);
                listView.setPullLoadEnable(false);
            }

        } else {
            // The page counter advances only on a non-empty response, so an empty reply does not
            // skip a page.
            ++pager;
            if (TextUtils.isEmpty(lastFeedId)) {//刷新
                items.clear();
                listView.setAutoLoadEnable(true);
                listView.setPullLoadEnable(true);
                if (!isFirst) {
                    listView.setRefreshTime(CommonUtils.formatDateTime(System.currentTimeMillis()));
                    listView.stopRefresh();//刷新
                }
            }
            items.addAll(bean.getFeed());
        }

        // The adapter is created on the first response and wraps the same items list, so later
        // loads only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new SquareFeedAdapter2(FeedListActivity2.this, items, tagid);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        isFirst = false;
        if (items != null && items.size() > 0) {
            // Example: if the last item now has feed_id "57", the next onLoadMore sends
            // feed_id=57.
            lastFeedId = items.get(items.size() - 1).getFeed_id();
        }
        setLoadingVisibility(View.GONE);
        setEmptyLayoutVisibility(View.GONE);
    }

    private void sendPraise(SquareFeedItemBean bean) {
        // isPraising keeps a second like request for the same item from being sent while the bean
        // is passed to the callback.
        if (!bean.isPraising()) {
            bean.setIsPraising(true);
            // The URL reads MyApplication.currentUser, so a user must be set before this is
            // called.
            String url =  "http://api.norratec.com/sns/Like/add?token=" + UserPrefs.getToken() + "&api_version=2.10.0&feed_id=" + bean.getFeed_id() + "&member_id=" + MyApplication.currentUser.getUid() + "&v=" + UserPrefs.getVersion();
            FeedList2PraiseCallback callback = new FeedList2PraiseCallback(this, new JsonParser(), PraiseCommitBean.class, bean);
            HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, url, callback);
            HttpRequest.send(params);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A level31 result that carries data resumes the action stored in pendingAction. The
        // detail actions map to types 4, 3 and 1 for openFeedDetail.
        if (requestCode == AppConstants.level31 && resultCode == AppConstants.level32 && data != null) {

            if ("detail".equals(pendingAction)) {
                openFeedDetail(selectedItem, 4);
            } else if ("comment".equals(pendingAction)) {
                openFeedDetail(selectedItem, 3);
            } else if ("sendcomment".equals(pendingAction)) {
                openFeedDetail(selectedItem, 1);
            } else if ("like".equals(pendingAction)) {

                // The like is applied to the item before the request goes out: it is flagged as
                // liked, the current user is added at the head of its like list, and the counter
                // is raised.
                selectedItem.setIs_like(true);
                SquareLikeBean bean = new SquareLikeBean();
                AuthorBean author = new AuthorBean();
                author.setUid(MyApplication.currentUser.getUid());

                author.setUsername(MyApplication.currentUser.getUsername());
                author.setAvatar(MyApplication.currentUser.getAvatar());
                bean.setAuthor(author);

                // like_num is a numeric string: "12" becomes "13", and a non-numeric value would
                // throw NumberFormatException.
                selectedItem.setLike_num(Integer.parseInt(selectedItem.getLike_num()) + 1 + "");
                if (selectedItem.getLike() == null) {
                    ArrayList<SquareLikeBean> likes = new ArrayList<SquareLikeBean>();
                    selectedItem.setLike(likes);
                }

                selectedItem.getLike().add(0, bean);

                selectedItem.setIsClicked(true);
                adapter.notifyDataSetChanged();

                sendPraise(selectedItem);
            }


        } else if (requestCode == AppConstants.level33 && resultCode == AppConstants.level32 && data != null) {
            boolean isDeleted = data.getBooleanExtra("delete", false);

            SquareFeedItemBean feedItemBean = (SquareFeedItemBean) data
                    .getSerializableExtra("bean");
            if (isDeleted) {
                removeFeed(feedItemBean);
            } else {
                updateFeedLikes(feedItemBean);
            }
        }

    }

    private void removeFeed(SquareFeedItemBean bean) {
        if (bean == null || adapter == null || items == null) {
            return;
        }
        // Items are matched by feed_id, and the adapter is notified after each removal.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFeed_id().equals(bean.getFeed_id())) {
                items.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateFeedLikes(SquareFeedItemBean bean) {
        if (bean == null || items == null) {
            return;
        }

        // "0" is the uid used when no user is set, so likes are then matched against "0".
        String currentUid = "0";

        if (MyApplication.currentUser != null) {
            currentUid = MyApplication.currentUser.getUid();
        }
        for (int i = 0; i < items.size(); i++) {
            // Any item whose like list contains the current uid is marked as liked. The break at
            // 275 ends the scan at the matching feed, so only items up to that one get this check.
            if (items.get(i).getLike() != null && items.get(i).getLike().size() > 0 && currentUid != null) {
                for (int j = 0; j < items.get(i).getLike().size(); j++) {
                    if (currentUid.equals(items.get(i).getLike().get(j).getAuthor().getUid())) {
                        items.get(i).setIs_like(true);
                        break;
                    }
                }
            }

            // The matching item takes the returned like state, count and like list. Comments and
            // their count are copied only when the returned bean carries a comment list.
            if (items.get(i).getFeed_id().equals(bean.getFeed_id())) {
                if (items.get(i).is_like() != bean.is_like()) {
                    items.get(i).setIs_like(bean.is_like());
                }

                items.get(i).setLike_num(bean.getLike_num());
                items.get(i).setLike(bean.getLike());

                if (bean.getComment() != null) {
                    items.get(i).setComment(bean.getComment());
                    items.get(i).setComment_num(bean.getComment_num());
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Empty names are ignored, and while isTagLoading is true no second lookup is sent. The name
     * is URL-encoded for the query, but the callback receives the raw name.
     */
    public void loadTagLink(String name) {
        if (!TextUtils.isEmpty(name)) {
            String encodedName = Uri.encode(name);
            if (!isTagLoading) {
                isTagLoading = true;
                progressLayout.setVisibility(View.VISIBLE);
                String url = "http://api.norratec.com/sns/tag/TagLinkType?token=" + UserPrefs.getToken() + "&api_version=2.10.2&tag_name=" + encodedName + "&v=" + UserPrefs.getVersion();
                FeedList2TagLinkCallback callback = new FeedList2TagLinkCallback(this, new JsonParser(), ResultBean.class, name);
                HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, url, callback);
                HttpRequest.send(params);
            }
        }
    }

    /**
     * A null bean does nothing. bean.getImage() must have at least one element, because its first
     * image's visibility flag is passed on. The level33 request code routes the result to the
     * second branch of onActivityResult.
     */
    public void openFeedDetail(SquareFeedItemBean bean, int type) {
        if (bean != null) {
            Intent intent = new Intent(FeedListActivity2.this, FeedDetailActivity.class);
            intent.putExtra("from", "feed_list");
            intent.putExtra("feedid", bean.getFeed_id());
            intent.putExtra("labelisinvisible", bean.getImage().get(0).isInVisible());
            intent.putExtra("type", type);
            intent.putExtra("animition", false);
            intent.putExtra("dataid", bean.getSubject_id());
            startActivityForResult(intent, AppConstants.level33);
        }
    }

    private void requestFeeds() {
        if (!isLoading) {
            isLoading = true;
            String encodeTagName =  Uri.encode(tagName);
            // The request always asks for 10 items, newest first, and sends both the lastFeedId
            // cursor and the pager page number.
            String url = "http://api.norratec.com/sns/feed/get?token=" +  UserPrefs.getToken() + "&v=" + UserPrefs.getVersion() + "&tag_id=" + tagid + "&tag_name=" + encodeTagName  +  "&feed_id=" + lastFeedId + "&order=create_time_desc&limit=10&api_version=2.10.0&page=" + pager;

            FeedList2LoadCallback callback = new FeedList2LoadCallback(this, new JsonParser(), NewSquareJson.class);
            HttpRequestParams params = new HttpRequestParams(HttpMethod.GET, url, callback);
            HttpRequest.send(params);

        }
    }

    /**
     * Clearing the cursor makes onFeedLoaded treat the response as a fresh first page: the list is
     * cleared and paging is re-enabled.
     */
    @Override
    public void onRefresh() {
        lastFeedId = "";
        pager = 1;
        requestFeeds();
    }

    /**
     * Keeps the current cursor and page, so the response is appended.
     */
    @Override
    public void onLoadMore() {
        requestFeeds();
    }

    public void requestShareInfo(final String brandid) {
        // Sent as a POST, but every parameter travels in the query string. The reply is parsed as
        // a ShareJson.
        String url = "http://api.norratec.com/share/info?" + "token=" + UserPrefs.getToken() + "&type=7&id=" + brandid + "&v=" + UserPrefs.getVersion();
        FeedList2ShareCheckCallback callback = new FeedList2ShareCheckCallback(this, new JsonParser(), ShareJson.class);
        HttpRequestParams params = new HttpRequestParams(HttpMethod.POST, url, callback);
        HttpRequest.send(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_list;
    }


}
