/*
 * Serializable wrapper holding a single UserResultBean under userInfo, exposed through a plain
 * getter and setter.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.bean.UserResultBean;

import java.io.Serializable;

public class UserResultSubBean implements Serializable {

  /**
   * 用户信息
   */
  private UserResultBean userInfo;

  public UserResultBean getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserResultBean userInfo) {
    this.userInfo = userInfo;
  }

}
