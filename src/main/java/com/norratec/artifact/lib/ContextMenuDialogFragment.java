/*
 * Builds the menu rows in code from MenuParams passed through the fragment arguments, one row for
 * each MenuObject in list order. newInstance stores the params, onCreate reads them back,
 * onCreateView turns them into rows, and onStart places the window at the top end and applies the
 * outside-touch rule. A tap dismisses the dialog first, then tells the optional listener the row's
 * index.
 */
package com.norratec.artifact.lib;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratec.artifact.lib.interfaces.OnMenuItemClickListener;

import java.util.List;

/**
 * Dialog at the top right listing the menu entries, one row of action bar height each. Tapping a
 * row closes the dialog and reports the row's position to the listener.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();
    private static final String KEY_PARAMS = "menu_params";

    private MenuParams mMenuParams;
    private OnMenuItemClickListener mItemClickListener;

    /**
     * Fragments must be built here, because onCreate reads the params only from the arguments;
     * arguments also come back when the fragment is recreated.
     */
    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAMS, menuParams);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // If the fragment was made without newInstance, getArguments() is null here and this line
        // throws.
        mMenuParams = (MenuParams) getArguments().getSerializable(KEY_PARAMS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menu = new LinearLayout(getActivity());
        menu.setOrientation(LinearLayout.VERTICAL);
        List<MenuObject> menuObjects = mMenuParams.getMenuObjects();
        int size = mMenuParams.getActionBarSize();
        for (int i = 0; i < menuObjects.size(); i++) {
            MenuObject menuObject = menuObjects.get(i);
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundResource(menuObject.getBgResource());
            TextView title = new TextView(getActivity());
            title.setText(menuObject.getTitle());
            // A third of the row height pads the title on both sides, so with a size of 168 px the
            // text gets 56 px left and right.
            title.setPadding(size / 3, 0, size / 3, 0);
            row.addView(title);
            ImageView icon = new ImageView(getActivity());
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageResource(menuObject.getResource());
            // The icon gets a square cell of size by size at the row's end, after the title.
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            // Copied into a final local so each anonymous listener keeps its own index, e.g. the
            // third row always reports 2.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so the listener can open
                    // another dialog without this one still showing.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onMenuItemClick(v, position);
                    }
                }
            });
            // Each row fills the width and is exactly size tall, so n entries make a column n
            // times the action bar height.
            menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        return menu;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart and not in onCreate, because getDialog() returns the dialog and its
        // window only after the dialog has been created.
        getDialog().setCanceledOnTouchOutside(mMenuParams.isClosableOutside());
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.END);
    }
}
