/*
 * Integer identifiers for boolean resources, as compile-time constants, with values skipped
 * between 2131034113 and 2131034120.
 */
package com.vallenix.android.dlna;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int large_screen_device = 2131034120;
    public static final int mtrl_btn_textappearance_all_caps = 2131034121;
}
