// Plain stand-in for the Umeng share SDK class UMImage (no real SDK here).
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, by its address; the stand-in fetches nothing. */
public class UMImage {

    final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
