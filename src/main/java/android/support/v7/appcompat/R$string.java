/*
 * Maps each string name to a distinct int constant, in the same style as the layout table, and
 * callers use the field names.
 */
package android.support.v7.appcompat;

public final class R$string
{
    public static final int abc_action_bar_home_description = 2131230720;
    /**
     * Values do not follow declaration order. The three format entries, abc_search_hint and
     * abc_toolbar_collapse_description take 2131230929 through 2131230932, while the rest run from
     * 2131230720 to 2131230732, so a new entry cannot assume its value follows the line above it.
     */
    public static final int abc_action_bar_home_description_format = 2131230929;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230930;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_search_hint = 2131230931;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    public static final int abc_toolbar_collapse_description = 2131230932;
}
