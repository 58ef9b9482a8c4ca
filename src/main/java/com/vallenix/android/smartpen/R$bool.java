/*
 * Holds int IDs of boolean resources; code passes one to the resource system, which returns the
 * actual true or false value.
 */
package com.vallenix.android.smartpen;

public final class R$bool {

    /* Boolean */

    public static final int large_screen = 2131034119;
    public static final int mtrl_btn_textappearance_all_caps = 2131034121;
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int large_screen_device = 2131034120;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
}
