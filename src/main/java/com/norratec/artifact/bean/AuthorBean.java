/*
 * Serializable holder for an author's avatar, checktel, uid, username and a default-avatar flag.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class AuthorBean implements Serializable {
        private String avatar;
        private String checktel;
        private String uid;
        private String username;
        /**
         * This is a primitive boolean, so it reads false until set, while the string fields start
         * out null.
         */
        private boolean is_default_avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getChecktel() {
            return checktel;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * This getter uses the field's own name instead of a get prefix, and it returns the stored
         * flag unchanged.
         */
        public boolean is_default_avatar() {
            return is_default_avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChecktel(String checktel) {
            this.checktel = checktel;
        }

        public void setIs_default_avatar(boolean is_default_avatar) {
            this.is_default_avatar = is_default_avatar;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
