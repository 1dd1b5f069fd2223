package com.fenneza.amoledwallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a pager page (image_list_item).
 */
public class ScaleImageView extends ImageView {

    /**
     * Only the two-argument constructor exists, the one layout inflation uses.
     */
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
