/*
 * Runnable that hands a loaded brand list to a BrandListFragment's adapter and builds its pages,
 * then attaches that adapter to the list view and the list view to the side bar.
 */
package com.norratec.artifact.fragment;

import java.util.List;

class BrandsUiUpdater implements Runnable
{
    final BrandListFragment fragment;
    final List brands;

    BrandsUiUpdater(BrandListFragment fragment, List brands)
    {
        this.fragment = fragment;
        this.brands = brands;
    }

    public void run()
    {
        fragment.brandAdapter.setBrands(brands);

        fragment.brandAdapter.buildPages();

        fragment.brandList.setAdapter(fragment.brandAdapter);

        fragment.sideBar.setListView(fragment.brandList);

    }
}
