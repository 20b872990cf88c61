package com.solnolor.animalsoundforkid;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change of the animal pager: a page shrinks as it moves out of the middle, down to
 * 1/shrink of its size one whole page away. Pages further out are hidden.
 */
public class MyPageTransformer implements ViewPager.PageTransformer {
    private int shrink;

    public MyPageTransformer(int shrink) {
        this.shrink = shrink;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            float scale = 1 - Math.abs(position) * (shrink - 1) / shrink;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1);
        }
    }
}
