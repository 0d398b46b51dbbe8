package com.norratec.artifact.bean;

/**
 * Response of the follow/unfollow product calls; only errcode and errmsg are read.
 */
public class CollectBean extends BaseBean {
}
