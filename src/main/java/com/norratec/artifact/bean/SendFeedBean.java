/*
 * Collects what a feed post carries: addtype, text content, product, image strings, tags and one
 * image tag, with a toString that prints all six fields.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class SendFeedBean {
	
    private String addtype;
    private String content;
    private String product;
    private List<String> image;
    private List<FeedTag> tag;
    private FeedImageTag image_tag;
    
	public String getAddtype() {
		return addtype;
	}
	public String getContent() {
		return content;
	}
	
	public List<String> getImage() {
		return image;
	}
	
	public FeedImageTag getImage_tag() {
		return image_tag;
	}
	
	public String getProduct() {
		return product;
	}
	
	public List<FeedTag> getTag() {
		return tag;
	}
	public void setAddtype(String addtype) {
		this.addtype = addtype;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setImage(List<String> image) {
		this.image = image;
	}
	
	public void setImage_tag(FeedImageTag image_tag) {
		this.image_tag = image_tag;
	}
	
	public void setProduct(String product) {
		this.product = product;
	}
	public void setTag(List<FeedTag> tag) {
		this.tag = tag;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SendFeedBean{");
		builder.append("addtype='").append(addtype).append('\'');
		builder.append(", content='").append(content).append('\'');
		builder.append(", product='").append(product).append('\'');
		builder.append(", image=").append(image);
		builder.append(", tag=").append(tag);
		builder.append(", image_tag=").append(image_tag);
		builder.append('}');
		return builder.toString();
	}
    
    
}
