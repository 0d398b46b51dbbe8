/*
 * Lets the user type feedback and sends it in a POST body to the feedback endpoint, with a
 * progress layout shown while the request runs. submitFeedback is reached through the click
 * listener on the submit button, and isLoading stops a second submission while one is in progress.
 */
package com.norratec.artifact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.palm6.framework.http.parser.impl.JsonParser;
import com.palm6.framework.http.request.HttpRequest;
import com.palm6.framework.http.request.HttpRequestParams;
import com.norratec.artifact.BaseActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;
import com.norratec.artifact.util.UserPrefs;

public class FeedbackActivity extends BaseActivity {

    private TextView submitButton;
    EditText contentEdit;
    LinearLayout progressLayout;
    /**
     * Set to true when a submission starts. While it is true, submitFeedback only shows a
     * "submitting" toast.
     */
    boolean isLoading = false;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        setButtonVisibility(View.VISIBLE, View.GONE, View.GONE);

        submitButton = (TextView) findViewById(R.id.button_empty);

        contentEdit = (EditText) findViewById(R.id.edit_connent);
        progressLayout = (LinearLayout) findViewById(R.id.layout_loading);

    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }

    @Override
    protected void loadData() {

    }


    /**
     * The text is passed in by the caller. The progress layout is shown before the request goes
     * out.
     */
    final  void submitFeedback(final String content) {
        if (isLoading) {
            ToastUtils.showCustomToast(this,"正在提交");
        } else {
            isLoading = true;
            progressLayout.setVisibility(View.VISIBLE);
            // The token and version go in the query string, and the feedback text is added as the
            // "content" body parameter.
            String url = "http://api.norratec.com/feedBackApi/saveFeed?token=" + UserPrefs.getToken() + "&v=" + UserPrefs.getVersion();
            FeedbackSubmitCallback callback = new FeedbackSubmitCallback(this, new JsonParser(), ResultBean.class);
            HttpRequestParams params = new HttpRequestParams(HttpMethod.POST, url, callback);
            params.addBodyParameter("content", content);
            HttpRequest.send(params);
        }
    }


}
