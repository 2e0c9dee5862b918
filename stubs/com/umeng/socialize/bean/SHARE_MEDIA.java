// Plain stand-in for the Umeng share SDK enum SHARE_MEDIA (no real SDK here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SMS
}
