// Stand-in for the NetEase AVChatKit call module, which no registry serves: it keeps what the app
// hands it.
package com.netease.nim.avchatkit;

import android.content.Context;

public class AVChatKit {
    private static Context context;
    private static String account;
    private static boolean mainTaskLaunching;

    public static void setContext(Context c) {
        context = c;
    }

    public static void setAccount(String a) {
        account = a;
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }
}
