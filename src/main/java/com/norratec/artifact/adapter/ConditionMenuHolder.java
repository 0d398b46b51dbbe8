/*
 * Caches a menu row's name and chosen-value text views between bindings.
 */
package com.norratec.artifact.adapter;

import android.widget.TextView;

final class ConditionMenuHolder {
    TextView name;
    TextView selectName;
}
