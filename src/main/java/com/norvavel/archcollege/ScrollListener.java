/*
 * On each scroll, updates the title bar's alpha, clears MainActivity's banner pause flag and
 * blanks the title.
 */
package com.norvavel.archcollege;

import com.architecture.widget.OnScrollListener;

class ScrollListener implements OnScrollListener {

    final MainActivity activity;

    ScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll() {
        activity.setTitlebarAlpha();
        activity.letBannerPause = false;
        activity.setTitle("");
    }
}
