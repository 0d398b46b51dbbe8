/*
 * Response handler for SquareFragment.loadHotSubjects: on errcode "000" it passes the raw result
 * string to showHotSubjects. Network errors and other codes are ignored, leaving the hot subject
 * section as it was.
 */
package com.norratec.artifact.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.bean.ResultBean;

class HotSubjectCallback extends HttpRequestCallBack<ResultBean> {
    final SquareFragment host;
    HotSubjectCallback(SquareFragment host, Parser parser, Class t) {
        super(parser, t);
        this.host = host;
    }
    @Override
    protected void handleError(HttpException error, String msg) {
    }
    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        ResultBean bean = responseInfo.result;
        String errcode = bean.getErrcode();
        if ("000".equals(errcode)) {
            host.showHotSubjects(bean.getResult().toString());
        }
    }
}
