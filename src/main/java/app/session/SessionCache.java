/*
 * Keeps the signed-in session's state in static fields: the application context, account, session
 * token, user id, notification config, chat target and the app's AppData settings. Setters for the
 * account and main-task flag also pass the value to NimUIKit and AVChatKit so those modules stay
 * in step. getPhoneId builds a device id once, saves it DES-encrypted in PrefsStore and reads it
 * back on later calls. The image helpers load avatars through ImageLoader with the default avatar
 * as placeholder and error image. init must run first, because getPhoneId and the image helpers
 * dereference getAppContext().
 */
package app.session;

import app.image.core.ImageLoader;
import app.image.core.request.ImageConfig;
import app.session.core.util.ImageTransform;
import app.session.core.util.prefs.PrefsStore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ddtx.dingdatacontact.Entity.AppData;
import com.ddtx.dingdatacontact.R;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.WxHeadImageView;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.utils.DESUtil;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Every member is static, so one copy of this state is shared by the whole process.
 */
public class SessionCache {
    // context
    private static Context appContext;

    // account, token
    private static String account;
    private static String sessionToken;
    private static String currentUid;

    // config
    private static StatusBarNotificationConfig statusBarConfig;

    /**
     * Mirrored into AVChatKit by setMainTaskLaunching; reading it here does not consult AVChatKit.
     */
    private static boolean mainTaskLaunching;

