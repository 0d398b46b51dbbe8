/*
 * Wraps a list of ImageLabelBean entries under labelarray; each entry pairs coordinate and style
 * strings with a tag.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class FeedImageTag {

    private List<ImageLabelBean> labelarray;

    public List<ImageLabelBean> getLabelarray() {
        return labelarray;
    }

    public void setLabelarray(List<ImageLabelBean> labelarray) {
        this.labelarray = labelarray;
    }
}
