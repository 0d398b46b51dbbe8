/*
 * Builds a drop-down navigation menu under an anchor view, with six text entries that each open a
 * screen. The popup is inflated once in the constructor. showPopup opens it, and onClick closes
 * it, starts the chosen activity, reports a click event to both Umeng and ConstantData, then has
 * ActivityStack finish work activities. Whenever the popup closes, the anchor's function icon is
 * reset.
 */
package com.norratec.artifact.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratec.artifact.MainActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.activity.ChooseWatchActivity;
import com.norratec.artifact.activity.ProfileWebActivity;
import com.norratec.artifact.activity.SayWatchActivity;
import com.norratec.artifact.activity.SquareActivity;
import com.norratec.artifact.activity.TryWatchActivity;
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.utils.ConstantData;
import com.norratec.artifact.utils.DpUtils;
import com.umeng.analytics.MobclickAgent;

public class MenuPopupHelper implements View.OnClickListener {

    PopupWindow mPopMenu;

    private Activity mContext;
    TextView mHomeView;
    TextView mTryView;
    TextView mChooseView;
    TextView mSayView;
    TextView mSqureView;
    TextView mPersonView;
    private View mAnchor;

    public MenuPopupHelper(Activity context, View anchor) {
        mContext = context;
        mAnchor = anchor;

        initPopMenu();
    }

    private void initPopMenu() {
        // The icon is looked up inside the anchor, so the anchor must contain a view with this id;
        // the dismiss listener captures it.
        final ImageView mHeadFunctionImageView = (ImageView) mAnchor.findViewById(R.id.function_imageview);
        View mLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_main_menu_popup, null);
        mHomeView = (TextView) mLayout.findViewById(R.id.tv_dropdown_home);
        mHomeView.setOnClickListener(this);
        mTryView = (TextView) mLayout.findViewById(R.id.tv_dropdown_try);
        mTryView.setOnClickListener(this);
        mChooseView = (TextView) mLayout.findViewById(R.id.tv_dropdown_xuanbiao);
        mChooseView.setOnClickListener(this);
        mSayView = (TextView) mLayout.findViewById(R.id.tv_dropdown_dawanshuo);
        mSayView.setOnClickListener(this);
        mSqureView = (TextView) mLayout.findViewById(R.id.tv_dropdown_squre);
        mSqureView.setOnClickListener(this);
        mPersonView = (TextView) mLayout.findViewById(R.id.tv_dropdown_mypage);
        mPersonView.setOnClickListener(this);

        // The width is 165 dp converted to pixels and the height wraps the content. The final true
        // makes the popup focusable, so it takes focus while open.
        mPopMenu = new PopupWindow(mLayout, DpUtils.dip2px(mContext, 165), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup closes it.
        mPopMenu.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_transparent));
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setAnimationStyle(R.style.menu_pop_style);

        mPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This listener also runs when onClick closes the popup, so in TryWatchActivity
                // "t_nav_no" is sent on item taps as well as on a plain dismissal.
                if(mContext instanceof TryWatchActivity) {
                    MobclickAgent.onEvent(mContext, "t_nav_no");
                    ConstantData.postCountData("t_nav_no");
                }
                mHeadFunctionImageView.setImageResource(R.drawable.icon_more_new);
            }
        });
    }

    public void showPopup() {
        // The offsets are in pixels: no horizontal shift and 10 px below the anchor.
        mPopMenu.showAsDropDown(mAnchor, 0, 10);
    }

    private void dismissPopup() {
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Closing the popup here fires the dismiss listener before the new screen starts.
        dismissPopup();
        int id = view.getId();
        String eventId = "";
        if (id == R.id.tv_dropdown_home) {
            eventId = "t_nav_h";
            // Home is the only entry that checks the current screen. From MainActivity it logs the
            // event and returns, skipping both the launch and finishWorkActivity. The other
            // entries launch even when the host already is the target.
            if (mContext instanceof MainActivity){
                MobclickAgent.onEvent(mContext, eventId);
                ConstantData.postCountData(eventId);
                return;
            }
            Intent home = new Intent(mContext, MainActivity.class);
            home.putExtra("animition", false);
            mContext.startActivity(home);

        } else if (id == R.id.tv_dropdown_try) {
            eventId = "t_nav_t";
            Intent try_watch = new Intent(mContext, TryWatchActivity.class);
            try_watch.putExtra("animition", false);
            mContext.startActivity(try_watch);

        } else if (id == R.id.tv_dropdown_xuanbiao) {
            eventId = "t_nav_l";
            Intent choose_watch = new Intent(mContext, ChooseWatchActivity.class);
            choose_watch.putExtra("animition", false);
            choose_watch.putExtra("from", "h_list");
            mContext.startActivity(choose_watch);

        } else if (id == R.id.tv_dropdown_dawanshuo) {
            eventId = "t_nav_s";
            Intent say_watch = new Intent(mContext, SayWatchActivity.class);
            say_watch.putExtra("animition", false);
            mContext.startActivity(say_watch);

        } else if (id == R.id.tv_dropdown_squre) {
            eventId = "t_nav_p";
            Intent squre = new Intent(mContext, SquareActivity.class);
            squre.putExtra("animition", false);
            mContext.startActivity(squre);

        } else if (id == R.id.tv_dropdown_mypage) {
            eventId = "t_nav_sq";
            Intent person = new Intent(mContext, ProfileWebActivity.class);
            person.putExtra("animition", false);
            person.putExtra("tag", 1);
            mContext.startActivity(person);
        }
        // eventId stays empty only for an unrecognised id. In that case nothing is logged, but
        // finishWorkActivity still runs.
        if(!eventId.equals("")) {
            MobclickAgent.onEvent(mContext, eventId);
            ConstantData.postCountData(eventId);
        }
        ActivityStack.getInstance().finishWorkActivity();
    }
}
