package com.eldebex.brambedkarquotes.b;

/** The last row of the category list: the share and rate captions. */
public class ShareRateItem {

    public final String shareCaption;
    public final String rateCaption;

    public ShareRateItem(String shareCaption, String rateCaption) {
        this.shareCaption = shareCaption;
        this.rateCaption = rateCaption;
    }
}
