package com.norratec.artifact.activity;

/**
 * Keeps the page number over the full-screen image pager of ProductDetailActivity2 in step with the
 * shown image (1-based, as showProductDetail starts it at "1").
 */
class ProductPageChangeListener extends PagerChangeListener {

    ProductPageChangeListener(ProductDetailActivity2 activity){
        super(activity.pageIndexText);
    }
}
