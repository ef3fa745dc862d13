// Stand-in for the NetEase IM SDK's user info, which no registry serves: only the avatar is read.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAvatar();
}
