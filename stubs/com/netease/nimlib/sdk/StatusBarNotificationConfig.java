// Stand-in for the NetEase IM SDK's notification config, which no registry serves: an empty config.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
