/*
 * Static table of guide steps: each constant binds one string resource to one drawable resource,
 * and both resource names are built from the constant's name, so TTPaste1 maps to
 * guide_tip_tt_paste_1 and ic_guide_tip_tt_paste_1.
 */
package dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import free.video.downloader.converter.music.R

/**
 * One step of a "how to download" guide: a text and an icon. Steps come in threes (two for the
 * Facebook paste guide) per app: TT TikTok, X, IG Instagram, SP Spotify, FB Facebook,
 * PIN Pinterest, WA WhatsApp status; Paste is the copy-link way, Share the share-to-app way.
 * The last text of a guide takes the app name as its format argument.
 */
enum class GuideTip(@StringRes val textRes: Int, @DrawableRes val iconRes: Int) {
    /**
     * TikTok copy-link guide, steps one to three; TTPaste3 is its last step, so its text is the
     * one formatted with the app name.
     */
    TTPaste1(R.string.guide_tip_tt_paste_1, R.drawable.ic_guide_tip_tt_paste_1),
    TTPaste2(R.string.guide_tip_tt_paste_2, R.drawable.ic_guide_tip_tt_paste_2),
    TTPaste3(R.string.guide_tip_tt_paste_3, R.drawable.ic_guide_tip_tt_paste_3),
    /**
     * TikTok share-to-app guide; a new guide starts at each constant whose number resets to 1.
     */
    TTShare1(R.string.guide_tip_tt_share_1, R.drawable.ic_guide_tip_tt_share_1),
    TTShare2(R.string.guide_tip_tt_share_2, R.drawable.ic_guide_tip_tt_share_2),
    TTShare3(R.string.guide_tip_tt_share_3, R.drawable.ic_guide_tip_tt_share_3),
    /**
     * X guides follow the same layout as TikTok: three paste steps, then three share steps.
     */
    XPaste1(R.string.guide_tip_x_paste_1, R.drawable.ic_guide_tip_x_paste_1),
    XPaste2(R.string.guide_tip_x_paste_2, R.drawable.ic_guide_tip_x_paste_2),
    XPaste3(R.string.guide_tip_x_paste_3, R.drawable.ic_guide_tip_x_paste_3),
    XShare1(R.string.guide_tip_x_share_1, R.drawable.ic_guide_tip_x_share_1),
    XShare2(R.string.guide_tip_x_share_2, R.drawable.ic_guide_tip_x_share_2),
    XShare3(R.string.guide_tip_x_share_3, R.drawable.ic_guide_tip_x_share_3),
    IGPaste1(R.string.guide_tip_ig_paste_1, R.drawable.ic_guide_tip_ig_paste_1),
    IGPaste2(R.string.guide_tip_ig_paste_2, R.drawable.ic_guide_tip_ig_paste_2),
    IGPaste3(R.string.guide_tip_ig_paste_3, R.drawable.ic_guide_tip_ig_paste_3),
    IGShare1(R.string.guide_tip_ig_share_1, R.drawable.ic_guide_tip_ig_share_1),
    IGShare2(R.string.guide_tip_ig_share_2, R.drawable.ic_guide_tip_ig_share_2),
    IGShare3(R.string.guide_tip_ig_share_3, R.drawable.ic_guide_tip_ig_share_3),
    SPPaste1(R.string.guide_tip_sp_paste_1, R.drawable.ic_guide_tip_sp_paste_1),
    SPPaste2(R.string.guide_tip_sp_paste_2, R.drawable.ic_guide_tip_sp_paste_2),
    SPPaste3(R.string.guide_tip_sp_paste_3, R.drawable.ic_guide_tip_sp_paste_3),
    SPShare1(R.string.guide_tip_sp_share_1, R.drawable.ic_guide_tip_sp_share_1),
    SPShare2(R.string.guide_tip_sp_share_2, R.drawable.ic_guide_tip_sp_share_2),
    SPShare3(R.string.guide_tip_sp_share_3, R.drawable.ic_guide_tip_sp_share_3),
    /**
     * The Facebook paste guide stops at step 2, so FBPaste2, not a third step, carries the
     * app-name format argument.
     */
    FBPaste1(R.string.guide_tip_fb_paste_1, R.drawable.ic_guide_tip_fb_paste_1),
    FBPaste2(R.string.guide_tip_fb_paste_2, R.drawable.ic_guide_tip_fb_paste_2),
    /**
     * The Facebook share guide returns to the full three steps.
     */
    FBShare1(R.string.guide_tip_fb_share_1, R.drawable.ic_guide_tip_fb_share_1),
    FBShare2(R.string.guide_tip_fb_share_2, R.drawable.ic_guide_tip_fb_share_2),
    FBShare3(R.string.guide_tip_fb_share_3, R.drawable.ic_guide_tip_fb_share_3),
    /**
     * Pinterest guides, again three paste steps followed by three share steps.
     */
    PINPaste1(R.string.guide_tip_pin_paste_1, R.drawable.ic_guide_tip_pin_paste_1),
    PINPaste2(R.string.guide_tip_pin_paste_2, R.drawable.ic_guide_tip_pin_paste_2),
    PINPaste3(R.string.guide_tip_pin_paste_3, R.drawable.ic_guide_tip_pin_paste_3),
    PINShare1(R.string.guide_tip_pin_share_1, R.drawable.ic_guide_tip_pin_share_1),
    PINShare2(R.string.guide_tip_pin_share_2, R.drawable.ic_guide_tip_pin_share_2),
    PINShare3(R.string.guide_tip_pin_share_3, R.drawable.ic_guide_tip_pin_share_3),
    /**
     * The WhatsApp status guide has one way only, named Status instead of Paste or Share, and
     * WAStatus3 ends it.
     */
    WAStatus1(R.string.guide_tip_wa_status_1, R.drawable.ic_guide_tip_wa_status_1),
    WAStatus2(R.string.guide_tip_wa_status_2, R.drawable.ic_guide_tip_wa_status_2),
    /**
     * This is the last constant, so it needs no trailing comma or semicolon, because the enum
     * declares no members after its entries.
     */
    WAStatus3(R.string.guide_tip_wa_status_3, R.drawable.ic_guide_tip_wa_status_3)
}
