/*
 * Serializable holder that splits FeedTag items into two lists, hide and show.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分析图片获取标签接口返回的数据类
 */
public class AnalysisLabelsBackBean implements Serializable {
	
	/**
	 * Both lists are stored and returned by reference, so callers share one list, and each is null
	 * until set.
	 */
	private List<FeedTag> hide;
	private List<FeedTag> show;
	
	public List<FeedTag> getHide() {
		return hide;
	}
	public List<FeedTag> getShow() {
		return show;
	}
	public void setHide(List<FeedTag> hide) {
		this.hide = hide;
	}
	public void setShow(List<FeedTag> show) {
		this.show = show;
	}

}
