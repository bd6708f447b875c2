/*
 * Builds the typed data-binding object for each layout this app inflates with data binding.
 * Ninety-one layouts are listed, and one more is handled by a direct check. getDataBinder first
 * turns a layout resource id into a dense local id through INTERNAL_LAYOUT_ID_LOOKUP, then sends
 * it to getDataBinderGen0 or getDataBinderGen1 depending on its range. Each case compares the root
 * view's tag with the expected layout tag, gathers the bound views with Bindings.mapBindings,
 * builds the binding, clears placeholder tags and attaches the binding to the root.
 * InnerLayoutIdLookup maps the other way, from a root tag to a layout id, and InnerBrLookup turns
 * variable ids into names. A null result means the layout is not handled by this mapper.
 */
package free.video.downloader.converter.music;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.uikit.progress.AnimProgressBar;
import com.eftimoff.patternview.PatternView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;


import free.video.downloader.converter.music.ad.CardBannerAdContainer;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.RulerView;
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout;
import free.video.downloader.converter.music.view.view.CircleIndicator;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;
import free.video.downloader.converter.music.view.view.DragDebugView;
import free.video.downloader.converter.music.view.view.HomepageView;
import free.video.downloader.converter.music.view.view.MarqueTextView;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;
import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar;
import free.video.downloader.converter.music.view.view.PreviewTopBar;
import free.video.downloader.converter.music.view.view.RoundImageView;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import app.databinding.ActivityMainBinding;
import app.databinding.ActivityPatternLockBinding;
import app.databinding.AdBannerBinding2;
import app.databinding.AdBannerBindingImpl;
import app.databinding.AdCardScrollBinding;
import app.databinding.AdEditFullBinding;
import app.databinding.AnimatedDetailBinding;
import app.databinding.AnimationItemBinding;
import app.databinding.AudioItemBindingImpl;
import app.databinding.AvatarCardContentBinding;
import app.databinding.BannerAdListContentBinding;
import app.databinding.CardBannerBindingImpl;
import app.databinding.CardBannerItemBinding;
import app.databinding.CheckBoxRowContentBinding;
import app.databinding.CheckboxPanelItemBinding;
import app.databinding.ConstraintTextBinding;
import app.databinding.ContentCardBinding;
import app.databinding.DialogNetworkLoadingBinding;
import app.databinding.DialogNewClipboardBinding;
import app.databinding.DialogNoMediaFoundBinding;
import app.databinding.DownloadHistoryBindingImpl;
import app.databinding.DownloadItemBinding;
import app.databinding.DownloadTaskItemBinding;
import app.databinding.ExpandedAdBinding;
import app.databinding.ExtendedItemBinding;
import app.databinding.FabProgressItemBinding;
import app.databinding.FoldableBannerBindingImpl;
import app.databinding.FrameItemBinding;
import app.databinding.FrameItemBinding2;
import app.databinding.FrameTextBinding;
import app.databinding.GridItemBinding;
import app.databinding.HomepageBinding;
import app.databinding.IconRowBinding;
import app.databinding.ImageCardContentBinding;
import app.databinding.ImageItemBinding;
import app.databinding.ImageItemBinding2;
import app.databinding.ImageTextCardBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.ImageTextItemBinding2;
import app.databinding.ImageTextRowBinding;
import app.databinding.ImageTitleBinding;
import app.databinding.ImagesListItemBinding;
import app.databinding.ImportPrivateBinding;
import app.databinding.IndicatorPagerBinding;
import app.databinding.InputWithFrameBinding;
import app.databinding.ItemLinkDownloadGuideBinding;
import app.databinding.ItemMultiListResolutionBinding;
import app.databinding.ItemSharedDownloadGuideBinding;
import app.databinding.ItemSimpleBinding;
import app.databinding.LinearItemBinding;
import app.databinding.LottieGroupBinding;
import app.databinding.ListItemBinding2;
import app.databinding.MediaItemDurationBinding;
import app.databinding.PanelBindingImpl;
import app.databinding.PlayerControlsBinding;
import app.databinding.PlayerControlsBindingImpl;
import app.databinding.PreviewBinding;
import app.databinding.QuadTextItemBinding;
import app.databinding.RatingLottieBinding;
import app.databinding.RecyclerAdBinding;
import app.databinding.RecyclerItemBinding;
import app.databinding.RecyclerItemBinding2;
import app.databinding.RecyclerListContentBinding;
import app.databinding.RecyclerStateBinding;
import app.databinding.RelativeTextBinding;
import app.databinding.RtlListItemBinding;
import app.databinding.RulerItemBinding;
import app.databinding.ScrollCardItemBinding;
import app.databinding.ScrollItemBinding;
import app.databinding.SearchBarBinding;
import app.databinding.SearchFormContentBinding;
import app.databinding.SeekBarBinding;
import app.databinding.SettingsBinding2;
import app.databinding.SettingsDialogBindingImpl;
import app.databinding.SimpleItemBinding;
import app.databinding.SimpleSwitchBinding;
import app.databinding.SingleTextItemBinding;
import app.databinding.StatsBinding;
import app.databinding.StatsTextBinding;
import app.databinding.TallListItemBinding;
import app.databinding.TaskCountBinding;
import app.databinding.TaskItemBindingImpl;
import app.databinding.TaskStatusBindingImpl;
import app.databinding.TextGridBinding;
import app.databinding.TextListContentBinding;
import app.databinding.TextRowBindingImpl;
import app.databinding.ThreeTextBinding;
import app.databinding.ThreeTextBinding2;
import app.databinding.TwoTextItemBinding;
import app.databinding.TwoViewBinding;
import app.databinding.VideoItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper from layout resources to bindings. Its only state is the static tables, which are filled
 * once when the class loads and are only read after that. Any number of inflations can go through
 * one instance, and each call works only on the view it is given.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 91 with no gaps. Zero is never used as an id, because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats any value
   * above zero as a hit. A new layout needs the next free number, an entry in both lookup tables,
   * and a case in whichever Gen method its number falls into.
   */
  private static final int LAYOUT_ACTIVITYALLDOWNLOADPERMISSION = 1;

  private static final int LAYOUT_ACTIVITYBOOKMARK = 2;

  private static final int LAYOUT_ACTIVITYCOMMONLOGIN = 3;

  private static final int LAYOUT_ACTIVITYDEBUG = 4;

  private static final int LAYOUT_ACTIVITYDOWNLOADRESULT = 5;

  private static final int LAYOUT_ACTIVITYDOWNLOADING = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYHISTORY = 8;

  private static final int LAYOUT_ACTIVITYIAPGENERAL = 9;

  private static final int LAYOUT_ACTIVITYIMGPREVIEW = 10;

  private static final int LAYOUT_ACTIVITYIMPORTPRIVATE = 11;

  private static final int LAYOUT_ACTIVITYLINK = 12;

  private static final int LAYOUT_ACTIVITYLINKV4 = 13;

  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYPATTERNLOCK = 15;

  private static final int LAYOUT_ACTIVITYPRIVATEDOWNLOADS = 16;

  private static final int LAYOUT_ACTIVITYSEARCH = 17;

  private static final int LAYOUT_ACTIVITYSELECTLANGUAGE = 18;

  private static final int LAYOUT_ACTIVITYSETTINGS = 19;

  private static final int LAYOUT_ACTIVITYUSEFOLDERGUIDE = 20;

  private static final int LAYOUT_ACTIVITYWHATSAPP = 21;

  private static final int LAYOUT_DIALOGADAPTATIONDOWNLOADLIST = 22;

  private static final int LAYOUT_DIALOGBATTERYOPT = 23;

  private static final int LAYOUT_DIALOGCHECKVIDEOPLAY = 24;

  private static final int LAYOUT_DIALOGCHECKVIDEOPLAYV2 = 25;

  private static final int LAYOUT_DIALOGCOMPLETEACTION = 26;

  private static final int LAYOUT_DIALOGCONTINUEBROWSING = 27;

  private static final int LAYOUT_DIALOGDELETEHISTORY = 28;

  private static final int LAYOUT_DIALOGDELETEDTIPS = 29;

  private static final int LAYOUT_DIALOGDOWNLOADTIP = 30;

  private static final int LAYOUT_DIALOGGPSTAR = 31;

  private static final int LAYOUT_DIALOGGUIDEREPORT = 32;

  private static final int LAYOUT_DIALOGGUIDETIMELINE = 33;

  private static final int LAYOUT_DIALOGINSLOGIN = 34;

  private static final int LAYOUT_DIALOGLANGUAGE = 35;

  private static final int LAYOUT_DIALOGLOGCAT = 36;

  private static final int LAYOUT_DIALOGLOGININSNOTICE = 37;

  private static final int LAYOUT_DIALOGMSGTIP = 38;

  private static final int LAYOUT_DIALOGMULTIDOWNLOADLIST = 39;

  private static final int LAYOUT_DIALOGNETWORKLOADING = 40;

  private static final int LAYOUT_DIALOGNEWCLIPBOARD = 41;

  private static final int LAYOUT_DIALOGNOMEDIAFOUND = 42;

  private static final int LAYOUT_DIALOGONPRESSWEBITEM = 43;

  private static final int LAYOUT_DIALOGRENAME = 44;

  private static final int LAYOUT_DIALOGREPORTWEBSITE = 45;

  private static final int LAYOUT_DIALOGSEARCHENGINE = 46;

  private static final int LAYOUT_DIALOGSSYOUTUBE = 47;

  private static final int LAYOUT_DIALOGSTARTCONTENTTYPEPARSING = 48;

  private static final int LAYOUT_DIALOGTIPS = 49;

  /**
   * The last id handled by getDataBinderGen0: (50 - 1) / 50 = 0. The switch there ends with this
   * case, so 50 is the top of the first bucket.
   */
  private static final int LAYOUT_DIALOGTWLOGIN = 50;

  /**
   * The first id sent to getDataBinderGen1: (51 - 1) / 50 = 1. If a constant crosses this boundary
   * after a renumbering, its case has to move to the other Gen method, or the lookup finds it but
   * no switch case matches and the result is null.
   */
  private static final int LAYOUT_DIALOGTWLOGINNOTICE = 51;

  private static final int LAYOUT_DIALOGUNADAPTATIONDOWNLOADLIST = 52;

  private static final int LAYOUT_DIALOGUNIVERSAL = 53;

  private static final int LAYOUT_DIALOGVIDEOSPEED = 54;

  private static final int LAYOUT_DIALOGWEBTAB = 55;

  private static final int LAYOUT_DIALOGWEBSITEUNSUPPORT = 56;

  private static final int LAYOUT_DOWNLOADINGHEADERVIEW = 57;

  private static final int LAYOUT_INCLUDELOGINTOPBAR = 58;

  private static final int LAYOUT_ITEMCOMPLETE = 59;

  private static final int LAYOUT_ITEMDEFAULTDONWLOADLIST = 60;

  private static final int LAYOUT_ITEMDOWNLOADLISTADAPTATION = 61;

  private static final int LAYOUT_ITEMDOWNLOADLISTMULTI = 62;

  private static final int LAYOUT_ITEMDOWNLOADLISTUNADAPTATION = 63;

  private static final int LAYOUT_ITEMDOWNLOADING = 64;

  private static final int LAYOUT_ITEMHOMERECENTLYVISITED = 65;

  private static final int LAYOUT_ITEMHOMERECOMMENDSITEV2 = 66;

  private static final int LAYOUT_ITEMLINKDOWNLOADGUIDE = 67;

  private static final int LAYOUT_ITEMMULTILISTRESOLUTION = 68;

  private static final int LAYOUT_ITEMSHAREDDOWNLOADGUIDE = 69;

  private static final int LAYOUT_ITEMWAIMAGE = 70;

  private static final int LAYOUT_ITEMWAPAGER = 71;

  private static final int LAYOUT_ITEMWASAVED = 72;

  private static final int LAYOUT_ITEMWAVIDEO = 73;

  private static final int LAYOUT_LAYOUTDOWNLOADGUIDE = 74;

  private static final int LAYOUT_LAYOUTDOWNLOADGUIDECONTAINER = 75;

  private static final int LAYOUT_LAYOUTDOWNLOADGUIDERECOMMEND = 76;

  private static final int LAYOUT_LAYOUTDOWNLOADGUIDESECOND = 77;

  private static final int LAYOUT_LAYOUTNATIVEHOMEPAGE = 78;

  private static final int LAYOUT_LAYOUTNATIVEHOMEPAGEV4 = 79;

  private static final int LAYOUT_LAYOUTOPERATIONGUIDEA = 80;

  private static final int LAYOUT_LAYOUTOPERATIONGUIDEB = 81;

  private static final int LAYOUT_LAYOUTPREIVEWTOPBAR = 82;

  private static final int LAYOUT_LAYOUTSELECTLANGUAGEITEM = 83;

  private static final int LAYOUT_LAYOUTWAPERMISSIONGUIDE = 84;

  private static final int LAYOUT_LAYOUTWELCOMEGUIDE = 85;

  private static final int LAYOUT_POPACTION = 86;

  private static final int LAYOUT_SPLASHACTIVITY = 87;

  private static final int LAYOUT_VIDEOGESTUREDIALOG = 88;

  private static final int LAYOUT_VIDEOPREVIEWGUIDE = 89;

  private static final int LAYOUT_VIDMAACTIVITYPLAYER = 90;

  /**
   * The highest local id. It equals the number of entries and the initial capacity given to both
   * lookup tables. An id of 101 or more would give a bucket of 100 / 50 = 2, which the switch in
   * getDataBinder does not handle, so such a layout would need a third Gen method and a matching
   * case.
   */
  private static final int LAYOUT_WEBFRAGMENT = 91;

  /**
   * Turns an R.layout id into its local id. Ids it does not hold read back as 0, which every
   * caller here treats as "not handled". The static block below fills it when the class loads,
   * before any method can read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // There is one put per layout, in the same order as the constants. A layout left out here is
    // reported as unhandled by getDataBinder, even if a Gen method has a case for its constant,
    // because the lookup returns 0 first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_download_permission, LAYOUT_ACTIVITYALLDOWNLOADPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bookmark, LAYOUT_ACTIVITYBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_login, LAYOUT_ACTIVITYCOMMONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_result, LAYOUT_ACTIVITYDOWNLOADRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downloading, LAYOUT_ACTIVITYDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_iap_general, LAYOUT_ACTIVITYIAPGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_img_preview, LAYOUT_ACTIVITYIMGPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import_private, LAYOUT_ACTIVITYIMPORTPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link, LAYOUT_ACTIVITYLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link_v4, LAYOUT_ACTIVITYLINKV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pattern_lock, LAYOUT_ACTIVITYPATTERNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_downloads, LAYOUT_ACTIVITYPRIVATEDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_language, LAYOUT_ACTIVITYSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_use_folder_guide, LAYOUT_ACTIVITYUSEFOLDERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whatsapp, LAYOUT_ACTIVITYWHATSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_adaptation_download_list, LAYOUT_DIALOGADAPTATIONDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_battery_opt, LAYOUT_DIALOGBATTERYOPT);
    // This key is written as an integer literal rather than an R.layout field, as on a few later
    // lines. The same literal is stored for this layout's tag string in InnerLayoutIdLookup. Both
    // places must be changed together, or the tag-to-id and id-to-binding lookups stop matching
    // for this layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558483, LAYOUT_DIALOGCHECKVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_video_play_v2, LAYOUT_DIALOGCHECKVIDEOPLAYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_complete_action, LAYOUT_DIALOGCOMPLETEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558488, LAYOUT_DIALOGCONTINUEBROWSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_history, LAYOUT_DIALOGDELETEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deleted_tips, LAYOUT_DIALOGDELETEDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_tip, LAYOUT_DIALOGDOWNLOADTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gp_star, LAYOUT_DIALOGGPSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558499, LAYOUT_DIALOGGUIDEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558500, LAYOUT_DIALOGGUIDETIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ins_login, LAYOUT_DIALOGINSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_language, LAYOUT_DIALOGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logcat, LAYOUT_DIALOGLOGCAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_ins_notice, LAYOUT_DIALOGLOGININSNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_msg_tip, LAYOUT_DIALOGMSGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_download_list, LAYOUT_DIALOGMULTIDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_network_loading, LAYOUT_DIALOGNETWORKLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_clipboard, LAYOUT_DIALOGNEWCLIPBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_media_found, LAYOUT_DIALOGNOMEDIAFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_on_press_web_item, LAYOUT_DIALOGONPRESSWEBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename, LAYOUT_DIALOGRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report_website, LAYOUT_DIALOGREPORTWEBSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_engine, LAYOUT_DIALOGSEARCHENGINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ss_youtube, LAYOUT_DIALOGSSYOUTUBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_start_content_type_parsing, LAYOUT_DIALOGSTARTCONTENTTYPEPARSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tips, LAYOUT_DIALOGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tw_login, LAYOUT_DIALOGTWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tw_login_notice, LAYOUT_DIALOGTWLOGINNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_un_adaptation_download_list, LAYOUT_DIALOGUNADAPTATIONDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_universal, LAYOUT_DIALOGUNIVERSAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_speed, LAYOUT_DIALOGVIDEOSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_web_tab, LAYOUT_DIALOGWEBTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_website_unsupport, LAYOUT_DIALOGWEBSITEUNSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.downloading_header_view, LAYOUT_DOWNLOADINGHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login_topbar, LAYOUT_INCLUDELOGINTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complete, LAYOUT_ITEMCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_donwload_list, LAYOUT_ITEMDEFAULTDONWLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_list_adaptation, LAYOUT_ITEMDOWNLOADLISTADAPTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_list_multi, LAYOUT_ITEMDOWNLOADLISTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_list_un_adaptation, LAYOUT_ITEMDOWNLOADLISTUNADAPTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_downloading, LAYOUT_ITEMDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_recently_visited, LAYOUT_ITEMHOMERECENTLYVISITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_recommend_site_v2, LAYOUT_ITEMHOMERECOMMENDSITEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_link_download_guide, LAYOUT_ITEMLINKDOWNLOADGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_list_resolution, LAYOUT_ITEMMULTILISTRESOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shared_download_guide, LAYOUT_ITEMSHAREDDOWNLOADGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558564, LAYOUT_ITEMWAIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wa_pager, LAYOUT_ITEMWAPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wa_saved, LAYOUT_ITEMWASAVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wa_video, LAYOUT_ITEMWAVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_download_guide, LAYOUT_LAYOUTDOWNLOADGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_download_guide_container, LAYOUT_LAYOUTDOWNLOADGUIDECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558574, LAYOUT_LAYOUTDOWNLOADGUIDERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558575, LAYOUT_LAYOUTDOWNLOADGUIDESECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_homepage, LAYOUT_LAYOUTNATIVEHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558579, LAYOUT_LAYOUTNATIVEHOMEPAGEV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131558581, LAYOUT_LAYOUTOPERATIONGUIDEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_operation_guide_b, LAYOUT_LAYOUTOPERATIONGUIDEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preivew_topbar, LAYOUT_LAYOUTPREIVEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_select_language_item, LAYOUT_LAYOUTSELECTLANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wa_permission_guide, LAYOUT_LAYOUTWAPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_welcome_guide, LAYOUT_LAYOUTWELCOMEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_action, LAYOUT_POPACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_gesture_dialog, LAYOUT_VIDEOGESTUREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_preview_guide, LAYOUT_VIDEOPREVIEWGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vidma_activity_player, LAYOUT_VIDMAACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_fragment, LAYOUT_WEBFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Builds a new two-element list on each call, so every caller gets its own list and its own
    // mapper instances. The mapper from the data binding library's base adapters comes first,
    // followed by the mapper from the downloader privacy package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // activity_download is checked before the table lookup and has no entry in either table. Its
    // binding comes from DownloadResultBinding.bind, and it skips the null-tag check and the
    // bucket switch that the other layouts go through below.
    if (layoutId == R.layout.activity_download) {
      return app.databinding.DownloadResultBinding.bind(component, view);
    }
    // For a layout id that is not in the table, SparseIntArray.get yields 0. Such layouts skip the
    // block and reach the null return at the end. So a layout missing from the table looks the
    // same to callers as one that belongs to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case decides whether it may bind by comparing this tag with a string like
      // "layout/activity_main_0". A root without a tag gives nothing to compare, so the method
      // stops with an exception instead of returning null and letting another mapper try.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits local ids into buckets of fifty. Ids 1 to 50 give 0 and go to getDataBinderGen0,
      // and ids 51 to 91 give 1 and go to getDataBinderGen1. For example, LAYOUT_DIALOGUNIVERSAL
      // is 53, and (53 - 1) / 50 = 1, so it is handled in the second method. A bucket number with
      // no case here leaves the switch and reaches the null return.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return getDataBinderGen0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return getDataBinderGen1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id or a bucket with no case. Null tells the caller that this
    // mapper does not bind the layout.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Every case has the same shape: if the root tag equals the expected
   * "layout/<name>_0" string, build and return the binding; if not, throw IllegalArgumentException
   * naming the layout and the tag received. An id from the other bucket matches no case and falls
   * through to null.
   */
  public static ViewDataBinding getDataBinderGen0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYALLDOWNLOADPERMISSION: {
        // In this case the whole binding comes from a two-argument constructor. No slot array is
        // built in this method, and this method does not store the result on the root under
        // R.id.dataBinding. The other cases that return a plain (component, view) constructor call
        // do the same.
        if ("layout/activity_all_download_permission_0".equals(tag)) {
          return new PlayerControlsBinding(component, view);
        }
        // A tag that differs from the expected string is rejected, even one for the same layout
        // name under another folder prefix. Without this check, views of the wrong layout would be
        // bound into fields meant for this one.
        throw new IllegalArgumentException("The tag for activity_all_download_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKMARK: {
        if ("layout/activity_bookmark_0".equals(tag)) {
          return new RtlListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookmark is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONLOGIN: {
        if ("layout/activity_common_login_0".equals(tag)) {
          return new FabProgressItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUG: {
        if ("layout/activity_debug_0".equals(tag)) {
          return new SimpleSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOADRESULT: {
        if ("layout/activity_download_result_0".equals(tag)) {
          return new AdCardScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOADING: {
        if ("layout/activity_downloading_0".equals(tag)) {
          return new DownloadHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_downloading is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          // mapBindings walks the tree under the root and fills a 21-element array. Slot 0 holds
          // the root, and the other slots come from binding tags or from the view ids listed in
          // viewIdToIndex. The size must be one more than the highest slot read, here 20, or
          // reading bindings[20] would throw an index error.
          Object[] bindings = Bindings.mapBindings(component, view, 21, null, SettingsDialogBindingImpl.viewIdToIndex);
          // Each cast names a slot and checks the view's type at the same time. If a layout edit
          // puts another view class in one of these slots, this line throws a ClassCastException.
          // The slot number and the declared type both have to match the layout.
          AppCompatButton button19 = (AppCompatButton) bindings[19];
          CustomCheckBox checkBox4 = (CustomCheckBox) bindings[4];
          CustomCheckBox checkBox6 = (CustomCheckBox) bindings[6];
          CustomCheckBox checkBox8 = (CustomCheckBox) bindings[8];
          CustomCheckBox checkBox10 = (CustomCheckBox) bindings[10];
          CustomCheckBox checkBox12 = (CustomCheckBox) bindings[12];
          CustomCheckBox checkBox14 = (CustomCheckBox) bindings[14];
          CustomCheckBox checkBox16 = (CustomCheckBox) bindings[16];
          ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
          EditText editText18 = (EditText) bindings[18];
          EditText editText17 = (EditText) bindings[17];
          RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
          LinearLayout layout3 = (LinearLayout) bindings[3];
          LinearLayout layout5 = (LinearLayout) bindings[5];
          LinearLayout layout7 = (LinearLayout) bindings[7];
          LinearLayout layout9 = (LinearLayout) bindings[9];
          LinearLayout layout11 = (LinearLayout) bindings[11];
          LinearLayout layout13 = (LinearLayout) bindings[13];
          LinearLayout layout15 = (LinearLayout) bindings[15];
          ContentLoadingProgressBar progressBar20 = (ContentLoadingProgressBar) bindings[20];
          // Arguments follow the constructor's parameter order, not slot order. editText18 is
          // passed before editText17, and the seven checkboxes come before the two edit texts.
          // Sorting the list by slot number would give the fields the wrong views.
          SettingsDialogBindingImpl binding = new SettingsDialogBindingImpl(component, view, button19, checkBox4,
              checkBox6, checkBox8, checkBox10, checkBox12, checkBox14, checkBox16, editText18, editText17,
              imageView2, layout3, layout5, layout7, layout9, layout11, layout13, layout15, progressBar20);
          // Setting all 64 bits marks every tracked property as changed, so the first rebind
          // writes every value, not just ones that change later. After that, the root's tag is
          // cleared because its layout marker was only needed to pick this case. The binding is
          // stored on the root under R.id.dataBinding so it can be found from the view.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHISTORY: {
        if ("layout/activity_history_0".equals(tag)) {
          // Seven slots, the highest index read being 6. The banner container in slot 6 is the
          // first view argument because the constructor takes it first. The other four views
          // passed follow in the constructor's own order.
          Object[] bindings = Bindings.mapBindings(component, view, 7, null, AdBannerBindingImpl.viewIdToIndex);
          CardBannerAdContainerV2 bannerContainer6 = (CardBannerAdContainerV2) bindings[6];
          ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
          RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
          ImageView imageView3 = (ImageView) bindings[3];
          View boundView4 = (View) bindings[4];
          RecyclerView recyclerView5 = (RecyclerView) bindings[5];
          AdBannerBindingImpl binding = new AdBannerBindingImpl(component, view, bannerContainer6, imageView2,
              imageView3, boundView4, recyclerView5);
          // The binding's flags, the root tag clear, the R.id.dataBinding tag and invalidateAll
          // come in the same order as in the feedback case above. Every case in this method that
          // builds its own binding follows that order.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIAPGENERAL: {
        if ("layout/activity_iap_general_0".equals(tag)) {
          // 21 slots, with views read from slots 1 to 20. The root is read only to clear its tag.
          // The note further down explains the order in which the views are passed to the
          // constructor.
          Object[] bindings = Bindings.mapBindings(component, view, 21, null, ListItemBinding2.viewIndexMap);
          ConstraintLayout layout14 = (ConstraintLayout) bindings[14];
          ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
          ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
          ImageView imageView1 = (ImageView) bindings[1];
          // Slot 17 is read as an ImageView here but cast again to LottieAnimationView when it is
          // passed on. The view in that slot must therefore be a LottieAnimationView, or
          // construction fails with a ClassCastException.
          ImageView imageView17 = (ImageView) bindings[17];
          LinearLayout layout3 = (LinearLayout) bindings[3];
          TextView textView15 = (TextView) bindings[15];
          TextView textView16 = (TextView) bindings[16];
          AppCompatTextView textView20 = (AppCompatTextView) bindings[20];
          TextView textView5 = (TextView) bindings[5];
          TextView textView7 = (TextView) bindings[7];
          TextView textView6 = (TextView) bindings[6];
          TextView textView11 = (TextView) bindings[11];
          TextView textView13 = (TextView) bindings[13];
          AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
          AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
          TextView textView2 = (TextView) bindings[2];
          TextView textView9 = (TextView) bindings[9];
          TextView textView12 = (TextView) bindings[12];
          TextView textView10 = (TextView) bindings[10];
          // Eighteen views are passed, and the order is fixed by the constructor. textView20 comes
          // second among the text views even though its slot is the highest.
          ListItemBinding2 binding = new ListItemBinding2(component, view, layout14, layout4, layout8, imageView1,
              textView15, textView20, textView7, textView11, textView13, textView18, textView19, textView12,
              textView16, (LottieAnimationView) imageView17, textView2, textView6, textView5, textView10);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_iap_general is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMGPREVIEW: {
        if ("layout/activity_img_preview_0".equals(tag)) {
          // Three slots: the root plus two views. The two views go to the constructor in slot
          // order, first the photo view from slot 1, then the top bar from slot 2.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, PreviewBinding.viewIndexMap);
          PhotoView photoView1 = (PhotoView) bindings[1];
          PreviewTopBar topBar2 = (PreviewTopBar) bindings[2];
          PreviewBinding binding = new PreviewBinding(component, view, photoView1, topBar2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_img_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPORTPRIVATE: {
        if ("layout/activity_import_private_0".equals(tag)) {
          // Nine slots, the highest index being 8. This binding class declares mDirtyFlags where
          // many others declare dirtyFlags. The field name depends on the binding class, so when a
          // case is copied for a new binding, check which name that class declares.
          Object[] bindings = Bindings.mapBindings(component, view, 9, null, TaskCountBinding.sViewsWithIds);
          ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
          RecyclerView recyclerView2 = (RecyclerView) bindings[2];
          View boundView8 = (View) bindings[8];
          TextView textView4 = (TextView) bindings[4];
          TextView textView3 = (TextView) bindings[3];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          TaskCountBinding binding = new TaskCountBinding(component, view, imageView6, imageView7, recyclerView2,
              boundView8, textView4, textView3, textView1);
          // In this layout the tags are cleared on the root and on four children that are also
          // passed to the binding. Each view cleared that way must be one of them, so this
          // list has to follow the layout when bound views are added or removed.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          recyclerView2.setTag(null);
          textView4.setTag(null);
          textView3.setTag(null);
          textView1.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_import_private is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLINK: {
        if ("layout/activity_link_0".equals(tag)) {
          // 13 slots: the highest index read is 12. The root in slot 0 is kept as the layout0
          // variable here, so its tag is cleared through it instead of through a cast of slot
          // 0.
          Object[] bindings = Bindings.mapBindings(component, view, 13, null, AdBannerBinding2.sViewIds);
          CardBannerAdContainerV2 bannerContainer11 = (CardBannerAdContainerV2) bindings[11];
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          RtlCompatImageView imageView3 = (RtlCompatImageView) bindings[3];
          View boundView5 = (View) bindings[5];
          View boundView12 = (View) bindings[12];
          View boundView7 = (View) bindings[7];
          TextView textView9 = (TextView) bindings[9];
          TextView textView8 = (TextView) bindings[8];
          View boundView1 = (View) bindings[1];
          TextView textView4 = (TextView) bindings[4];
          ViewPager2 pager10 = (ViewPager2) bindings[10];
          AdBannerBinding2 binding = new AdBannerBinding2(component, view, bannerContainer11, layout0, imageView3,
              boundView5, boundView12, boundView7, textView9, textView8, boundView1, textView4, pager10);
          // Only the root and boundView1 have their tags cleared here. The other eleven views
          // passed to the constructor keep whatever tags the layout gave them.
          binding.mDirtyFlags = -1L;
          layout0.setTag(null);
          boundView1.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLINKV4: {
        if ("layout/activity_link_v4_0".equals(tag)) {
          // Twenty slots, the highest index being 19. layout0 is both the root in slot 0 and a
          // constructor argument. Clearing its tag below therefore clears the root's tag too, so
          // no separate cast of slot 0 is needed.
          Object[] bindings = Bindings.mapBindings(component, view, 20, null, AdEditFullBinding.sViewIds);
          CardBannerAdContainer bannerContainer18 = (CardBannerAdContainer) bindings[18];
          FrameLayout layout16 = (FrameLayout) bindings[16];
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
          ConstraintLayout layout7 = (ConstraintLayout) bindings[7];
          ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          View boundView12 = (View) bindings[12];
          AppCompatEditText editText14 = (AppCompatEditText) bindings[14];
          RtlCompatImageView imageView3 = (RtlCompatImageView) bindings[3];
          ImageView imageView13 = (ImageView) bindings[13];
          View boundView5 = (View) bindings[5];
          ImageView imageView9 = (ImageView) bindings[9];
          ImageView imageView15 = (ImageView) bindings[15];
          ImageView imageView10 = (ImageView) bindings[10];
          View boundView19 = (View) bindings[19];
          View boundView1 = (View) bindings[1];
          TextView textView8 = (TextView) bindings[8];
          TextView textView17 = (TextView) bindings[17];
          TextView textView4 = (TextView) bindings[4];
          // Fifteen views follow the component and root, in the constructor's order rather than
          // slot order. For example, bannerContainer18 comes first and textView17 comes before
          // textView4 at the end.
          AdEditFullBinding binding = new AdEditFullBinding(component, view, bannerContainer18, layout16, layout0,
              boundView12, editText14, imageView3, imageView13, boundView5, imageView9, imageView15, imageView10,
              boundView19, boundView1, textView17, textView4);
          binding.mDirtyFlags = -1L;
          layout0.setTag(null);
          boundView1.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_link_v4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          // A one-slot array with no id map collects only the root. Slot 0 is taken directly as
          // the FragmentContainerView, so this layout's root must be of that class.
          FragmentContainerView fragmentContainer0 =
              (FragmentContainerView) Bindings.mapBindings(component, view, 1, null, null)[0];
          ActivityMainBinding binding = new ActivityMainBinding(component, view, fragmentContainer0);
          binding.mDirtyFlags = -1L;
          // Unlike the other cases, the root's tag is not cleared but replaced with the string
          // "WebFragment". Code that reads the container's plain tag after binding gets that
          // string, not the layout marker and not null.
          binding.fragmentContainer0.setTag("WebFragment");
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATTERNLOCK: {
        if ("layout/activity_pattern_lock_0".equals(tag)) {
          // Eight slots. In this layout the root in slot 0 is a RelativeLayout, so the tag clear
          // below casts to that type instead of ConstraintLayout. Changing the root's class in the
          // layout means changing that cast as well.
          Object[] bindings = Bindings.mapBindings(component, view, 8, null, ActivityPatternLockBinding.sViewsWithIds);
          ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
          RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
          PatternView patternView6 = (PatternView) bindings[6];
          View boundView3 = (View) bindings[3];
          TextView textView4 = (TextView) bindings[4];
          TextView textView7 = (TextView) bindings[7];
          TextView textView5 = (TextView) bindings[5];
          ActivityPatternLockBinding binding = new ActivityPatternLockBinding(component, view, imageView2,
              patternView6, boundView3, textView4, textView7, textView5);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_pattern_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEDOWNLOADS: {
        if ("layout/activity_private_downloads_0".equals(tag)) {
          return new ImportPrivateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_downloads is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          // Nine slots, the highest index being 8. Six views follow the component and root:
          // boundView3, the autocomplete field from slot 4, the frame from slot 8, and then the
          // images from slots 5, 2 and 6, in that order.
          Object[] bindings = Bindings.mapBindings(component, view, 9, null, SearchFormContentBinding.sIncludedViews);
          View boundView3 = (View) bindings[3];
          AutoCompleteTextView autoCompleteTextView4 = (AutoCompleteTextView) bindings[4];
          FrameLayout layout8 = (FrameLayout) bindings[8];
          ImageView imageView5 = (ImageView) bindings[5];
          ImageView imageView2 = (ImageView) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          Space space7 = (Space) bindings[7];
          ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
          SearchFormContentBinding binding = new SearchFormContentBinding(component, view, boundView3,
              autoCompleteTextView4, layout8, imageView5, imageView2, imageView6);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTLANGUAGE: {
        if ("layout/activity_select_language_0".equals(tag)) {
          // Six slots, the highest index being 5. The constructor takes the banner container from
          // slot 5, the list from slot 4 and the text view from slot 2, in that order.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, BannerAdListContentBinding.sIncludedViews);
          CardBannerAdContainerV2 bannerContainer5 = (CardBannerAdContainerV2) bindings[5];
          Barrier barrier3 = (Barrier) bindings[3];
          RecyclerView recyclerView4 = (RecyclerView) bindings[4];
          TextView textView2 = (TextView) bindings[2];
          TextView textView1 = (TextView) bindings[1];
          BannerAdListContentBinding binding = new BannerAdListContentBinding(component, view, bannerContainer5,
              recyclerView4, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new SettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSEFOLDERGUIDE: {
        if ("layout/activity_use_folder_guide_0".equals(tag)) {
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, SimpleItemBinding.sViewsWithIds);
          View boundView1 = (View) bindings[1];
          ImageView imageView2 = (ImageView) bindings[2];
          SimpleItemBinding binding = new SimpleItemBinding(component, view, boundView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_use_folder_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWHATSAPP: {
        if ("layout/activity_whatsapp_0".equals(tag)) {
          // Thirteen slots, the highest index being 12. The pager in slot 11 is the last
          // constructor argument and the banner container in slot 12 is the first, so slot order
          // and argument order differ at both ends.
          Object[] bindings = Bindings.mapBindings(component, view, 13, null, CardBannerItemBinding.sViewsWithIds);
          CardBannerAdContainerV2 bannerContainer12 = (CardBannerAdContainerV2) bindings[12];
          ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
          View boundView10 = (View) bindings[10];
          RtlCompatImageView imageView2 = (RtlCompatImageView) bindings[2];
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
          TextView textView8 = (TextView) bindings[8];
          TextView textView6 = (TextView) bindings[6];
          TextView textView3 = (TextView) bindings[3];
          View boundView9 = (View) bindings[9];
          View boundView7 = (View) bindings[7];
          ViewPager2 pager11 = (ViewPager2) bindings[11];
          CardBannerItemBinding binding = new CardBannerItemBinding(component, view, bannerContainer12, boundView10,
              imageView2, imageView4, imageView5, textView8, textView6, boundView9, boundView7, pager11);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_whatsapp is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADAPTATIONDOWNLOADLIST: {
        if ("layout/dialog_adaptation_download_list_0".equals(tag)) {
          // Nine slots. The banner container in slot 8 is passed first and the text view in slot 4
          // last, with MaxRecyclerView in slot 5 in between.
          Object[] bindings = Bindings.mapBindings(component, view, 9, null, CardBannerBindingImpl.sViewsWithIds);
          CardBannerAdContainerV2 bannerContainer8 = (CardBannerAdContainerV2) bindings[8];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          LottieAnimationView lottieView6 = (LottieAnimationView) bindings[6];
          MaxRecyclerView recyclerView5 = (MaxRecyclerView) bindings[5];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          CardBannerBindingImpl binding = new CardBannerBindingImpl(component, view, bannerContainer8, textView7,
              textView3, imageView2, lottieView6, recyclerView5, textView1, textView4);
          // Besides the root, three views have their tags cleared: the text views in slots 3 and 1
          // and the image in slot 2. All three are also passed to the constructor. The other
          // constructor arguments keep their layout tags.
          binding.mDirtyFlags = -1L;
          textView3.setTag(null);
          imageView2.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          textView1.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_adaptation_download_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBATTERYOPT: {
        if ("layout/dialog_battery_opt_0".equals(tag)) {
          // Six slots, the highest index being 5. The constructor receives only the image from
          // slot 2 and the text view from slot 5, in that order.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, ImageTextRowBinding.viewIds);
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          ImageTextRowBinding binding = new ImageTextRowBinding(component, view, imageView2, textView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_battery_opt is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKVIDEOPLAY: {
        if ("layout/dialog_check_video_play_0".equals(tag)) {
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, AnimationItemBinding.viewIds);
          ImageView imageView1 = (ImageView) bindings[1];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          TextView textView2 = (TextView) bindings[2];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          // This binding is built from the root, the int 0 and the component, in that order, not
          // from the (component, view, ...) form used by most cases. The same three-argument form
          // appears for several later layouts. For those, the constructor gets no view taken from
          // the slot array.
          AnimationItemBinding binding = new AnimationItemBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_check_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKVIDEOPLAYV2: {
        if ("layout/dialog_check_video_play_v2_0".equals(tag)) {
          // Five slots. The VideoView in slot 1 is the last constructor argument, after the image
          // from slot 2 and the text view from slot 4.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, VideoItemBinding.viewIds);
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          TextView textView3 = (TextView) bindings[3];
          VideoView videoView1 = (VideoView) bindings[1];
          VideoItemBinding binding = new VideoItemBinding(component, view, imageView2, textView4, videoView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_check_video_play_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMPLETEACTION: {
        if ("layout/dialog_complete_action_0".equals(tag)) {
          // Eleven slots, all of them text views apart from the root. Here the root in slot 0 is a
          // LinearLayout, hence the cast used when its tag is cleared. Nine text views are passed
          // in the constructor's order, starting with textView10.
          Object[] bindings = Bindings.mapBindings(component, view, 11, null, TextGridBinding.viewIds);
          TextView textView4 = (TextView) bindings[4];
          TextView textView10 = (TextView) bindings[10];
          TextView textView5 = (TextView) bindings[5];
          TextView textView6 = (TextView) bindings[6];
          TextView textView1 = (TextView) bindings[1];
          TextView textView3 = (TextView) bindings[3];
          TextView textView9 = (TextView) bindings[9];
          TextView textView8 = (TextView) bindings[8];
          TextView textView2 = (TextView) bindings[2];
          TextView textView7 = (TextView) bindings[7];
          TextGridBinding binding = new TextGridBinding(component, view, textView10, textView5, textView6, textView1,
              textView3, textView9, textView8, textView2, textView7);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_complete_action is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONTINUEBROWSING: {
        if ("layout/dialog_continue_browsing_0".equals(tag)) {
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, FrameItemBinding2.viewIds);
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          // Uses the same root, 0 and component form as the first check-video-play case. The
          // root's tag is cleared and the binding is attached to the root in the usual order.
          FrameItemBinding2 binding = new FrameItemBinding2(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_continue_browsing is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEHISTORY: {
        if ("layout/dialog_delete_history_0".equals(tag)) {
          // Four slots. textView3 is passed before textView2, so the constructor's first text view
          // field gets the view in the higher slot.
          Object[] bindings = Bindings.mapBindings(component, view, 4, null, TwoTextItemBinding.viewIdMap);
          TextView textView3 = (TextView) bindings[3];
          TextView textView2 = (TextView) bindings[2];
          TextView textView1 = (TextView) bindings[1];
          TwoTextItemBinding binding = new TwoTextItemBinding(component, view, textView3, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_delete_history is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEDTIPS: {
        if ("layout/dialog_deleted_tips_0".equals(tag)) {
          // Three slots. Only the text view in slot 2 goes to the constructor, and the root from
          // slot 0 has its tag cleared below.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, SingleTextItemBinding.viewIdMap);
          TextView textView2 = (TextView) bindings[2];
          TextView textView1 = (TextView) bindings[1];
          SingleTextItemBinding binding = new SingleTextItemBinding(component, view, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_deleted_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWNLOADTIP: {
        if ("layout/dialog_download_tip_0".equals(tag)) {
          // Eight slots, the highest index being 7. The four text views passed come from slots 4,
          // 6, 5 and 7, in that order, so the second and third arguments are not in ascending slot
          // order.
          Object[] bindings = Bindings.mapBindings(component, view, 8, null, QuadTextItemBinding.viewIdMap);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          RelativeLayout layout3 = (RelativeLayout) bindings[3];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          QuadTextItemBinding binding = new QuadTextItemBinding(component, view, textView4, textView6, textView5,
              textView7);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_download_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGPSTAR: {
        if ("layout/dialog_gp_star_0".equals(tag)) {
          // Eight slots. The RatingBar comes from slot 4 and the LottieAnimationView from slot 6.
          // The constructor takes the animation view before the rating bar, although its slot
          // number is higher.
          Object[] bindings = Bindings.mapBindings(component, view, 8, null, RatingLottieBinding.sViewsWithIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          LottieAnimationView lottieView6 = (LottieAnimationView) bindings[6];
          RatingBar ratingBar4 = (RatingBar) bindings[4];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          RatingLottieBinding binding = new RatingLottieBinding(component, view, imageView1, textView7, imageView5,
              lottieView6, ratingBar4, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_gp_star is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGUIDEREPORT: {
        if ("layout/dialog_guide_report_0".equals(tag)) {
          // Eleven slots, including a Barrier, two Groups and a Guideline. The binding is built
          // with the root, 0 and component form, so the constructor receives none of the views
          // cast here.
          Object[] bindings = Bindings.mapBindings(component, view, 11, null, GridItemBinding.sViewsWithIds);
          Barrier barrier9 = (Barrier) bindings[9];
          Group group7 = (Group) bindings[7];
          Group group8 = (Group) bindings[8];
          Guideline guideline6 = (Guideline) bindings[6];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          GridItemBinding binding = new GridItemBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_guide_report is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGUIDETIMELINE: {
        if ("layout/dialog_guide_timeline_0".equals(tag)) {
          // Seven slots, the highest index being 6. The binding is built with the root, 0 and
          // component form, as in the guide report case above.
          Object[] bindings = Bindings.mapBindings(component, view, 7, null, PanelBindingImpl.viewIdToIndex);
          ImageView imageView4 = (ImageView) bindings[4];
          ImageView imageView5 = (ImageView) bindings[5];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          PanelBindingImpl binding = new PanelBindingImpl(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_guide_timeline is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINSLOGIN: {
        if ("layout/dialog_ins_login_0".equals(tag)) {
          // Nine slots. The constructor takes the text views from slots 6, 8 and 1, in that order,
          // so the one in the lowest slot is the last argument.
          Object[] bindings = Bindings.mapBindings(component, view, 9, null, TextRowBindingImpl.viewIdToIndex);
          RelativeLayout layout7 = (RelativeLayout) bindings[7];
          ImageView imageView2 = (ImageView) bindings[2];
          TextView textView3 = (TextView) bindings[3];
          TextView textView4 = (TextView) bindings[4];
          TextView textView5 = (TextView) bindings[5];
          TextView textView6 = (TextView) bindings[6];
          TextView textView8 = (TextView) bindings[8];
          TextView textView1 = (TextView) bindings[1];
          TextRowBindingImpl binding = new TextRowBindingImpl(component, view, textView6, textView8, textView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_ins_login is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLANGUAGE: {
        if ("layout/dialog_language_0".equals(tag)) {
          // Five slots. The constructor gets the text view from slot 3, the list from slot 2 and
          // the text view from slot 4. This list shape matches the search engine dialog case
          // further down.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, RecyclerStateBinding.viewIndexMap);
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          RecyclerView recyclerView2 = (RecyclerView) bindings[2];
          TextView textView4 = (TextView) bindings[4];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          RecyclerStateBinding binding = new RecyclerStateBinding(component, view, textView3, recyclerView2,
              textView4);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGCAT: {
        if ("layout/dialog_logcat_0".equals(tag)) {
          return new SearchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_logcat is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGININSNOTICE: {
        if ("layout/dialog_login_ins_notice_0".equals(tag)) {
          // Thirteen slots, the highest index being 12. The constructor receives only the four
          // text views from slots 6, 8, 10 and 12, in ascending order.
          Object[] bindings = Bindings.mapBindings(component, view, 13, null, StatsBinding.viewIndexMap);
          ImageView imageView1 = (ImageView) bindings[1];
          ImageView imageView2 = (ImageView) bindings[2];
          LinearLayout layout5 = (LinearLayout) bindings[5];
          LinearLayout layout7 = (LinearLayout) bindings[7];
          LinearLayout layout9 = (LinearLayout) bindings[9];
          LinearLayout layout11 = (LinearLayout) bindings[11];
          ScrollView scrollView3 = (ScrollView) bindings[3];
          TextView textView6 = (TextView) bindings[6];
          TextView textView8 = (TextView) bindings[8];
          TextView textView10 = (TextView) bindings[10];
          TextView textView12 = (TextView) bindings[12];
          TextView textView4 = (TextView) bindings[4];
          StatsBinding binding = new StatsBinding(component, view, textView6, textView8, textView10, textView12);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_login_ins_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMSGTIP: {
        if ("layout/dialog_msg_tip_0".equals(tag)) {
          // Five slots. This binding declares mDirtyFlags, and the flag is set on that field
          // before the root's tag is cleared.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, ThreeTextBinding2.sViewIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          ThreeTextBinding2 binding = new ThreeTextBinding2(component, view, textView3, textView4, textView2);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_msg_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTIDOWNLOADLIST: {
        if ("layout/dialog_multi_download_list_0".equals(tag)) {
          // Five slots. The MaxRecyclerView in slot 3 comes between the banner container from slot
          // 4 and the view from slot 2 in the constructor's order.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, RecyclerAdBinding.sViewIds);
          CardBannerAdContainerV2 bannerContainer4 = (CardBannerAdContainerV2) bindings[4];
          MaxRecyclerView recyclerView3 = (MaxRecyclerView) bindings[3];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          View boundView2 = (View) bindings[2];
          RecyclerAdBinding binding = new RecyclerAdBinding(component, view, bannerContainer4, recyclerView3,
              boundView2);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_multi_download_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNETWORKLOADING: {
        if ("layout/dialog_network_loading_0".equals(tag)) {
          // Four slots. The animation view from slot 2 and the text view from slot 3 are passed to
          // the constructor, the animation view first.
          Object[] bindings = Bindings.mapBindings(component, view, 4, null, DialogNetworkLoadingBinding.sViewsWithIds);
          LottieAnimationView lottieView2 = (LottieAnimationView) bindings[2];
          TextView textView3 = (TextView) bindings[3];
          TextView textView1 = (TextView) bindings[1];
          DialogNetworkLoadingBinding binding = new DialogNetworkLoadingBinding(component, view, lottieView2,
              textView3);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_network_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWCLIPBOARD: {
        if ("layout/dialog_new_clipboard_0".equals(tag)) {
          // Six slots, all text views apart from the root. Four of them go to the constructor,
          // from slots 5, 2, 4 and 3, in that order.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, DialogNewClipboardBinding.sViewsWithIds);
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          DialogNewClipboardBinding binding = new DialogNewClipboardBinding(component, view, textView5, textView2,
              textView4, textView3);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_new_clipboard is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNOMEDIAFOUND: {
        if ("layout/dialog_no_media_found_0".equals(tag)) {
          return new DialogNoMediaFoundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_media_found is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGONPRESSWEBITEM: {
        if ("layout/dialog_on_press_web_item_0".equals(tag)) {
          // Seven slots. Six text views are passed in the order of slots 3, 5, 6, 1, 2 and 4,
          // which matches the constructor's parameters, not the layout order.
          Object[] bindings = Bindings.mapBindings(component, view, 7, null, StatsTextBinding.sIncludedViews);
          TextView textView3 = (TextView) bindings[3];
          TextView textView5 = (TextView) bindings[5];
          TextView textView6 = (TextView) bindings[6];
          TextView textView1 = (TextView) bindings[1];
          TextView textView2 = (TextView) bindings[2];
          TextView textView4 = (TextView) bindings[4];
          StatsTextBinding binding = new StatsTextBinding(component, view, textView3, textView5, textView6,
              textView1, textView2, textView4);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_on_press_web_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENAME: {
        if ("layout/dialog_rename_0".equals(tag)) {
          return new InputWithFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREPORTWEBSITE: {
        if ("layout/dialog_report_website_0".equals(tag)) {
          return new FrameTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_report_website is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSEARCHENGINE: {
        if ("layout/dialog_search_engine_0".equals(tag)) {
          // Five slots, laid out the same way as the language dialog case: the text view from slot
          // 3, the list from slot 2, then the text view from slot 4.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, TextListContentBinding.sIncludedViews);
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          RecyclerView recyclerView2 = (RecyclerView) bindings[2];
          TextView textView4 = (TextView) bindings[4];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          TextListContentBinding binding = new TextListContentBinding(component, view, textView3, recyclerView2,
              textView4);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_search_engine is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSSYOUTUBE: {
        if ("layout/dialog_ss_youtube_0".equals(tag)) {
          // Seven slots. The CustomCheckBox in slot 4 is the first argument, followed by the text
          // views from slots 6 and 5.
          Object[] bindings = Bindings.mapBindings(component, view, 7, null, CheckBoxRowContentBinding.sIncludedViews);
          CustomCheckBox checkBox4 = (CustomCheckBox) bindings[4];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          CheckBoxRowContentBinding binding = new CheckBoxRowContentBinding(component, view, checkBox4, textView6,
              textView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_ss_youtube is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTARTCONTENTTYPEPARSING: {
        if ("layout/dialog_start_content_type_parsing_0".equals(tag)) {
          return new FrameItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_start_content_type_parsing is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIPS: {
        if ("layout/dialog_tips_0".equals(tag)) {
          // Four slots. The constructor takes textView3 and then textView2, with the higher slot
          // first, as in the delete-history case.
          Object[] bindings = Bindings.mapBindings(component, view, 4, null, ThreeTextBinding.sViewsWithIds);
          TextView textView3 = (TextView) bindings[3];
          TextView textView2 = (TextView) bindings[2];
          TextView textView1 = (TextView) bindings[1];
          ThreeTextBinding binding = new ThreeTextBinding(component, view, textView3, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTWLOGIN: {
        if ("layout/dialog_tw_login_0".equals(tag)) {
          // Seven slots. The RelativeLayout in slot 4 and the image in slot 2 come first, followed
          // by the text views from slots 6 and 5.
          Object[] bindings = Bindings.mapBindings(component, view, 7, null, RelativeTextBinding.sViewsWithIds);
          RelativeLayout layout4 = (RelativeLayout) bindings[4];
          ImageView imageView2 = (ImageView) bindings[2];
          TextView textView3 = (TextView) bindings[3];
          TextView textView6 = (TextView) bindings[6];
          TextView textView5 = (TextView) bindings[5];
          TextView textView1 = (TextView) bindings[1];
          RelativeTextBinding binding = new RelativeTextBinding(component, view, layout4, imageView2, textView6,
              textView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_tw_login is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 1 to 50. Every case in this switch either returns a binding
    // or throws.
    return null;
  }

  /**
   * Handles local ids 51 to 91 and uses the same tag-check shape as getDataBinderGen0. Unlike that
   * method, it is a private instance method, so the only way in is getDataBinder on a mapper
   * instance.
   */
  private ViewDataBinding getDataBinderGen1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_DIALOGTWLOGINNOTICE: {
        if ("layout/dialog_tw_login_notice_0".equals(tag)) {
          return new ConstraintTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tw_login_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNADAPTATIONDOWNLOADLIST: {
        if ("layout/dialog_un_adaptation_download_list_0".equals(tag)) {
          return new ContentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_un_adaptation_download_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNIVERSAL: {
        if ("layout/dialog_universal_0".equals(tag)) {
          // Five slots, the highest index being 4. Slot 0 is read as a LinearLayout because that
          // is the type of this layout's root.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, LinearItemBinding.viewIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          LinearLayout layout0 = (LinearLayout) bindings[0];
          NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
          TextView textView4 = (TextView) bindings[4];
          // The root from slot 0 is the only view passed to this binding, and its tag is cleared
          // through the layout0 variable.
          LinearItemBinding binding = new LinearItemBinding(component, view, layout0);
          binding.dirtyFlags = -1L;
          layout0.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_universal is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIDEOSPEED: {
        if ("layout/dialog_video_speed_0".equals(tag)) {
          // Five slots. layout0, the root from slot 0, is the second constructor argument, and its
          // tag is cleared through that variable below.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, RulerItemBinding.viewIds);
          View boundView1 = (View) bindings[1];
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          RulerView rulerView4 = (RulerView) bindings[4];
          TextView textView2 = (TextView) bindings[2];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          RulerItemBinding binding = new RulerItemBinding(component, view, boundView1, layout0, rulerView4,
              textView2, textView3);
          binding.dirtyFlags = -1L;
          layout0.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for dialog_video_speed is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEBTAB: {
        if ("layout/dialog_web_tab_0".equals(tag)) {
          return new RecyclerItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEBSITEUNSUPPORT: {
        if ("layout/dialog_website_unsupport_0".equals(tag)) {
          return new ImagesListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_website_unsupport is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNLOADINGHEADERVIEW: {
        if ("layout/downloading_header_view_0".equals(tag)) {
          // Three slots. Both the root layout0 and its child layout1 are passed to the constructor
          // and have their tags cleared below. The banner container in slot 2 keeps its tag.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, FoldableBannerBindingImpl.sViewsWithIds);
          CardBannerAdContainerV2 bannerContainer2 = (CardBannerAdContainerV2) bindings[2];
          FrameLayout layout1 = (FrameLayout) bindings[1];
          LinearLayout layout0 = (LinearLayout) bindings[0];
          FoldableBannerBindingImpl binding = new FoldableBannerBindingImpl(component, view, bannerContainer2,
              layout1, layout0);
          binding.mDirtyFlags = -1L;
          layout1.setTag(null);
          layout0.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for downloading_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDELOGINTOPBAR: {
        if ("layout/include_login_topbar_0".equals(tag)) {
          return new ImageTextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for include_login_topbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMPLETE: {
        if ("layout/item_complete_0".equals(tag)) {
          // Nine slots. The root and seven of the eight constructor arguments have their tags
          // cleared below. The image in slot 8 is the only argument that keeps its tag.
          Object[] bindings = Bindings.mapBindings(component, view, 9, null, TaskItemBindingImpl.sViewsWithIds);
          CustomCheckBox checkBox6 = (CustomCheckBox) bindings[6];
          ImageView imageView1 = (ImageView) bindings[1];
          ImageView imageView8 = (ImageView) bindings[8];
          TextView textView5 = (TextView) bindings[5];
          TextView textView3 = (TextView) bindings[3];
          TextView textView2 = (TextView) bindings[2];
          TextView textView4 = (TextView) bindings[4];
          View boundView7 = (View) bindings[7];
          TaskItemBindingImpl binding = new TaskItemBindingImpl(component, view, checkBox6, imageView1, imageView8,
              textView5, textView3, textView2, textView4, boundView7);
          binding.mDirtyFlags = -1L;
          checkBox6.setTag(null);
          imageView1.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          textView5.setTag(null);
          textView3.setTag(null);
          textView2.setTag(null);
          textView4.setTag(null);
          boundView7.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEFAULTDONWLOADLIST: {
        if ("layout/item_default_donwload_list_0".equals(tag)) {
          return new AudioItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_default_donwload_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADLISTADAPTATION: {
        if ("layout/item_download_list_adaptation_0".equals(tag)) {
          // With a null id map, mapBindings fills the four slots only from views tagged for
          // binding, so slots 0 to 3 are all views the layout marks as bound. Each of the four is
          // passed to the constructor and then has its tag cleared.
          Object[] bindings = Bindings.mapBindings(component, view, 4, null, null);
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          TaskStatusBindingImpl binding = new TaskStatusBindingImpl(component, view, layout0, textView2, imageView1,
              textView3);
          binding.mDirtyFlags = -1L;
          layout0.setTag(null);
          textView2.setTag(null);
          imageView1.setTag(null);
          textView3.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_download_list_adaptation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADLISTMULTI: {
        if ("layout/item_download_list_multi_0".equals(tag)) {
          return new MediaItemDurationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_download_list_multi is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADLISTUNADAPTATION: {
        if ("layout/item_download_list_un_adaptation_0".equals(tag)) {
          return new DownloadItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_download_list_un_adaptation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOWNLOADING: {
        if ("layout/item_downloading_0".equals(tag)) {
          // Twenty-four slots, the highest index being 23. The root in slot 0 is also the second
          // constructor argument, layout0, so it is cleared through that variable rather than
          // through a separate cast.
          Object[] bindings = Bindings.mapBindings(component, view, 24, null, DownloadTaskItemBinding.sViewsWithIds);
          CustomCheckBox checkBox4 = (CustomCheckBox) bindings[4];
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          FrameLayout layout22 = (FrameLayout) bindings[22];
          AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
          RoundImageView imageView1 = (RoundImageView) bindings[1];
          ImageView imageView11 = (ImageView) bindings[11];
          ImageView imageView7 = (ImageView) bindings[7];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          ImageView imageView10 = (ImageView) bindings[10];
          ImageView imageView8 = (ImageView) bindings[8];
          AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
          ProgressBar progressBar9 = (ProgressBar) bindings[9];
          ConstraintLayout layout21 = (ConstraintLayout) bindings[21];
          LinearLayout layout23 = (LinearLayout) bindings[23];
          PartialLoadingProgressBar progressBar13 = (PartialLoadingProgressBar) bindings[13];
          AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
          AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
          TextView textView18 = (TextView) bindings[18];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          TextView textView15 = (TextView) bindings[15];
          TextView textView16 = (TextView) bindings[16];
          TextView textView14 = (TextView) bindings[14];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          View boundView20 = (View) bindings[20];
          DownloadTaskItemBinding binding = new DownloadTaskItemBinding(component, view, checkBox4, layout0,
              layout22, imageView5, imageView1, imageView11, imageView7, imageView6, imageView10, imageView8,
              imageView12, progressBar9, progressBar13, textView17, textView19, textView18, textView2, textView15,
              textView16, textView14, textView3, boundView20);
          // Tags are cleared on twenty-one views: every constructor argument except layout22, the
          // FrameLayout from slot 22, which keeps its tag.
          binding.mDirtyFlags = -1L;
          checkBox4.setTag(null);
          layout0.setTag(null);
          imageView5.setTag(null);
          imageView1.setTag(null);
          imageView11.setTag(null);
          imageView7.setTag(null);
          imageView6.setTag(null);
          imageView10.setTag(null);
          imageView8.setTag(null);
          imageView12.setTag(null);
          progressBar9.setTag(null);
          progressBar13.setTag(null);
          textView17.setTag(null);
          textView19.setTag(null);
          textView18.setTag(null);
          textView2.setTag(null);
          textView15.setTag(null);
          textView16.setTag(null);
          textView14.setTag(null);
          textView3.setTag(null);
          boundView20.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_downloading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMERECENTLYVISITED: {
        if ("layout/item_home_recently_visited_0".equals(tag)) {
          // Six slots, the highest index being 5. The five views from slots 1 to 5 go to the
          // constructor in ascending slot order.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, IconRowBinding.viewIndexMap);
          View boundView1 = (View) bindings[1];
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          TextView textView5 = (TextView) bindings[5];
          IconRowBinding binding = new IconRowBinding(component, view, boundView1, imageView2, imageView3,
              imageView4, textView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_home_recently_visited is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMERECOMMENDSITEV2: {
        if ("layout/item_home_recommend_site_v2_0".equals(tag)) {
          // Three slots. The root in slot 0 is a LinearLayout in this layout, hence that cast when
          // its tag is cleared.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, ImageTitleBinding.sViewIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          TextView textView2 = (TextView) bindings[2];
          ImageTitleBinding binding = new ImageTitleBinding(component, view, imageView1, textView2);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_site_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLINKDOWNLOADGUIDE: {
        if ("layout/item_link_download_guide_0".equals(tag)) {
          // Ten slots, the highest index being 9. The constructor takes eight views, starting with
          // the FrameLayout from slot 8 and ending with the text view from slot 9.
          Object[] bindings = Bindings.mapBindings(component, view, 10, null, ItemLinkDownloadGuideBinding.sViewsWithIds);
          FrameLayout layout8 = (FrameLayout) bindings[8];
          View boundView4 = (View) bindings[4];
          AppCompatEditText editText6 = (AppCompatEditText) bindings[6];
          ImageView imageView5 = (ImageView) bindings[5];
          ImageView imageView2 = (ImageView) bindings[2];
          ImageView imageView7 = (ImageView) bindings[7];
          ImageView imageView3 = (ImageView) bindings[3];
          TextView textView1 = (TextView) bindings[1];
          TextView textView9 = (TextView) bindings[9];
          ItemLinkDownloadGuideBinding binding = new ItemLinkDownloadGuideBinding(component, view, layout8,
              boundView4, editText6, imageView5, imageView2, imageView7, imageView3, textView9);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_link_download_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTILISTRESOLUTION: {
        if ("layout/item_multi_list_resolution_0".equals(tag)) {
          // The root is the only collected view. Slot 0 is used directly as the TextView, so this
          // layout's root must be a TextView.
          TextView textView0 = (TextView) Bindings.mapBindings(component, view, 1, null, null)[0];
          ItemMultiListResolutionBinding binding = new ItemMultiListResolutionBinding(component, view, textView0);
          binding.mDirtyFlags = -1L;
          // The tag is cleared through the binding's own textView0 field, which refers to the same
          // root view read from slot 0.
          binding.textView0.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_multi_list_resolution is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHAREDDOWNLOADGUIDE: {
        if ("layout/item_shared_download_guide_0".equals(tag)) {
          // Six slots. The constructor takes the FrameLayout from slot 4, the images from slots 2
          // and 3, and the text view from slot 5.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, ItemSharedDownloadGuideBinding.sViewsWithIds);
          FrameLayout layout4 = (FrameLayout) bindings[4];
          ImageView imageView2 = (ImageView) bindings[2];
          ImageView imageView3 = (ImageView) bindings[3];
          TextView textView1 = (TextView) bindings[1];
          TextView textView5 = (TextView) bindings[5];
          ItemSharedDownloadGuideBinding binding = new ItemSharedDownloadGuideBinding(component, view, layout4,
              imageView2, imageView3, textView5);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_shared_download_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWAIMAGE: {
        if ("layout/item_wa_image_0".equals(tag)) {
          // Three slots. The binding is built with the root, 0 and component form, as in several
          // earlier cases.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, TwoViewBinding.sIncludedViews);
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          RoundImageView imageView1 = (RoundImageView) bindings[1];
          TwoViewBinding binding = new TwoViewBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_wa_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWAPAGER: {
        if ("layout/item_wa_pager_0".equals(tag)) {
          // A single slot, whose view is both the root and the only constructor argument. It is a
          // RecyclerView, and its tag is cleared directly.
          RecyclerView recyclerView0 = (RecyclerView) Bindings.mapBindings(component, view, 1, null, null)[0];
          RecyclerListContentBinding binding = new RecyclerListContentBinding(component, view, recyclerView0);
          binding.dirtyFlags = -1L;
          recyclerView0.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_wa_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWASAVED: {
        if ("layout/item_wa_saved_0".equals(tag)) {
          // Six slots. The RoundImageView in slot 1 is the last constructor argument, after the
          // view from slot 3 and the three images from slots 5, 2 and 4.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, AvatarCardContentBinding.sIncludedViews);
          View boundView3 = (View) bindings[3];
          AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          RoundImageView imageView1 = (RoundImageView) bindings[1];
          AvatarCardContentBinding binding = new AvatarCardContentBinding(component, view, boundView3, imageView5,
              imageView2, imageView4, imageView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_wa_saved is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWAVIDEO: {
        if ("layout/item_wa_video_0".equals(tag)) {
          // Four slots. The images are passed from slots 3, 2 and 1, in descending order, with the
          // RoundImageView last.
          Object[] bindings = Bindings.mapBindings(component, view, 4, null, ImageCardContentBinding.sIncludedViews);
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          RoundImageView imageView1 = (RoundImageView) bindings[1];
          ImageCardContentBinding binding = new ImageCardContentBinding(component, view, imageView3, imageView2,
              imageView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for item_wa_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDOWNLOADGUIDE: {
        if ("layout/layout_download_guide_0".equals(tag)) {
          // Fourteen slots, the highest index being 13. Eight views are passed: three images, the
          // ScrollView from slot 2, and the text views from slots 5, 8, 11 and 10.
          Object[] bindings = Bindings.mapBindings(component, view, 14, null, ScrollItemBinding.sViewsWithIds);
          ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
          ScrollView scrollView2 = (ScrollView) bindings[2];
          AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          ScrollItemBinding binding = new ScrollItemBinding(component, view, imageView6, imageView9, imageView12,
              scrollView2, textView5, textView8, textView11, textView10);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_download_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDOWNLOADGUIDECONTAINER: {
        if ("layout/layout_download_guide_container_0".equals(tag)) {
          // Six slots. layout0 is the root from slot 0 and the first view passed to the
          // constructor, and it is the only view whose tag is cleared.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, IndicatorPagerBinding.sViewsWithIds);
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          ViewPager pager3 = (ViewPager) bindings[3];
          ImageView imageView2 = (ImageView) bindings[2];
          CircleIndicator indicator4 = (CircleIndicator) bindings[4];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          IndicatorPagerBinding binding = new IndicatorPagerBinding(component, view, layout0, pager3, imageView2,
              indicator4, textView5);
          binding.dirtyFlags = -1L;
          layout0.setTag(null);
          // tag the root view with its binding
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_download_guide_container is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDOWNLOADGUIDERECOMMEND: {
        if ("layout/layout_download_guide_recommend_0".equals(tag)) {
          // Thirteen slots, the highest index being 12. The binding is built with the root, 0 and
          // component form.
          Object[] bindings = Bindings.mapBindings(component, view, 13, null, RecyclerItemBinding.sViewsWithIds);
          ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
          ScrollView scrollView1 = (ScrollView) bindings[1];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          RecyclerItemBinding binding = new RecyclerItemBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_download_guide_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDOWNLOADGUIDESECOND: {
        if ("layout/layout_download_guide_second_0".equals(tag)) {
          // Thirteen slots, with the same slot types as the recommend guide case above. This
          // binding is also built with the root, 0 and component form.
          Object[] bindings = Bindings.mapBindings(component, view, 13, null, TallListItemBinding.sViewsWithIds);
          ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
          ScrollView scrollView1 = (ScrollView) bindings[1];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          TallListItemBinding binding = new TallListItemBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_download_guide_second is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEHOMEPAGE: {
        if ("layout/layout_native_homepage_0".equals(tag)) {
          // Sixteen slots, the highest index being 15. Ten views are passed, starting with the
          // banner container from slot 15 and including the two RecyclerViews from slots 7 and 10.
          Object[] bindings = Bindings.mapBindings(component, view, 16, null, ExpandedAdBinding.sViewsWithIds);
          Barrier barrier13 = (Barrier) bindings[13];
          CardBannerAdContainerV2 bannerContainer15 = (CardBannerAdContainerV2) bindings[15];
          Space space14 = (Space) bindings[14];
          AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          LinearLayout layout4 = (LinearLayout) bindings[4];
          RelativeLayout layout1 = (RelativeLayout) bindings[1];
          RecyclerView recyclerView7 = (RecyclerView) bindings[7];
          RecyclerView recyclerView10 = (RecyclerView) bindings[10];
          Space space12 = (Space) bindings[12];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          TextView textView11 = (TextView) bindings[11];
          AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          ExpandedAdBinding binding = new ExpandedAdBinding(component, view, bannerContainer15, imageView6, layout1,
              recyclerView7, recyclerView10, space12, textView11, textView9, textView8, textView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_native_homepage is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEHOMEPAGEV4: {
        if ("layout/layout_native_homepage_v4_0".equals(tag)) {
          // Sixteen slots, the highest index being 15. Slot 15 holds a CardBannerAdContainer, not
          // the V2 type used in the layout above, and the binding is built with the root, 0 and
          // component form.
          Object[] bindings = Bindings.mapBindings(component, view, 16, null, ExtendedItemBinding.sViewsWithIds);
          Barrier barrier13 = (Barrier) bindings[13];
          CardBannerAdContainer bannerContainer15 = (CardBannerAdContainer) bindings[15];
          Space space14 = (Space) bindings[14];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          AppCompatImageView imageView10 = (AppCompatImageView) bindings[10];
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          LinearLayout layout1 = (LinearLayout) bindings[1];
          LinearLayout layout2 = (LinearLayout) bindings[2];
          RelativeLayout layout6 = (RelativeLayout) bindings[6];
          RecyclerView recyclerView5 = (RecyclerView) bindings[5];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          TextView textView12 = (TextView) bindings[12];
          TextView textView11 = (TextView) bindings[11];
          ExtendedItemBinding binding = new ExtendedItemBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_native_homepage_v4 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOPERATIONGUIDEA: {
        if ("layout/layout_operation_guide_a_0".equals(tag)) {
          // Five slots, with a CircleIndicator in slot 3 and a ViewPager in slot 2. The binding is
          // built with the root, 0 and component form.
          Object[] bindings = Bindings.mapBindings(component, view, 5, null, ItemSimpleBinding.viewIds);
          CircleIndicator indicator3 = (CircleIndicator) bindings[3];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          ViewPager pager2 = (ViewPager) bindings[2];
          ItemSimpleBinding binding = new ItemSimpleBinding(view, 0, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_operation_guide_a is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOPERATIONGUIDEB: {
        if ("layout/layout_operation_guide_b_0".equals(tag)) {
          // Eleven slots, the highest index being 10. The four animation views are passed in the
          // order of slots 8, 4, 5 and 6, followed by the image and three text views.
          Object[] bindings = Bindings.mapBindings(component, view, 11, null, AnimatedDetailBinding.viewIds);
          ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
          LottieAnimationView lottieView8 = (LottieAnimationView) bindings[8];
          LottieAnimationView lottieView4 = (LottieAnimationView) bindings[4];
          LottieAnimationView lottieView5 = (LottieAnimationView) bindings[5];
          LottieAnimationView lottieView6 = (LottieAnimationView) bindings[6];
          AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
          AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          TextView textView2 = (TextView) bindings[2];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          AnimatedDetailBinding binding = new AnimatedDetailBinding(component, view, lottieView8, lottieView4,
              lottieView5, lottieView6, imageView7, textView9, textView10, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_operation_guide_b is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPREIVEWTOPBAR: {
        if ("layout/layout_preivew_topbar_0".equals(tag)) {
          // Two slots: the root and one RtlCompatImageView. The image view is the only view the
          // constructor receives.
          Object[] bindings = Bindings.mapBindings(component, view, 2, null, ImageItemBinding.viewIds);
          RtlCompatImageView imageView1 = (RtlCompatImageView) bindings[1];
          ImageItemBinding binding = new ImageItemBinding(component, view, imageView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_preivew_topbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSELECTLANGUAGEITEM: {
        if ("layout/layout_select_language_item_0".equals(tag)) {
          // Three slots. The image from slot 1 and the text view from slot 2 go to the constructor
          // in slot order.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, ImageTextCardBinding.viewIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          ImageTextCardBinding binding = new ImageTextCardBinding(component, view, imageView1, textView2);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_select_language_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWAPERMISSIONGUIDE: {
        if ("layout/layout_wa_permission_guide_0".equals(tag)) {
          // Six slots. The constructor receives only the image from slot 1 and the text view from
          // slot 5.
          Object[] bindings = Bindings.mapBindings(component, view, 6, null, ImageTextItemBinding.viewIdMap);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          ImageTextItemBinding binding = new ImageTextItemBinding(component, view, imageView1, textView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_wa_permission_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWELCOMEGUIDE: {
        if ("layout/layout_welcome_guide_0".equals(tag)) {
          // Fourteen slots, the highest index being 13. layout0 is the root and the first view
          // argument, so clearing its tag below covers the root.
          Object[] bindings = Bindings.mapBindings(component, view, 14, null, ScrollCardItemBinding.viewIdMap);
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
          ScrollView scrollView3 = (ScrollView) bindings[3];
          AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          ScrollCardItemBinding binding = new ScrollCardItemBinding(component, view, layout0, imageView1,
              scrollView3, textView13);
          binding.dirtyFlags = -1L;
          layout0.setTag(null);
          // tag the root view with its binding
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for layout_welcome_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_POPACTION: {
        if ("layout/pop_action_0".equals(tag)) {
          // Fourteen slots. The constructor takes seven layouts from slots 1, 2, 4, 12, 3, 8 and
          // 13, followed by the checkboxes from slots 11 and 7.
          Object[] bindings = Bindings.mapBindings(component, view, 14, null, CheckboxPanelItemBinding.viewIdMap);
          ImageView imageView5 = (ImageView) bindings[5];
          ImageView imageView9 = (ImageView) bindings[9];
          LinearLayout layout1 = (LinearLayout) bindings[1];
          LinearLayout layout2 = (LinearLayout) bindings[2];
          RelativeLayout layout4 = (RelativeLayout) bindings[4];
          LinearLayout layout12 = (LinearLayout) bindings[12];
          LinearLayout layout3 = (LinearLayout) bindings[3];
          RelativeLayout layout8 = (RelativeLayout) bindings[8];
          LinearLayout layout13 = (LinearLayout) bindings[13];
          CustomCheckBox checkBox11 = (CustomCheckBox) bindings[11];
          CustomCheckBox checkBox7 = (CustomCheckBox) bindings[7];
          TextView textView6 = (TextView) bindings[6];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          CheckboxPanelItemBinding binding = new CheckboxPanelItemBinding(component, view, layout1, layout2,
              layout4, layout12, layout3, layout8, layout13, checkBox11, checkBox7);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for pop_action is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHACTIVITY: {
        if ("layout/splash_activity_0".equals(tag)) {
          // Three slots. The image in slot 1 is the only view passed to the constructor.
          Object[] bindings = Bindings.mapBindings(component, view, 3, null, ImageItemBinding2.sViewsWithIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          ProgressBar progressBar2 = (ProgressBar) bindings[2];
          ImageItemBinding2 binding = new ImageItemBinding2(component, view, imageView1);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOGESTUREDIALOG: {
        if ("layout/video_gesture_dialog_0".equals(tag)) {
          // Eight slots, the highest index being 7. Seven views are passed, including the SeekBar
          // in slot 7 and a second ConstraintLayout in slot 5.
          Object[] bindings = Bindings.mapBindings(component, view, 8, null, SeekBarBinding.sViewsWithIds);
          ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
          LottieAnimationView lottieView4 = (LottieAnimationView) bindings[4];
          ImageView imageView6 = (ImageView) bindings[6];
          SeekBar seekBar7 = (SeekBar) bindings[7];
          ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
          TextView textView2 = (TextView) bindings[2];
          TextView textView3 = (TextView) bindings[3];
          SeekBarBinding binding = new SeekBarBinding(component, view, layout1, lottieView4, imageView6, seekBar7,
              layout5, textView2, textView3);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for video_gesture_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPREVIEWGUIDE: {
        if ("layout/video_preview_guide_0".equals(tag)) {
          // Nine slots. Two text views and four animation views are passed, with the animation
          // views in the order of slots 4, 2, 3 and 5.
          Object[] bindings = Bindings.mapBindings(component, view, 9, null, LottieGroupBinding.sViewsWithIds);
          TextView textView7 = (TextView) bindings[7];
          TextView textView8 = (TextView) bindings[8];
          Space space6 = (Space) bindings[6];
          Space space1 = (Space) bindings[1];
          LottieAnimationView lottieView4 = (LottieAnimationView) bindings[4];
          LottieAnimationView lottieView2 = (LottieAnimationView) bindings[2];
          LottieAnimationView lottieView3 = (LottieAnimationView) bindings[3];
          LottieAnimationView lottieView5 = (LottieAnimationView) bindings[5];
          LottieGroupBinding binding = new LottieGroupBinding(component, view, textView7, textView8, lottieView4,
              lottieView2, lottieView3, lottieView5);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for video_preview_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDMAACTIVITYPLAYER: {
        if ("layout/vidma_activity_player_0".equals(tag)) {
          // Twenty-seven slots, the highest index being 26. Slot 2 holds a ViewStub, which is
          // wrapped below so the binding can reach the view it inflates later.
          Object[] bindings = Bindings.mapBindings(component, view, 27, null, PlayerControlsBindingImpl.viewIdToIndex);
          ViewStub viewStub2 = (ViewStub) bindings[2];
          // wrap the view stub and listen for its inflation
          ViewStubProxy stubProxy = new ViewStubProxy(viewStub2);
          LinearLayoutCompat layout7 = (LinearLayoutCompat) bindings[7];
          AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
          AppCompatImageView imageView19 = (AppCompatImageView) bindings[19];
          AppCompatImageView imageView18 = (AppCompatImageView) bindings[18];
          AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatImageView imageView20 = (AppCompatImageView) bindings[20];
          AppCompatImageView imageView17 = (AppCompatImageView) bindings[17];
          AppCompatImageView imageView16 = (AppCompatImageView) bindings[16];
          AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
          AppCompatImageView imageView13 = (AppCompatImageView) bindings[13];
          TextView textView21 = (TextView) bindings[21];
          TextView textView24 = (TextView) bindings[24];
          LinearLayout layout15 = (LinearLayout) bindings[15];
          ProgressBar progressBar10 = (ProgressBar) bindings[10];
          TextView textView23 = (TextView) bindings[23];
          TextView textView25 = (TextView) bindings[25];
          ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
          SettingLandscapeLayout settingLayout26 = (SettingLandscapeLayout) bindings[26];
          ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
          MarqueTextView marqueTextView6 = (MarqueTextView) bindings[6];
          LinearLayoutCompat layout11 = (LinearLayoutCompat) bindings[11];
          ConstraintLayout layout14 = (ConstraintLayout) bindings[14];
          SeekBar seekBar22 = (SeekBar) bindings[22];
          GestureControlVideoView videoView1 = (GestureControlVideoView) bindings[1];
          PlayerControlsBindingImpl binding = new PlayerControlsBindingImpl(component, view, stubProxy, layout7,
              imageView5, imageView19, imageView18, imageView8, imageView9, imageView3, imageView20, imageView17,
              imageView16, imageView12, imageView13, textView21, textView24, layout15, progressBar10, textView23,
              textView25, layout0, settingLayout26, layout4, marqueTextView6, layout11, layout14, seekBar22,
              videoView1);
          binding.dirtyFlags = -1L;
          // The proxy can learn its owning binding only after the binding exists, so this call has
          // to come after the constructor. The constructor itself receives the proxy, not the raw
          // ViewStub.
          stubProxy.setContainingBinding(binding);
          layout0.setTag(null);
          // tag the root view with its binding
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for vidma_activity_player is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBFRAGMENT: {
        if ("layout/web_fragment_0".equals(tag)) {
          // Forty-five slots, the highest index being 44, the largest array built in this class.
          // Slot 0 holds the FrameLayout root, passed as layout0 near the end of the argument
          // list.
          Object[] bindings = Bindings.mapBindings(component, view, 45, null, HomepageBinding.viewIndexMap);
          BannerAdContainer bannerContainer32 = (BannerAdContainer) bindings[32];
          Barrier barrier22 = (Barrier) bindings[22];
          ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
          ConstraintLayout layout26 = (ConstraintLayout) bindings[26];
          View boundView12 = (View) bindings[12];
          DragDebugView dragDebugView31 = (DragDebugView) bindings[31];
          DownloadVideoButton downloadButton27 = (DownloadVideoButton) bindings[27];
          FrameLayout layout44 = (FrameLayout) bindings[44];
          Guideline guideline40 = (Guideline) bindings[40];
          View boundView13 = (View) bindings[13];
          View boundView5 = (View) bindings[5];
          HomepageView homepageView2 = (HomepageView) bindings[2];
          ImageView imageView36 = (ImageView) bindings[36];
          RtlCompatImageView imageView4 = (RtlCompatImageView) bindings[4];
          RtlCompatImageView imageView3 = (RtlCompatImageView) bindings[3];
          ImageView imageView37 = (ImageView) bindings[37];
          AppCompatImageView imageView28 = (AppCompatImageView) bindings[28];
          AppCompatImageView imageView19 = (AppCompatImageView) bindings[19];
          AppCompatImageView imageView20 = (AppCompatImageView) bindings[20];
          AppCompatImageView imageView18 = (AppCompatImageView) bindings[18];
          AppCompatImageView imageView15 = (AppCompatImageView) bindings[15];
          AppCompatImageView imageView38 = (AppCompatImageView) bindings[38];
          ImageView imageView30 = (ImageView) bindings[30];
          AppCompatImageView imageView10 = (AppCompatImageView) bindings[10];
          AppCompatImageView imageView11 = (AppCompatImageView) bindings[11];
          AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
          AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
          View boundView21 = (View) bindings[21];
          View boundView33 = (View) bindings[33];
          Group group43 = (Group) bindings[43];
          View boundView25 = (View) bindings[25];
          View boundView42 = (View) bindings[42];
          CircularProgressIndicator progressIndicator34 = (CircularProgressIndicator) bindings[34];
          AnimProgressBar progressBar24 = (AnimProgressBar) bindings[24];
          FrameLayout layout0 = (FrameLayout) bindings[0];
          Group group1 = (Group) bindings[1];
          Space space41 = (Space) bindings[41];
          TextView textView35 = (TextView) bindings[35];
          TextView textView29 = (TextView) bindings[29];
          AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
          ImageView imageView16 = (ImageView) bindings[16];
          AppCompatTextView textView39 = (AppCompatTextView) bindings[39];
          TextView textView7 = (TextView) bindings[7];
          View boundView14 = (View) bindings[14];
          WebViewGroup webViewGroup23 = (WebViewGroup) bindings[23];
          // Forty-one views follow the component and root. They are passed in the constructor's
          // order, which jumps between slots, for example 32, 26, 12, 31, 27 at the start.
          HomepageBinding binding = new HomepageBinding(component, view, bannerContainer32, layout26, boundView12,
              dragDebugView31, downloadButton27, layout44, boundView13, boundView5, homepageView2, imageView36,
              imageView4, imageView3, imageView37, imageView28, imageView19, imageView20, imageView18, imageView38,
              imageView30, imageView10, imageView11, imageView8, textView9, boundView21, boundView33, group43,
              boundView25, boundView42, progressIndicator34, progressBar24, layout0, group1, textView35, textView29,
              textView17, textView39, textView7, boundView14, webViewGroup23);
          // Six views have their tags cleared: boundView13, boundView5, imageView36, imageView4,
          // progressBar24 and the root layout0. The other constructor arguments keep their layout
          // tags.
          binding.dirtyFlags = -1L;
          boundView13.setTag(null);
          boundView5.setTag(null);
          imageView36.setTag(null);
          imageView4.setTag(null);
          progressBar24.setTag(null);
          layout0.setTag(null);
          // tag the root view with its binding
          view.setTag(R.id.dataBinding, binding);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for web_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51 to 91, because each case above either returns or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array has no first view to check, so it returns null at once.
    if(views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method. An unknown id reads as 0 and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, the first view in the array must carry a tag, or this throws the same
      // exception as the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method ends here with null. For a known layout, its only other
    // effect is the exception when the first view has no tag.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the value the method also returns for unknown tags.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not listed. The line below turns that into 0, so
    // callers get 0 instead of a NullPointerException from unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not put into InnerBrLookup. A caller that asks for an
    // unknown id gets null back, not an empty name.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * ViewDataBinding.mapBindings is protected, and the bindings are built here rather than in their
   * own constructors, so this mapper reaches it through this subclass. It is never instantiated.
   */
  private abstract static class Bindings extends ViewDataBinding {
    private Bindings() {
      super((DataBindingComponent) null, null, 0);
    }

    protected static Object[] mapBindings(DataBindingComponent component, View root,
        int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
      // Returns the array exactly as the library filled it. Slots with no matching view stay null,
      // and the caller reads the rest by index.
      return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }
  }

  /**
   * Binding variable names by BR id.
   */
  private static final class InnerBrLookup {
    /**
     * Capacity 6 matches the six puts below. Lookups are only made through convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // BR._all stands for a change to every property. The other five entries are the variable
      // names the layouts declare.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.position, "position");
      sKeys.put(BR.task, "task");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.visibleFlag, "visibleFlag");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Maps a tag string to a layout id, the reverse of the tags each Gen case checks. Keys carry
     * the "layout/" prefix and "_0" suffix exactly as the root tags do, so getLayoutId can take a
     * tag straight from a view.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(91);

    static {
      // Entries follow the same order and layouts as INTERNAL_LAYOUT_ID_LOOKUP. A layout listed in
      // one table but not the other works in only one direction.
      sKeys.put("layout/activity_all_download_permission_0", R.layout.activity_all_download_permission);
      sKeys.put("layout/activity_bookmark_0", R.layout.activity_bookmark);
      sKeys.put("layout/activity_common_login_0", R.layout.activity_common_login);
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/activity_download_result_0", R.layout.activity_download_result);
      sKeys.put("layout/activity_downloading_0", R.layout.activity_downloading);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_history_0", R.layout.activity_history);
      sKeys.put("layout/activity_iap_general_0", R.layout.activity_iap_general);
      sKeys.put("layout/activity_img_preview_0", R.layout.activity_img_preview);
      sKeys.put("layout/activity_import_private_0", R.layout.activity_import_private);
      sKeys.put("layout/activity_link_0", R.layout.activity_link);
      sKeys.put("layout/activity_link_v4_0", R.layout.activity_link_v4);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pattern_lock_0", R.layout.activity_pattern_lock);
      sKeys.put("layout/activity_private_downloads_0", R.layout.activity_private_downloads);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_select_language_0", R.layout.activity_select_language);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_use_folder_guide_0", R.layout.activity_use_folder_guide);
      sKeys.put("layout/activity_whatsapp_0", R.layout.activity_whatsapp);
      sKeys.put("layout/dialog_adaptation_download_list_0", R.layout.dialog_adaptation_download_list);
      sKeys.put("layout/dialog_battery_opt_0", R.layout.dialog_battery_opt);
      // The value here is the same integer literal used as this layout's key in
      // INTERNAL_LAYOUT_ID_LOOKUP. The other literal values below are paired the same way, and
      // each pair has to stay identical.
      sKeys.put("layout/dialog_check_video_play_0", 2131558483);
      sKeys.put("layout/dialog_check_video_play_v2_0", R.layout.dialog_check_video_play_v2);
      sKeys.put("layout/dialog_complete_action_0", R.layout.dialog_complete_action);
      sKeys.put("layout/dialog_continue_browsing_0", 2131558488);
      sKeys.put("layout/dialog_delete_history_0", R.layout.dialog_delete_history);
      sKeys.put("layout/dialog_deleted_tips_0", R.layout.dialog_deleted_tips);
      sKeys.put("layout/dialog_download_tip_0", R.layout.dialog_download_tip);
      sKeys.put("layout/dialog_gp_star_0", R.layout.dialog_gp_star);
      sKeys.put("layout/dialog_guide_report_0", 2131558499);
      sKeys.put("layout/dialog_guide_timeline_0", 2131558500);
      sKeys.put("layout/dialog_ins_login_0", R.layout.dialog_ins_login);
      sKeys.put("layout/dialog_language_0", R.layout.dialog_language);
      sKeys.put("layout/dialog_logcat_0", R.layout.dialog_logcat);
      sKeys.put("layout/dialog_login_ins_notice_0", R.layout.dialog_login_ins_notice);
      sKeys.put("layout/dialog_msg_tip_0", R.layout.dialog_msg_tip);
      sKeys.put("layout/dialog_multi_download_list_0", R.layout.dialog_multi_download_list);
      sKeys.put("layout/dialog_network_loading_0", R.layout.dialog_network_loading);
      sKeys.put("layout/dialog_new_clipboard_0", R.layout.dialog_new_clipboard);
      sKeys.put("layout/dialog_no_media_found_0", R.layout.dialog_no_media_found);
      sKeys.put("layout/dialog_on_press_web_item_0", R.layout.dialog_on_press_web_item);
      sKeys.put("layout/dialog_rename_0", R.layout.dialog_rename);
      sKeys.put("layout/dialog_report_website_0", R.layout.dialog_report_website);
      sKeys.put("layout/dialog_search_engine_0", R.layout.dialog_search_engine);
      sKeys.put("layout/dialog_ss_youtube_0", R.layout.dialog_ss_youtube);
      sKeys.put("layout/dialog_start_content_type_parsing_0", R.layout.dialog_start_content_type_parsing);
      sKeys.put("layout/dialog_tips_0", R.layout.dialog_tips);
      sKeys.put("layout/dialog_tw_login_0", R.layout.dialog_tw_login);
      sKeys.put("layout/dialog_tw_login_notice_0", R.layout.dialog_tw_login_notice);
      sKeys.put("layout/dialog_un_adaptation_download_list_0", R.layout.dialog_un_adaptation_download_list);
      sKeys.put("layout/dialog_universal_0", R.layout.dialog_universal);
      sKeys.put("layout/dialog_video_speed_0", R.layout.dialog_video_speed);
      sKeys.put("layout/dialog_web_tab_0", R.layout.dialog_web_tab);
      sKeys.put("layout/dialog_website_unsupport_0", R.layout.dialog_website_unsupport);
      sKeys.put("layout/downloading_header_view_0", R.layout.downloading_header_view);
      sKeys.put("layout/include_login_topbar_0", R.layout.include_login_topbar);
      sKeys.put("layout/item_complete_0", R.layout.item_complete);
      sKeys.put("layout/item_default_donwload_list_0", R.layout.item_default_donwload_list);
      sKeys.put("layout/item_download_list_adaptation_0", R.layout.item_download_list_adaptation);
      sKeys.put("layout/item_download_list_multi_0", R.layout.item_download_list_multi);
      sKeys.put("layout/item_download_list_un_adaptation_0", R.layout.item_download_list_un_adaptation);
      sKeys.put("layout/item_downloading_0", R.layout.item_downloading);
      sKeys.put("layout/item_home_recently_visited_0", R.layout.item_home_recently_visited);
      sKeys.put("layout/item_home_recommend_site_v2_0", R.layout.item_home_recommend_site_v2);
      sKeys.put("layout/item_link_download_guide_0", R.layout.item_link_download_guide);
      sKeys.put("layout/item_multi_list_resolution_0", R.layout.item_multi_list_resolution);
      sKeys.put("layout/item_shared_download_guide_0", R.layout.item_shared_download_guide);
      sKeys.put("layout/item_wa_image_0", 2131558564);
      sKeys.put("layout/item_wa_pager_0", R.layout.item_wa_pager);
      sKeys.put("layout/item_wa_saved_0", R.layout.item_wa_saved);
      sKeys.put("layout/item_wa_video_0", R.layout.item_wa_video);
      sKeys.put("layout/layout_download_guide_0", R.layout.layout_download_guide);
      sKeys.put("layout/layout_download_guide_container_0", R.layout.layout_download_guide_container);
      sKeys.put("layout/layout_download_guide_recommend_0", 2131558574);
      sKeys.put("layout/layout_download_guide_second_0", 2131558575);
      sKeys.put("layout/layout_native_homepage_0", R.layout.layout_native_homepage);
      sKeys.put("layout/layout_native_homepage_v4_0", 2131558579);
      sKeys.put("layout/layout_operation_guide_a_0", 2131558581);
      sKeys.put("layout/layout_operation_guide_b_0", R.layout.layout_operation_guide_b);
      sKeys.put("layout/layout_preivew_topbar_0", R.layout.layout_preivew_topbar);
      sKeys.put("layout/layout_select_language_item_0", R.layout.layout_select_language_item);
      sKeys.put("layout/layout_wa_permission_guide_0", R.layout.layout_wa_permission_guide);
      sKeys.put("layout/layout_welcome_guide_0", R.layout.layout_welcome_guide);
      sKeys.put("layout/pop_action_0", R.layout.pop_action);
      sKeys.put("layout/splash_activity_0", R.layout.splash_activity);
      sKeys.put("layout/video_gesture_dialog_0", R.layout.video_gesture_dialog);
      sKeys.put("layout/video_preview_guide_0", R.layout.video_preview_guide);
      sKeys.put("layout/vidma_activity_player_0", R.layout.vidma_activity_player);
      // Ninety-one entries in all, matching the initial capacity given to the map and the highest
      // local id.
      sKeys.put("layout/web_fragment_0", R.layout.web_fragment);
    }
  }
}