    private static String chatTarget;
    /**
     * Not initialized in this class, so it is null until some caller assigns a list.
     */
    public static ArrayList<String> pendingIds;
    //app 初始化配置类
    private static AppData appData = new AppData();
    private static final String CACHE_TAG = "DemoCache";
    /**
     * Reads the versionName of this app's own package; returns null if PackageManager throws
     * NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    // app 初始化配置类 赋值
    public static void setAppData(AppData data) {
        appData = data;
    }
    // 初始化
    public static boolean initialized = false;
    /**
     * Keeps the application context rather than the passed one, so a caller's Activity is not held
     * by a static field; AVChatKit receives the context exactly as passed.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();

        // 初始化音视频通话模块
        AVChatKit.setContext(context);
    }

    // 清理缓存
    public static void clearCache() {
        // Only these four fields are reset; appData, statusBarConfig, mainTaskLaunching and the
        // accounts already set in NimUIKit and AVChatKit keep their values.
        account = null;
        currentUid = null;
        sessionToken = null;
        chatTarget = null;
    }
    //app 初始化配置类
    public static AppData getAppData() {
        return appData;
    }

    //得到phoneId
    public static String getPhoneId() {
        // The id is stored under "app_id" in encrypted form, so an empty or undecryptable value
        // sends control into the regeneration branch below.
        String phone_id = DESUtil.decryptDES(PrefsStore.getString("app_id"), GetChildAc.getDesKey());

        if (TextUtils.isEmpty(phone_id)) {
            String Android_id = "";
            // The AppData flag picks the source: true builds the id from build properties, false
            // reads ANDROID_ID.
            if (getAppData().isUserNewDevicesId()){
                try {

                     String sdk = android.os.Build.VERSION.SDK_INT+"";  // sdk版本
                     String manufacturer = android.os.Build.MANUFACTURER;
                     long time = android.os.Build.TIME;
                    Android_id = sdk + "_" + manufacturer + "_";
                    // The build-property id is the SDK level, the manufacturer and the build time
                    // joined by underscores, then the other fields and a random UUID separated by
                    // newlines; the UUID keeps devices of the same build apart. For example, SDK
                    // 30 gives a string starting with "30_" and then the manufacturer, a trailing
                    // "_" and the build time.
                    Android_id = Android_id + time
                            + "\n" + android.os.Build.BRAND
                    + "\n" + android.os.Build.FINGERPRINT
                    + "\n" + android.os.Build.ID
                    +"\n"+ android.os.Build.USER
                    +"\n"+  android.os.Build.HOST
                    +"\n"+ android.os.Build.SERIAL
                    +"\n"+ android.os.Build.HARDWARE
                    +"\n"+ android.os.Build.PRODUCT
                    + "\n"+  android.os.Build.DEVICE
                    + "\n"+ UUID.randomUUID()
                    ;
                } catch (Exception e) {
                    // If an exception is thrown after the prefix assignment above, Android_id
                    // keeps that partial prefix, so it is non-empty and is still used as the id.
                    e.printStackTrace();
                }
            }else {
                // Uses the cached application context, so init must have run or this throws a
                // NullPointerException.
                Android_id = android.provider.Settings.Secure.getString(getAppContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            }
            // Fallback id: a random UUID has 36 characters, and removing its 4 hyphens leaves 32
            // hex characters.
            if (TextUtils.isEmpty(Android_id)) {
                phone_id = UUID.randomUUID().toString().replace("-", "");
            } else {
                phone_id = Android_id;
            }
            // Storing the raw id means later calls decrypt it at the first line and skip this
            // block, so the random parts stay fixed for as long as the preference survives.
            PrefsStore.putString("app_id", DESUtil.encryptDES(phone_id, GetChildAc.getDesKey()));
        }
        if (TextUtils.isEmpty(phone_id)) {
            phone_id = UUID.randomUUID().toString().replace("-", "");
            PrefsStore.putString("app_id", DESUtil.encryptDES(phone_id, GetChildAc.getDesKey()));
        }
        // 以下应用直接使用原始 id，其余取 md5
        if (getAppContext().getString(R.string.app_name).equals("应用甲")
                || getAppContext().getString(R.string.app_name).equals("应用乙")
                || getAppContext().getString(R.string.app_name).equals("应用丙")) {
            // The three listed app names receive the stored id unchanged, while every other build
            // receives its MD5 hash; the hash is recomputed from the raw id on each call.
            return phone_id;
         }
        return MD5.getStringMD5(phone_id);

    }


    // 保存account到cache，并设置音视频模块帐号
    public static void setAccount(String accountId) {
        // Passed to NimUIKit and AVChatKit as well, so the chat UI and the call module work under
        // the same account as this cache.
        account = accountId;

        NimUIKit.setAccount(account);
        AVChatKit.setAccount(account);
    }
    // 设置SessionToken
    public static void setSessionToken(String s) { sessionToken = s;}
    public static void setCurrentUid(String u) { currentUid = u;}

    // 设置通知栏消息提醒配置
    public static void setStatusBarConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }
    // 设置是否已经启动过主界面
    public static void setMainTaskLaunching(boolean mainLaunching) {
        mainTaskLaunching = mainLaunching;

        AVChatKit.setMainTaskLaunching(mainLaunching);
    }
    public static Context getAppContext() {
        return appContext;
    }
    public static String getAccount() {
        return account;
    }
    public static String getSessionToken() {
        return sessionToken;
    }
    public static String getCurrentUid() {
        return currentUid;
    }
    public static StatusBarNotificationConfig getStatusBarConfig() {
        return statusBarConfig;
    }
    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setChatTarget(String ids) {
        chatTarget = ids;
    }

    public static String getChatTarget() {
        return chatTarget;
    }

    // 头像
    public static void loadAvatar(ImageView target, String data) {
        // Unlike the other two loaders this one applies no ImageTransform, only the placeholder,
        // error image and thumbnail size.
        ImageConfig options = new ImageConfig().build().placeholder(WxHeadImageView.DEFAULT_AVATAR_RES_ID) // 在加载的过程中显示的图片
                .error(WxHeadImageView.DEFAULT_AVATAR_RES_ID) // 加载失败的时候显示的图片
                .resize(WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE, WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE); // 缩略图尺寸
        ImageLoader.with(getAppContext().getApplicationContext())
                .build()
                .load(data)
                .apply(options)
                .into(target);
    }
    // 本人头像
    public static void loadCurrentAvatar(ImageView target) {
        // Looks up the account cached by setAccount; if that was never set, the lookup receives
        // null.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        ImageConfig options = new ImageConfig().build().placeholder(WxHeadImageView.DEFAULT_AVATAR_RES_ID) // 在加载的过程中显示的图片
                .error(WxHeadImageView.DEFAULT_AVATAR_RES_ID) // 加载失败的时候显示的图片
                .transform(new ImageTransform(appContext))
                .resize(WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE, WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE); // 缩略图尺寸
        if (userInfo != null && userInfo.getAvatar() != null) {
            ImageLoader.with(getAppContext().getApplicationContext())
                    .build()
                    .load(userInfo.getAvatar())
                    .apply(options)
                    .into(target);
        } else {
            // With no user info or no avatar, the request is built with the same options but
            // without calling load, so no source is passed to ImageLoader.
            ImageLoader.with(getAppContext().getApplicationContext())
                    .build()
                    .apply(options)
                    .into(target);
        }

    }

    public static void loadImage(ImageView target, String data) {
        // Uses the same options as loadCurrentAvatar, including ImageTransform, but loads whatever
        // source the caller passes.
        ImageConfig options = new ImageConfig().build().placeholder(WxHeadImageView.DEFAULT_AVATAR_RES_ID) // 在加载的过程中显示的图片
                .transform(new ImageTransform(appContext))
                .error(WxHeadImageView.DEFAULT_AVATAR_RES_ID) // 加载失败的时候显示的图片
                .resize(WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE, WxHeadImageView.DEFAULT_AVATAR_THUMB_SIZE); // 缩略图尺寸
        ImageLoader.with(getAppContext().getApplicationContext())
                .build()
                .load(data)
                .apply(options)
                .into(target);
    }


}
