/*
 * Caches the image view of one ImageStringAdapter row, so recycled rows skip findViewById.
 */
package com.norratec.artifact.adapter;

import android.widget.ImageView;

class ImageViewHolder
{
        ImageView imageView;
        final ImageStringAdapter adapter;

        ImageViewHolder(ImageStringAdapter adapter)
        {
            this.adapter = adapter;
        }
}
