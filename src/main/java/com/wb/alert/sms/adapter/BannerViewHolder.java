/*
 * Holds the image and title views of one banner item, found once by id in the constructor so
 * binding code need not look them up again.
 */
package com.wb.alert.sms.adapter;

import android.view.View;
import android.widget.ImageView;

import com.wb.alert.sms.R;
import com.wb.alert.sms.simple.views.CustomTextView;

public class BannerViewHolder {
    ImageView bannerImage;
    CustomTextView bannerTitle;
    final ThemeBannerAdapter adapter;

    BannerViewHolder(ThemeBannerAdapter adapter, View view) {
        this.adapter = adapter;
        bannerImage = (ImageView) view.findViewById(R.id.banner_imgview);
        bannerTitle = (CustomTextView) view.findViewById(R.id.banner_title);
    }
}
