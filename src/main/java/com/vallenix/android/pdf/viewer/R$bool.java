/*
 * Holds integer constants for boolean resources, inlined by the compiler like the animation
 * constants.
 */
package com.vallenix.android.pdf.viewer;

/** 定义 bool 资源索引 */
public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

  /**
   * Values jump from 0x7f050001 to 0x7f050007.
   */
  public static final int large_screen = 0x7f050007;

  public static final int large_screen_device = 0x7f050008;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f050009;
}
