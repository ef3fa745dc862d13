// Stand-in for the NetEase UIKit avatar view, which no registry serves: only its two constants.
package com.netease.nim.uikit.common.ui.imageview;

import com.netease.common.R;

public class WxHeadImageView {
    public static final int DEFAULT_AVATAR_RES_ID = R.drawable.default_avatar;
    // px
    public static final int DEFAULT_AVATAR_THUMB_SIZE = 64;
}
