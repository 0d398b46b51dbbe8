/*
 * Keeps the brand pager's indicator dots in step with the page shown. It reads the owning
 * adapter's pageDots list each time a page is selected and ignores scroll callbacks.
 */
package com.norratec.artifact.adapter;

import android.support.v4.view.ViewPager;

import com.norratec.artifact.R;

class BrandPageListener implements ViewPager.OnPageChangeListener {
    
    private final BrandListAdapter owner;

    BrandPageListener(BrandListAdapter owner1){
        this.owner = owner1;
    }
    
    @Override
    public void onPageSelected(int position) {
        // Only the dot at the selected index is switched on: selecting page 2 of three turns dot 2
        // on and dots 0 and 1 off.
        for (int i = 0; i < owner.pageDots.size(); i++) {
            if (i == position) {
                owner.pageDots.get(i).setBackgroundResource(R.drawable.sign_point_on);
            } else {
                owner.pageDots.get(i).setBackgroundResource(R.drawable.sign_point_down);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
}
