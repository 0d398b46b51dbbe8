/*
 * Starts CameraFullActivity for a product, passing the id as the extra "bean" and "animition" set
 * to false.
 */
package com.norratec.artifact.util;

import android.content.Context;
import android.content.Intent;

import com.norratec.artifact.activity.CameraFullActivity;

/**
 * Opens the try-on camera for one product.
 */
public class CameraLauncher {

    public static void launch(Context context, String productId) {
        Intent intent = new Intent(context, CameraFullActivity.class);
        intent.putExtra("animition", false);
        intent.putExtra("bean", productId);
        context.startActivity(intent);
    }
}
