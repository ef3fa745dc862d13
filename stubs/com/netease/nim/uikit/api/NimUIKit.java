// Stand-in for the NetEase UIKit entry point, which no registry serves. With no IM server here,
// the user info provider knows no user until another provider is set.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUIKit {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String account);
    }

    private static String account;

    private static UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return null;
        }
    };

    public static void setAccount(String accountId) {
        account = accountId;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }
}
