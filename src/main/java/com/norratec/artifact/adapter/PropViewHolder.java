package com.norratec.artifact.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *
 * 属性值视图持有者，包含属性值列表项的控件
 * 
 */

final class PropViewHolder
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
