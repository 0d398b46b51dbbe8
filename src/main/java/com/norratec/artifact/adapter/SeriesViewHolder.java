package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * 系列视图持有者，包含系列列表项的控件
 * 
 */

final class SeriesViewHolder
{
    /**
     * 值名称
     */
    TextView nameText;
    
    /**
     * 选中状态
     */
    ImageView selectedIcon;
}
