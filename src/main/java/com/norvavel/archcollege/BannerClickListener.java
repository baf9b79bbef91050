/*
 * Opens ArticleContentActivity for the banner tapped in MainActivity, passing the banner's id and
 * a type code chosen from its category text.
 */
package com.norvavel.archcollege;

import android.content.Intent;

import com.architecture.c.c;
import com.architecture.widget.OnBannerClickListener;

class BannerClickListener implements OnBannerClickListener {

    final MainActivity activity;

    BannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Pager position wraps modulo 4 into a banner index, e.g. item 6 selects banner 2; the tap
        // is ignored unless that many banners are loaded.
        if (!activity.mArrBannerData.isEmpty() && activity.mArrBannerData.size() > activity.mCurrentPagerItem % 4) {
            Intent intent = new Intent(activity, ArticleContentActivity.class);
            c banner = activity.mArrBannerData.get(activity.mCurrentPagerItem % 4);
            intent.putExtra("id", banner.a());
            // Banners in the "作品" category open as type 1001, all others as 1002
            if (banner.d().trim().startsWith("作品")) {
                intent.putExtra("type", 1001);
            } else {
                intent.putExtra("type", 1002);
            }
            activity.startActivity(intent);
        }
    }
}
