/*
 * Holds the app's analytics event names, plus a few short key words, as compile-time String
 * constants in one @Keep singleton; it has no methods and no state beyond these values. Kotlin
 * inlines each const val at every use site, so the string literal, not the constant's name, is
 * what reaches whatever tracking call receives it. A changed value reaches callers only after they
 * are recompiled, and it starts a new event name rather than renaming the old one. Most values are
 * lowercase snake_case, and many groups form start/succ/fail or show/tap/close families for one
 * flow. Some values differ from their constant names or repeat another value, as noted where they
 * appear.
 */
package com.zalsabex.android.base.constant

import androidx.annotation.Keep

/**
 * 事件常量管理类
 */
@Keep
object EventConstants {
    /**
     * 埋点事件标记前缀
     */
    const val TRACK_TAG_PREFIX = "track_tag_"

    /**
     * The guide events are spread over three places: GUIDE_SHOW and GUIDE_A_SHOW here,
     * GUIDE_A_COMPLETE and GUIDE_B_STEP_COMPLETE further down, and the GUIDE_SHOW_1 to
     * GUIDE_SHOW_CLOSE block after those. Check all three before adding a guide value, so that no
     * string is repeated.
     */
    const val GUIDE_SHOW = "guide_show"
    const val GUIDE_A_SHOW = "guide_a_show"
    /**
     * The constant names put an underscore before the digit but the values do not, so the reported
     * names are guide_b_step1 through guide_b_step4. Search reports by the value, not by the
     * constant name.
     */
    const val GUIDE_B_STEP_1 = "guide_b_step1"//B 版第一步埋点
    const val GUIDE_B_STEP_2 = "guide_b_step2"//B 版第二步埋点
    const val GUIDE_B_STEP_3 = "guide_b_step3"//B 版第三步埋点
    const val GUIDE_B_STEP_4 = "guide_b_step4"//B 版第四步埋点
    const val GO_VIEW_SETTING = "go_view_setting"//前往设置
    const val ACTION_NONE = "action_none"
    /**
     * FIRST_ACTION_GO_VIEW_HOME below carries the same text with a first_ prefix, so the two
     * arrive as separate event names and a count of one never includes the other.
     */
    const val ACTION_GO_VIEW_HOME = "action_go_view_home"//回到首页
    const val ACTION_ALL_DOWNLOAD = "action_all_download"//全部下载
    const val ACTION_ALL_VIDEO_PLAY = "action_all_video_play"//全部视频播放
    const val ACTION_ALL_CLICK_REVEAL = "action_all_click_reveal"//全部展示按钮点击
    const val ACTION_REVEAL_SUCCESS = "action_reveal_success"//展示成功
    const val ACTION_CLICK_NO_DATA = "action_click_no_data"//无数据点击
    const val FIRST_INITIALIZE = "first_initialize"//初始化首次启动 app
    const val FIRST_ACTION_GO_VIEW_HOME = "first_action_go_view_home"//初始化首次回到首页
    /**
     * Word order differs between the name and the value: the string sent is
     * download_google_video_start, which begins with download, not with the site word.
     */
    const val GOOGLE_VIDEO_START_DOWNLOAD = "download_google_video_start"//点击google 视频的下载按钮
    const val WEBSITE_GOOGLE_VIDEO_FROM = "website_google_video_from"

    const val WEBSITE_JUMP_WITH_INTENT = "website_jump_with_intent"
    const val COMMON_PARSER_HTTP_CODE = "common_parser_http_code"

    /**
     * The A1_11 player family is split into two blocks, this one and the one that starts at
     * A1_11_PLAYER_PAGE_SHOW. Check both before adding a player event.
     */
    const val A1_11_PLAYER_ONLY = "a1_11_player_only"
    const val A1_11_PLAYER_FAIL = "a1_11_player_fail"
    const val A1_11_PLAYER_FORMAT = "a1_11_player_format"
    const val A1_11_PLAYER_EXIT = "a1_11_player_exit"
    const val A1_11_PLAYER_PARTIALLY_EXCEPTION = "a1_11_player_partially_exception"
    const val ALL_PLAYER_ROTATE_SCREEN = "all_player_rotate_screen"
    /**
     * The value uses the past tense failed, so it does not end with _fail the way
     * A1_11_PLAYER_FAIL and most other failure values here do. A suffix filter on _fail skips it.
     */
    const val ALL_PLAYER_FAIL = "all_player_failed"
    const val ALL_PLAYER_STATUS_CHANGED = "all_player_status_changed"
    const val ALL_PLAYER_SPEED_CLICK = "all_player_speed_click"
    const val ALL_PLAYER_SCREEN_CLICK = "all_player_screen_click"
    /**
     * A1_10 and A1_13 are declared before the A1_2 block, so the numbered prefixes do not follow
     * declaration order. Find a group by its prefix, not by its position in the object.
     */
    const val A1_10_PRIVATE_SHOW = "a1_10_private_show"//私密目录入口展示
    const val A1_11_PLAYER_PAGE_SHOW = "a1_11_player_page_show"//进入播放器页面展示
    const val A1_11_PLAYER_SUCC = "a1_11_player_succ"//播放器播放成功
    const val A1_11_PLAYER_START = "a1_11_player_start"//播放器播放开始
    const val A1_11_IMAGE_PREVIEW_EXIT = "a1_11_image_preview_exit"
    /**
     * The A1_12 values join open to its outcome with no underscore (openstart, opensucc,
     * openfail), even though the constant names separate them. The A1_4 link outcomes use the same
     * joined form.
     */
    const val A1_12_WEB_ALL_OPEN_START = "a1_12_web_all_openstart"
    const val A1_12_WEB_ALL_OPEN_SUCC = "a1_12_web_all_opensucc"
    const val A1_12_WEB_ALL_OPEN_FAIL = "a1_12_web_all_openfail"
    const val A1_13_SELECT_APP_LANGUAGE = "a1_13_select_app_language"//选择语言
    /**
     * GO_OPEN_SCREEN_PAGE and GO_SPLASH_PAGE carry the same description but different strings.
     * They are reported as two distinct events, and a count taken on either one alone leaves out
     * the other.
     */
    const val GO_OPEN_SCREEN_PAGE = "go_open_screen_page"//回到开屏页面
    const val GO_SPLASH_PAGE = "go_splash_page"//回到开屏页面
    const val GO_MODE_PAGE = "go_mode_page"//回到模式选择
    const val A1_1_APP_LAUNCH = "a1_1_app_launch"//进入开屏页
    const val A1_1_HOME_SHOW = "a1_1_home_show"//进入主页
    /**
     * Dark-mode events live under five unrelated names: this one, ACTION_DARK and ACTION_DAY,
     * DARK_MODE_CLICK, and the A1_8 setting dark on/off pair. Each has its own string, so none
     * aggregates the others.
     */
    const val CLICK_DARK_DIALOG = "click_dark_dialog"//暗黑模式弹窗


    //A版：工具栏
    const val A1_2_BOT_GUIDE_TABS = "a1_2_bot_guide_tabs"
    /**
     * The A1_2 group mixes bot_guide_ values that have no action suffix with values that end in
     * _tap. Both forms share the a1_2_ prefix, so filtering on that prefix returns the whole
     * group.
     */
    const val A1_2_BOT_GUIDE_BACK = "a1_2_bot_guide_back"
    const val A1_2_BOT_GUIDE_NEXT = "a1_2_bot_guide_next"
    const val A1_2_BOT_GUIDE_HOME = "a1_2_bot_guide_home"
    const val A1_2_BOT_GUIDE_DOWNLOAD = "a1_2_bot_guide_download"
    const val A1_2_DOWNLOADER_TAP = "a1_2_downloader_tap"
    const val A1_2_HOWTODOWNLOAD_TAP = "a1_2_howtodownload_tap"
    const val A1_2_SEARCHBAR_TAP = "a1_2_searchbar_tap"
    const val A1_2_HISTORY_HOME_TAP = "a1_2_history_home_tap"
    const val A1_2_VIP_TAP = "a1_2_vip_tap"
    const val A1_2_MORE_TAP = "a1_2_more_tap"
    const val A1_2_HISTORY_HOME_MORE_TAP = "a1_2_history_home_more_tap"

    //A版：未识别到链接 popup
    /**
     * 未识别到链接-下载
     */
    const val A1_3_DETECT_DOWNLOADER_LINK = "a1_3_detect_downloader_link"
    /**
     * 未识别到链接-展示
     */
    const val A1_3_DETECT_POPUP_SHOW = "a1_3_detect_popup_show"
    /**
     * 未识别到链接-关闭
     */
    const val A1_3_DETECT_POPUP_CLOSE = "a1_3_detect_popup_close"
    /**
     * 未识别到链接html-开始
     */
    const val A1_3_DETECT_POPUP_OPEN = "a1_3_detect_popup_open"
    /**
     * 未识别到链接html-失败
     */
    const val A1_3_DETECT_POPUP_OPEN_FAIL = "a1_3_detect_popup_open_fail"
    /**
     * 未识别到链接html-成功
     */
    const val A1_3_DETECT_POPUP_OPEN_SUCC = "a1_3_detect_popup_open_succ"
    /**
     * 识别到链接
     */
    const val A1_3_DETECT_SUCC = "a1_3_detect_succ"

    //A版：搜索
    const val A1_4_SEARCHBAR_SEARCH_TAP = "a1_4_searchbar_search_tap"
    /**
     * The A1_4 search values are all distinct strings. The keyboard-enter value is separate from
     * the plain search and search-tap values, so each way of starting a search reports under its
     * own name.
     */
    const val A1_4_SEARCHBAR_THINK_TAP = "a1_4_searchbar_think_tap"
    const val A1_4_SEARCHBAR_HOME_TAP = "a1_4_searchbar_home_tap"
    const val A1_4_SEARCHBAR_GOOGLE = "a1_4_searchbar_google"
    const val A1_4_SEARCHBAR_DELETE_ALL_TAP = "a1_4_searchbar_delete_all_tap"
    const val A1_4_SEARCHBAR_CANCEL_SEARCH = "a1_4_searchbar_cancel_search"
    const val A1_4_SEARCHBAR_SEARCH_KEYBOARD_ENTER = "a1_4_searchbar_search_keyboard_enter"
    const val A1_4_SEARCHBAR_SEARCH = "a1_4_searchbar_search"
    const val A1_4_SEARCHBAR_LINK_OPENSUCC = "a1_4_searchbar_link_opensucc"
    const val A1_4_SEARCHBAR_LINK_OPENFAIL = "a1_4_searchbar_link_openfail"

    /**
     * COMPLETE is a fourth value next to start, succ and fail, and it is a different string from
     * both outcomes. The A1_3 and A1_7 detect values are likewise separate strings from these.
     */
    const val A1_5_DETECT_START = "a1_5_detect_start"
    const val A1_5_DETECT_SUCC = "a1_5_detect_succ"
    const val A1_5_DETECT_FAIL = "a1_5_detect_fail"
    const val A1_5_DETECT_COMPLETE = "a1_5_detect_complete"


    /**
     * Recognition start, succ and fail here carry the a1_6_web_ prefix. The
     * A1_7_DOWNLOAD_RECOGNIZE values further down repeat the same three steps under
     * a1_7_download_, so only the prefix tells the two flows apart.
     */
    const val A1_6_WEB_DOWNLOAD_RESULT_SHOW = "a1_6_web_download_result_show"
    const val A1_6_WEB_RECOGNIZE_START = "a1_6_web_recognize_start"
    const val A1_6_WEB_RECOGNIZE_SUCC = "a1_6_web_recognize_succ"
    const val A1_6_WEB_RECOGNIZE_FAIL = "a1_6_web_recognize_fail"

    /**
     * An invalid-result show and tap pair under the same a1_6_web_download_ prefix as the
     * result-show value above.
     */
    const val A1_6_WEB_DOWNLOAD_INVALID_SHOW = "a1_6_web_download_invalid_show"
    const val A1_6_WEB_DOWNLOAD_INVALID_TAP = "a1_6_web_download_invalid_tap"


    //A版：视频解析
    /**
     * 浮窗形式下载-按钮出现
     */
    const val A1_6_WEB_DOWNLOAD_BUT_SHOW = "a1_6_web_download_but_show"
    /**
     * 浮窗形式下载-点击按钮
     */
    const val A1_6_WEB_DOWNLOAD_BUT_TAP = "a1_6_web_download_but_tap"
    /**
     * These are toggle values for the floating button: one on value, plus separate on-tap and
     * off-tap values. All share the a1_6_web_download_but_ prefix used by the show and tap entries
     * above.
     */
    const val A1_6_WEB_DOWNLOAD_BUT_ON = "a1_6_web_download_but_on"
    const val A1_6_WEB_DOWNLOAD_BUT_ON_TAP = "a1_6_web_download_but_on_tap"
    const val A1_6_WEB_DOWNLOAD_BUT_OFF_TAP = "a1_6_web_download_but_off_tap"
    /**
     * 一键下载-出现
     */
    const val A1_6_WEB_DOWNLOAD_LIST_SHOW = "a1_6_web_download_list_show"
    /**
     * 一键下载全部下载
     */
    const val A1_6_WEB_DOWNLOAD_LIST_ALLDOWN = "a1_6_web_download_list_alldown"
    /**
     * From here the A1_6 download values come in sets of three (start, succ, fail) for list, all,
     * one and retry. Each string is unique, so keeping the pattern for a new variant means adding
     * all three.
     */
    const val A1_6_WEB_DOWNLOAD_LIST_DOWN_TAP = "a1_6_web_download_list_down_tap"
    const val A1_6_WEB_DOWNLOAD_LIST_DOWN_START = "a1_6_web_download_list_down_start"
    const val A1_6_WEB_DOWNLOAD_LIST_DOWN_SUCC = "a1_6_web_download_list_down_succ"
    const val A1_6_WEB_DOWNLOAD_LIST_DOWN_FAIL = "a1_6_web_download_list_down_fail"
    const val A1_6_WEB_DOWNLOAD_ALL_DOWN_START = "a1_6_web_download_all_down_start"
    const val A1_6_WEB_DOWNLOAD_ALL_DOWN_SUCC = "a1_6_web_download_all_down_succ"
    const val A1_6_WEB_DOWNLOAD_ALL_DOWN_FAIL = "a1_6_web_download_all_down_fail"
    const val A1_6_WEB_DOWNLOAD_ONE_DOWN_START = "a1_6_web_download_one_down_start"
    const val A1_6_WEB_DOWNLOAD_ONE_DOWN_SUCC = "a1_6_web_download_one_down_succ"
    const val A1_6_WEB_DOWNLOAD_ONE_DOWN_FAIL = "a1_6_web_download_one_down_fail"
    const val A1_6_WEB_DOWNLOAD_ALL_RETRY_START = "a1_6_web_download_all_retry_start"
    const val A1_6_WEB_DOWNLOAD_ALL_RETRY_SUCC = "a1_6_web_download_all_retry_succ"
    const val A1_6_WEB_DOWNLOAD_ALL_RETRY_FAIL = "a1_6_web_download_all_retry_fail"
    /**
     * loading插屏展示
     */
    const val A1_6_WEB_LOADING_INTERSTITIAL_SHOW = "a1_6_web_loading_interstitial_show"


    //more系列
    /**
     * more-添加书签
     */
    const val A1_7_MORE_ADD_BOOKMARK = "a1_7_more_add_bookmark"
    /**
     * more-书签-tap
     */
    const val A1_7_1_MORE_BOOKMARK_TAP = "a1_7_1_more_bookmark_tap"
    /**
     * more-书签-load
     */
    const val A1_7_1_MORE_BOOKMARK_LOAD = "a1_7_1_more_bookmark_load"
    /**
     * more-书签列表-pageshow
     */
    const val A1_7_1_MORE_BOOKMARK_PAGESHOW = "a1_7_1_more_bookmark_pageshow"

    //more系列
    /**
     * more-历史记录
     */
    const val A1_7_2_MORE_HISTORY_TAP = "a1_7_2_more_history_tap"
    /**
     * more-历史记录-load
     */
    const val A1_7_2_MORE_HISTORY_LOAD = "a1_7_2_more_history_load"
    /**
     * more-历史记录列表-pageshow
     */
    const val A1_7_2_MORE_HISTORY_PAGESHOW = "a1_7_2_more_history_pageshow"

    //more-桌面版开关
    const val A1_7_3_MORE_DESKTOP_ON = "a1_7_3_more_desktop_on"
    /**
     * The off value pairs with A1_7_3_MORE_DESKTOP_ON. The two differ only in the final on or off.
     */
    const val A1_7_3_MORE_DESKTOP_OFF = "a1_7_3_more_desktop_off"
    /**
     * more-开启隐私开关
     */
    const val A1_7_4_MORE_PRIVATE_ON = "a1_7_4_more_private_on"
    /**
     * more-关闭隐私开关
     */
    const val A1_7_4_MORE_PRIVATE_OFF = "a1_7_4_more_private_off"

    //more-意见反馈
    const val A1_7_MORE_FEEDBACK = "a1_7_more_feedback"
    //more-设置
    const val A1_7_MORE_SETTING = "a1_7_more_setting"

    //A版下载器页面:地址栏
    /**
     * download-点击返回
     */
    const val A1_7_DOWNLOADER_BACK = "a1_7_downloader_back"
    /**
     * download-粘贴链接
     */
    const val A1_7_DOWNLOADER_PASTE_LINK = "a1_7_downloader_paste_link"
    /**
     * download-点击下载
     */
    const val A1_7_DOWNLOADER_DOWN_TAP = "a1_7_downloader_down_tap"
    /**
     * download-统一下载（全部下载）
     */
    const val A1_7_DOWNLOADER_DOWN_ALL_START = "a1_7_downloader_down_all_start"
    /**
     * download-统一下载（全部下载）
     */
    const val A1_7_DOWNLOADER_DOWN_ALL_SUCC = "a1_7_downloader_down_all_succ"
    /**
     * download-统一下载（全部下载）
     */
    const val A1_7_DOWNLOADER_DOWN_ALL_FAIL = "a1_7_downloader_down_all_fail"
    /**
     * download-分别下载（分下载）
     */
    const val A1_7_DOWNLOADER_DOWN_DIRECT_START = "a1_7_downloader_down_direct_start"
    /**
     * download-分别下载（分下载）
     */
    const val A1_7_DOWNLOADER_DOWN_DIRECT_SUCC = "a1_7_downloader_down_direct_succ"
    /**
     * download-分别下载（分下载）
     */
    const val A1_7_DOWNLOADER_DOWN_DIRECT_FAIL = "a1_7_downloader_down_direct_fail"
    /**
     * download-下载记录历史按钮
     */
    const val A1_7_DOWNLOADER_DOWN_HISTORY = "a1_7_downloader_down_history"
    /**
     * A result-show value in the A1_7 downloader group, separate from
     * A1_6_WEB_DOWNLOAD_RESULT_SHOW, which carries the a1_6_web_ prefix instead.
     */
    const val A1_7_DOWNLOADER_DOWN_RESULT_SHOW = "a1_7_downloader_down_result_show"
    /**
     * download-检测
     */
    const val A1_7_DOWNLOADER_DETECT = "a1_7_downloader_detect"
    /**
     * A plain show value for the downloader page. It is a different string from DOWNLOADER_ENTER
     * and the other downloader_ values further down.
     */
    const val A1_7_DOWNLOADER_SHOW = "a1_7_downloader_show"
    /**
     * 检测到的格式列表展示
     */
    const val A1_7_DOWNLOADER_LIST_SHOW = "a1_7_downloader_list_show"
    /**
     * 检测到的格式列表--点击下载item
     */
    const val A1_7_DOWNLOADER_LIST_DOWN_TAP = "a1_7_downloader_list_down_tap"
    /**
     * 检测到的格式列表--点击下载item-开始
     */
    const val A1_7_DOWNLOADER_LIST_DOWN_START = "a1_7_downloader_list_down_start"
    /**
     * 检测到的格式列表--点击下载item-成功
     */
    const val A1_7_DOWNLOADER_LIST_DOWN_SUCC = "a1_7_downloader_list_down_succ"
    /**
     * 检测到的格式列表--点击下载item-失败
     */
    const val A1_7_DOWNLOADER_LIST_DOWN_FAIL = "a1_7_downloader_list_down_fail"
    /**
     * 下载指南框出现
     */
    const val A1_7_DOWNLOADER_GUIDE = "a1_7_downloader_guide"

    /**
     * The fourth value ends in _cost rather than an outcome. It is a different string from the
     * bare COST key further down, which is just the word cost.
     */
    const val A1_7_DOWNLOAD_RECOGNIZE_START = "a1_7_download_recognize_start"
    const val A1_7_DOWNLOAD_RECOGNIZE_SUCC = "a1_7_download_recognize_succ"
    const val A1_7_DOWNLOAD_RECOGNIZE_FAIL = "a1_7_download_recognize_fail"
    const val A1_7_DOWNLOAD_RECOGNIZE_COST = "a1_7_download_recognize_cost"

    /**
     * Two parallel start/succ/fail triples, one for sdk and one for server, under the a1_7_
     * prefix. Nothing in the values links a server attempt to an earlier sdk attempt.
     */
    const val A1_7_SDK_PARSE_START= "a1_7_sdk_parse_start"
    const val A1_7_SDK_PARSE_SUCC= "a1_7_sdk_parse_succ"
    const val A1_7_SDK_PARSE_FAIL= "a1_7_sdk_parse_fail"
    const val A1_7_SERVER_PARSE_START= "a1_7_server_parse_start"
    const val A1_7_SERVER_PARSE_SUCC= "a1_7_server_parse_succ"
    const val A1_7_SERVER_PARSE_FAIL= "a1_7_server_parse_fail"

    /**
     * The first of the tech_ downloader values. The merge values that follow are split into
     * url-empty, fail, success and exception, each with its own string.
     */
    const val TECH_DOWNLOAD_CHECK_COMPLETE_REMAIN= "tech_download_check_complete_remain"
    /**
     * 下载器-音视频合并为空
     */
    const val TECH_MERGE_VIDEO_AUDIO_URL_EMPTY= "tech_merge_video_audio_url_empty"
    /**
     * 下载器-音视频合并失败
     */
    const val TECH_MERGE_VIDEO_AUDIO_FAIL= "tech_merge_video_audio_fail"
    /**
     * 下载器-音视频合并成功
     */
    const val TECH_MERGE_VIDEO_AUDIO_SUCCESS= "tech_merge_video_audio_success"
    /**
     * 下载器-音视频合并异常
     */
    const val TECH_MERGE_VIDEO_AUDIO_EXCEPTION= "tech_merge_video_audio_exception"
    /**
     * A length-error value in the tech_download_ family. Like the others in that family, it has no
     * matching start or success string.
     */
    const val TECH_DOWNLOAD_LENGTH_ERROR= "tech_download_length_error"
    /**
     * 下载器文件copy不支持的类型
     */
    const val TECH_FILE_COPY_UNKNOW_TYPE= "tech_file_copy_unknow_type"
    /**
     * 下载器-同步文件失败
     */
    const val TECH_DOWNLOAD_SYNC_FILE_FAIL= "tech_download_sync_file_fail"
    /**
     * These strings do not mirror their names. TECH_DOWNLOAD_UPPER_SPEED sends
     * tech_download_upper_speed_start, and TECH_DOWNLOAD_UPPER_SPEED_DIALOG_SHOW sends
     * tech_download_upper_speed_show without dialog, while the confirm and cancel values do
     * include dialog.
     */
    const val TECH_DOWNLOAD_UPPER_SPEED= "tech_download_upper_speed_start"
    const val TECH_DOWNLOAD_UPPER_SPEED_DIALOG_SHOW= "tech_download_upper_speed_show"
    const val TECH_DOWNLOAD_UPPER_SPEED_DIALOG_CONFIRM= "tech_download_upper_speed_dialog_confirm"
    const val TECH_DOWNLOAD_UPPER_SPEED_DIALOG_CANCEL= "tech_download_upper_speed_dialog_cancel"
    const val TECH_DOWNLOAD_MP4_LOADER_ERROR= "tech_download_mp4_loader_error"
    const val TECH_DOWNLOAD_TASK_RESUME = "tech_download_task_resume"
    const val TECH_DOWNLOAD_TASK_STOP = "tech_download_task_stop"
    const val TECH_TIME_LINE_ERROR= "tech_time_line_error"
    /**
     * The merge result code comes in a first and a retry variant, so one merge sequence can report
     * under either name depending on the attempt.
     */
    const val TECH_MERGE_RESULT_CODE_FIRST = "tech_merge_result_code_first"
    const val TECH_MERGE_RESULT_CODE_RETRY = "tech_merge_result_code_retry"

    /**
     * A standalone error value. The two write-file errors after it split phone storage from sd
     * card storage into separate strings.
     */
    const val FACEBOOK_VIDEO_ERROR = "facebook_video_error"
    /**
     * 手机写文件错误
     */
    const val PHONE_WRITE_FILE_ERROR = "phone_write_file_error"
    /**
     * sd card 写文件错误
     */
    const val SD_CARD_WRITE_FILE_ERROR = "sd_card_write_file_error"
    const val DETECTION_SD = "detection_sd"

    /**
     * Nine values form a grid: start, complete and fail, each crossed with unknown, normal and
     * adapter_unite. Adding a kind takes three new constants, and adding a stage takes one per
     * kind.
     */
    const val DOWNLOAD_COMPLETE_UNKNOWN = "download_complete_unknown"
    const val DOWNLOAD_COMPLETE_NORMAL = "download_complete_normal"
    const val DOWNLOAD_COMPLETE_ADAPTER_UNITE = "download_complete_adapter_unite"
    const val DOWNLOAD_FAIL_UNKNOWN = "download_fail_unknown"
    const val DOWNLOAD_FAIL_NORMAL = "download_fail_normal"
    const val DOWNLOAD_FAIL_ADAPTER_UNITE = "download_fail_adapter_unite"
    const val DOWNLOAD_START_UNKNOWN = "download_start_unknown"
    const val DOWNLOAD_START_NORMAL = "download_start_normal"
    const val DOWNLOAD_START_ADAPTER_UNITE = "download_start_adapter_unite"
    /**
     * The detect trigger values here and below are spelled trigge, with no final r. Since the
     * literal is what gets reported, changing the spelling creates a new event name instead of
     * fixing the old one.
     */
    const val ALL_NEW_DETECT_TRIGGE = "all_new_detect_trigge"
    const val FIT_NEW_DETECT_TRIGGE = "fit_new_detect_trigge"
    const val FIT2_NEW_DETECT_SUCCESS = "fit2_new_detect_success"
    const val FIT2_NEW_DETECT_FAIL = "fit2_new_detect_fail"
    /**
     * The fit2 download values use start, fail and complete. That matches the FIT3_ and FIT_
     * download sets further down.
     */
    const val FIT2_DOWNLOAD_START = "fit2_download_start"
    const val FIT2_DOWNLOAD_FAIL = "fit2_download_fail"
    const val FIT2_DOWNLOAD_COMPLETE = "fit2_download_complete"

    /**
     * The spelling downloade, with a trailing e, recurs in ACTION_FIT_DOWNLOADE through
     * ACTION_FIT4_DOWNLOADE. Match it exactly when searching reports.
     */
    const val ACTION_DOWNLOADE = "action_downloade"
    const val ACTION_NEW_LINK = "action_new_link"
    //播放按钮点击
    const val ACTION_VIDEO_PLAY = "action_video_play"
    const val ACTION_VIDEO_PLAY_UNKNOWN = "action_video_play_unknown"
    const val ACTION_NEW_VIDEO_PLAY = "action_new_video_play"
    const val ACTION_WEB_VIEW = "action_web_view"
    const val ACTION_WEB_VIEW_BACK = "action_web_view_back"
    //删除按钮
    const val ACTION_VIDEO_DELETE = "action_video_delete"
    const val ACTION_PUSH_DOWNLOAD = "action_push_download"
    const val ACTION_CLICK_REVEAL = "action_click_reveal"
    const val ACTION_DOWNLOAD_SAVE_ENTER = "action_download_save_enter"
    const val ACTION_DOWNLOAD_SAVE_WAIT = "action_download_save_wait"
    /**
     * The fit, fit2, fit3 and fit4 series each define click_reveal, downloade and video_play, and
     * fit also adds reveal_success. Within this object, fit5 and fit6 define click_reveal alone.
     */
    const val ACTION_FIT_CLICK_REVEAL = "action_fit_click_reveal"
    const val ACTION_FIT_DOWNLOADE = "action_fit_downloade"
    const val ACTION_FIT_REVEAL_SUCCESS = "action_fit_reveal_success"
    const val ACTION_FIT_VIDEO_PLAY = "action_fit_video_play"
    const val ACTION_FIT2_CLICK_REVEAL = "action_fit2_click_reveal"
    const val ACTION_FIT2_DOWNLOADE = "action_fit2_downloade"
    const val ACTION_FIT2_VIDEO_PLAY = "action_fit2_video_play"
    const val ACTION_FIT3_CLICK_REVEAL = "action_fit3_click_reveal"
    const val ACTION_FIT3_DOWNLOADE = "action_fit3_downloade"
    const val ACTION_FIT3_VIDEO_PLAY = "action_fit3_video_play"
    const val ACTION_FIT4_CLICK_REVEAL = "action_fit4_click_reveal"
    const val ACTION_FIT4_DOWNLOADE = "action_fit4_downloade"
    const val ACTION_FIT4_VIDEO_PLAY = "action_fit4_video_play"
    const val ACTION_FIT5_CLICK_REVEAL = "action_fit5_click_reveal"
    const val ACTION_FIT6_CLICK_REVEAL = "action_fit6_click_reveal"

    /**
     * Three home-screen values. They are distinct strings from HOME_CLICK_DOWNLOAD and
     * HOME_CLICK_SEARCH further down.
     */
    const val ACTION_IDENTIFY_HOME_DOWNLOADER = "action_identify_home_downloader"
    const val ACTION_CLICK_HOME_DOWNLOADER = "action_click_home_downloader"
    const val ACTION_CLICK_HOME_ICON = "action_click_home_icon"
    const val ACTION_DARK = "action_dark"
    const val ACTION_DAY = "action_day"

    const val ACTION_VIDEO_LOCK = "action_video_lock"
    const val ACTION_VIDEO_UNLOCK = "action_video_unlock"
    const val ACTION_VIDEO_BATCH_DELETE = "action_video_batch_delete"
    /**
     * The value keeps camel case (goWebsite) where the rest of the action_video_ values are all
     * lowercase.
     */
    const val ACTION_VIDEO_GOWEBSITE = "action_video_goWebsite"

    /**
     * Unlike its neighbours, this value is a bare noun with no action suffix. Every constant here
     * is a plain String, so nothing separates such words from event names when they are passed
     * around.
     */
    const val ENTRANCE = "entrance"
    const val SITE = "site"
    /**
     * SITE_V2 holds exactly the same text as SITE. Whatever receives either constant gets the same
     * string and cannot tell which one was used.
     */
    const val SITE_V2 = "site"


    const val GUIDE_A_COMPLETE = "guide_a_complete"
    /**
     * The value is guide_b_complete, with no step in it, even though the constant name says STEP.
     */
    const val GUIDE_B_STEP_COMPLETE = "guide_b_complete"

    /**步骤指示器点击 B1**/
    const val GUIDE_SHOW_1 = "guide_show_1"
    /**步骤指示器点击 B2**/
    const val GUIDE_SHOW_2 = "guide_show_2"
    /**步骤指示器点击 B3**/
    const val GUIDE_SHOW_3 = "guide_show_3"
    /**步骤指示器点击 B4**/
    const val GUIDE_SHOW_4 = "guide_show_4"
    /**步骤指示器点击 GO**/
    const val GUIDE_SHOW_COMPLETE = "guide_show_complete"
    /**步骤指示器点击 CLOSE**/
    const val GUIDE_SHOW_CLOSE = "guide_show_close"

    const val LAUNCH = "launch"
    /**
     * The value is camel case (searchEngine), unlike the snake_case LAUNCH value just above it.
     */
    const val SEARCHENGINE = "searchEngine"

    const val BACK_CLICK = "back_click"
    const val REFRESH_CLICK = "refresh_click"
    const val STAR = "star"
    const val ALERT_YOUTUBE = "alert_youtube"
    /**
     * The value is spelled out in full (user_background_enters_foreground), not shortened the way
     * the click values around it are.
     */
    const val USER_BACKGROUND_ENTERS_FOREGROUND = "user_background_enters_foreground"

    /** 下载请求开始 **/
    const val DOWNLOAD_START = "download_start"
    /** 下载完成 **/
    const val DOWNLOAD_COMPLETE = "download_complete"
    /** 下载失败 **/
    const val DOWNLOAD_FAIL = "download_fail"
    /**
     * The value begins with downloader_, while the constant name begins with DOWNLOAD_. The other
     * DOWNLOAD_ values near it keep the download_ form.
     */
    const val DOWNLOAD_JUMP_BROWSER = "downloader_jump_browser"
    const val DOWNLOAD_MANAGER_DISABLE = "download_manager_disable"
    const val UNSUPPORT_SITE_CLICK = "unsupport_site_click"
    const val UNSUPPORT_AD_JUMP = "unsupport_ad_jump"
    const val UNSUPPORT_CLOSE_CLICK = "unsupport_close_click"
    /**
     * FROM, HOST, COST and IS_FIRST are bare words, not events with an action. IS_FIRST uses the
     * is_ form that IS_VIP repeats further down.
     */
    const val FROM = "from"
    const val HOST = "host"
    const val COST = "cost"
    const val IS_FIRST = "is_first"
    /**
     * This value is much longer and more specific than the bare words just before it, and it has
     * no start or success partner.
     */
    const val ERROR_DOWNLOAD_FOR_TIME_DIFFERENCE = "error_download_for_time_difference"

    const val ADBLOCK_INSTALL_LOAD = "adblock_install_load"
    const val ADBLOCK_INSTALL_SUCCESS = "adblock_install_success"
    const val ADBLOCK_NET_INSTALL_SUCCESS = "adblock_net_install_success"
    /**
     * The intercept pair adds new to its values (adblock_start_new_intercept,
     * adblock_intercept_new_success), though the constant names leave it out. The install and
     * download values match their names.
     */
    const val ADBLOCK_START_INTERCEPT = "adblock_start_new_intercept"
    const val ADBLOCK_INTERCEPT_SUCCESS = "adblock_intercept_new_success"
    const val ADBLOCK_START_DOWNLOAD = "adblock_start_download"
    const val ADBLOCK_DOWNLOAD_SUCCESS = "adblock_download_success"

    /**
     * Settings-style click values. Each is a separate string from the A1_8_SETTING values, even
     * where the subject overlaps.
     */
    const val DISPLAY_CHOOSE_FOLDER_DIALOG = "display_choose_folder_dialog"
    const val CLICK_MOVE_SD = "click_move_sd"
    const val CLICK_DESKTOP = "click_desktop"
    const val CLICK_NO_TRACE = "click_no_trace"
    const val CLICK_AD_BLOCKER = "click_ad_blocker"
    const val CLICK_FEEDBACK = "click_feedback"
    /**
     * These two values sit among click events but are named like descriptors (package_data_from,
     * intercept_link_type), not actions.
     */
    const val PACKAGE_DATA_FROM = "package_data_from"
    const val INTERCEPT_LINK_TYPE = "intercept_link_type"

    /**
     * The show value and the click value after it differ only by the click_ prefix. Matching on
     * the shared part of the name catches both.
     */
    const val SHOW_DOWNLOAD_AGO_STORE_DIALOG = "show_download_ago_store_dialog"

    const val CLICK_SHOW_DOWNLOAD_AGO_STORE_DIALOG = "click_show_download_ago_store_dialog"

    const val CLICK_FEEDBACK_LIST = "click_feedback_list"

    const val GO_VIEW_DOWNLOADING = "go_view_downloading"

    const val PORNHUB_DOWNLOAD_START="pornhub_download_start"

    const val XNXX_XVIDEOS_DOWNLOAD_START="xnxx_xvideos_download_start"

    /**
     * A standalone error-report value with no matching start or success string.
     */
    const val REPORT_WEB_LABEL_ERROR = "report_web_label_error"

    const val CLICK_SITE_STORE="click_site_store"

    const val CLICK_SITE_STORE_DIALOG="click_site_store_dialog"

    /**
     * The adapter real-parse pair uses the full word success, unlike the succ form in the A1_
     * groups.
     */
    const val ADAPTER_REAL_PARSE_START="adapter_real_parse_start"

    const val ADAPTER_REAL_PARSE_SUCCESS="adapter_real_parse_success"

    /**
     * Pairs with TECH_OPEN_NEW_WINDOW_SUCC near the end of the object. Both values share the
     * tech_open_new_window_ prefix.
     */
    const val TECH_OPEN_NEW_WINDOW_BLOCK="tech_open_new_window_block"

    /**
     * WEB_DOWNLOAD_START_SUPPORT's value begins with this whole string, so a prefix match on
     * web_download_start returns both.
     */
    const val WEB_DOWNLOAD_START="web_download_start"

    const val WEB_DOWNLOAD_START_SUPPORT="web_download_start_support"

    const val WEB_DOWNLOAD_PARSE="web_download_parse"

    /**
     * The m3u8 parser values form a start and success pair under the parser_m3u8_ prefix.
     */
    const val PARSER_M3U8_START="parser_m3u8_start"

    const val PARSER_M3U8_SUCCESS="parser_m3u8_success"

    /**
     * This downloader_ block covers click, detect, enter/exit, guide, login and switch events. Its
     * detect values use success and fail, while the A1_7_DOWNLOADER values use succ and fail.
     */
    const val DOWNLOADER_CLICK_DOWNLOAD = "downloader_click_download"
    const val DOWNLOADER_CLICK_PASTE_LINK = "downloader_click_paste_link"
    const val DOWNLOADER_DETECT_TRIGGER = "downloader_detect_trigger"
    const val DOWNLOADER_DETECT_SUCCESS = "downloader_detect_success"
    const val DOWNLOADER_DETECT_FAIL = "downloader_detect_fail"
    const val DOWNLOADER_ENTER = "downloader_enter"
    const val DOWNLOADER_EXIT = "downloader_exit"
    /**
     * The FBD values keep the fbd token in lowercase in every string. The web-detect trigger and
     * success values come in a plain pair and an hd pair.
     */
    const val DOWNLOADER_FBD_PARSE_EXCEPTION = "downloader_fbd_parse_exception"
    const val DOWNLOADER_FBD_WEB_DETECT_TRIGGER = "downloader_fbd_web_detect_trigger"
    const val DOWNLOADER_FBD_WEB_DETECT_SUCCESS = "downloader_fbd_web_detect_success"
    const val DOWNLOADER_FBD_WEB_DETECT_HD_TRIGGER = "downloader_fbd_web_detect_hd_trigger"
    const val DOWNLOADER_FBD_WEB_DETECT_HD_SUCCESS = "downloader_fbd_web_detect_hd_success"
    const val DOWNLOADER_GUIDE_SHOW = "downloader_guide_show"
    const val DOWNLOADER_GUIDE_CLOSE = "downloader_guide_close"
    /**
     * Two separate login-show strings: downloader_ins_show_login and downloader_login_show. They
     * report apart even if they follow the same user action.
     */
    const val DOWNLOADER_INS_SHOW_LOGIN = "downloader_ins_show_login"
    const val DOWNLOADER_LOGIN_SHOW = "downloader_login_show"
    const val DOWNLOADER_LOGIN_CLOSE = "downloader_login_close"
    const val DOWNLOADER_LOGIN_SUCCESS = "downloader_login_success"
    const val DOWNLOADER_SWITCH = "downloader_switch"
    /**
     * The NORMAL_DOWNLOAD and TRAFFIC_PLAYER pairs each have a show value and a click value under
     * one shared prefix.
     */
    const val NORMAL_DOWNLOAD_CLICK_OK = "normal_download_click_ok"
    const val NORMAL_DOWNLOAD_SHOW = "normal_download_show"
    const val TRAFFIC_PLAYER_CLICK = "traffic_player_click"
    const val TRAFFIC_PLAYER_SHOW = "traffic_player_show"
    const val DISCERN_SUCCESS = "discern_success"

    /**
     * home界面点击地址栏下载
     */
    const val HOME_CLICK_DOWNLOAD = "home_click_download"

    /**
     * home界面点击搜索栏
     */
    const val HOME_CLICK_SEARCH = "home_click_search"

    /**
     * A bare key word like FROM and HOST above. It has no event suffix.
     */
    const val COUNT = "count"

    const val CLICK_DIALOG_SETTING = "click_dialog_setting"

    const val SPOTIFY_PARSE_STATUS = "spotify_parse_status"

    /**
     * The INS login values are spread out and separated by blank lines, yet they share the ins_
     * prefix, which groups them when searching.
     */
    const val INS_CLICK_WHY_LOGIN = "ins_click_why_login"

    const val INS_LOGIN_CLICK = "ins_login_click"

    const val DOWNLOADER_LINK_TYPE = "downloader_link_type"

    /**
     * The web stop-load and web refresh values carry a web_ prefix. That keeps them apart from
     * REFRESH_CLICK further up, which is the plain string refresh_click.
     */
    const val WEB_STOP_LOAD_CLICK = "web_stop_load_click"

    const val WEB_REFRESH_CLICK = "web_refresh_click"

    /**
     * The value mixes camel case inside snake_case (adRemove_purchaseAlert_show). An exact,
     * case-sensitive match needs that casing.
     */
    const val ADREMOVE_PURCHASEALERT_SHOW = "adRemove_purchaseAlert_show"

    const val WEB_LOAD_COST_TIME_MILLIS = "web_load_cost_time_millis"

    /**
     * The full-screen show and hide values pair under the web_full_screen_ prefix.
     */
    const val WEB_FULL_SCREEN_SHOW = "web_full_screen_show"

    const val WEB_FULL_SCREEN_HIDE = "web_full_screen_hide"

    const val USER_CHOOSE_SAVE_STATE = "user_choose_save_state"

    /**
     * Two more bare words among the event names: downloading and country.
     */
    const val DOWNLOADING = "downloading"
    const val COUNTRY = "country"

    const val AD_INS_CLICK = "ad_ins_click"
    /**
     * The two again values end in success and full, not success and fail.
     */
    const val NEW_DETECT_TRIGGE_AGAIN_SUCCESS = "new_detect_trigge_again_success"
    const val NEW_DETECT_TRIGGE_AGAIN_FULL = "new_detect_trigge_again_full"

    const val ALL_NEW_DETECT_FAIL = "all_new_detect_fail"
    const val ALL_NEW_DETECT_SUCCESS = "all_new_detect_success"

    const val FIT_NEW_DETECT_FAIL = "fit_new_detect_fail"
    /**
     * NEW_DETECT_SUCCESS_1 is a different string from NEW_DETECT_SUCCESS declared a little further
     * down. The trailing _1 keeps the two apart.
     */
    const val NEW_DETECT_SUCCESS_1 = "new_detect_success_1"
    const val FIT_NEW_DETECT_SUCCESS = "fit_new_detect_success"

    const val FIT3_NEW_DETECT_FAIL = "fit3_new_detect_fail"
    const val FIT3_NEW_DETECT_SUCCESS = "fit3_new_detect_success"
    const val FIT3_NEW_DETECT_TRIGGE = "fit3_new_detect_trigge"

    const val FIT3_DOWNLOAD_START = "fit3_download_start"
    const val FIT3_DOWNLOAD_FAIL = "fit3_download_fail"
    const val FIT3_DOWNLOAD_COMPLETE = "fit3_download_complete"

    /**
     * This resolution-show value is the only fit3_ entry outside the detect and download triples.
     */
    const val FIT3_RESOLUTION_SHOW="fit3_resolution_show"

    const val NEW_DETECT_TRIGGE = "new_detect_trigge"
    const val NEW_DETECT_FAIL = "new_detect_fail"
    const val NEW_DETECT_SUCCESS = "new_detect_success"

    const val FIT4_NEW_DETECT_SUCCESS = "fit4_new_detect_success"
    /**
     * reveal_success is a different string from ACTION_REVEAL_SUCCESS near the top
     * (action_reveal_success), so the two are counted separately.
     */
    const val REVEAL_SUCCESS = "reveal_success"
    const val FIT_REVEAL_SUCCESS = "fit_reveal_success"
    const val FIT_UNITE_REVEAL_SUCCESS = "fit_unite_reveal_success"

    const val FIT5_NEW_DETECT_SUCCESS = "fit5_new_detect_success"

    /**
     * The all_ and fit_ download sets each use start, complete and fail. That matches the FIT2_
     * and FIT3_ download triples.
     */
    const val ALL_DOWNLOAD_START = "all_download_start"
    const val ALL_DOWNLOAD_COMPLETE = "all_download_complete"
    const val ALL_DOWNLOAD_FAIL = "all_download_fail"
    const val FIT_DOWNLOAD_START = "fit_download_start"
    const val FIT_DOWNLOAD_COMPLETE = "fit_download_complete"
    const val FIT_DOWNLOAD_FAIL = "fit_download_fail"

    const val HISTORY_CLICK = "history_click"
    const val HISTORY_DIALOG_CLICK = "history_dialog_click"
    /**
     * addBookmark_click and wifiOnly_click keep camel case in their values. Exact, case-sensitive
     * matching must keep it too.
     */
    const val ADDBOOKMARK_CLICK = "addBookmark_click"
    const val WIFIONLY_CLICK = "wifiOnly_click"
    const val BOOKMARK_CLICK = "bookmark_click"

    const val DOWNLOAD_SPEED_SLOW = "download_speed_slow"

    const val LINK_BANNER_IMPRESSION = "link_banner_impression"

    /*****************播放可缓存视频 start**************************/
    const val PLAY_CACHING_VIDEO = "play_caching_video"
    /**
     * The caching-play group starts here. It also holds the two TECH_DOWNLOAD_M3U8 constants,
     * whose values begin with play_caching_ and not tech_download_.
     */
    const val PLAY_CACHING_BUFFERING = "play_caching_buffering"
    const val PLAY_CACHING_FAIL = "play_caching_fail"
    const val PLAY_CACHING_SEEK_JOB = "play_caching_seek_job"

    /**
     * Name and value disagree. The reported strings are play_caching_m3u8_key_type and
     * play_caching_m3u8_dash_type.
     */
    const val TECH_DOWNLOAD_M3U8_KEY_TYPE = "play_caching_m3u8_key_type"
    const val TECH_DOWNLOAD_M3U8_DASH_TYPE = "play_caching_m3u8_dash_type"
    /*****************播放可缓存视频 end**************************/
    const val BROWSE_TUBE = "browse_tube"
    const val BROWSE_PAGES = "browse_pages"
    const val BROWSE = "browse"
    const val VIEW_RATE_SHOW = "view_rate_show"
    const val VIEW_RATE_CLICK = "view_rate_click"
    /**
     * CLICK5 and CLICK1 differ only by their trailing digit, in the name and in the value.
     * VIEW_RATE_NO_CLICK5 further down reuses the 5.
     */
    const val VIEW_RATE_CLICK5 = "view_rate_click5"
    const val VIEW_RATE_CLICK1 = "view_rate_click1"
    const val VIEW_RATE_CLOSE = "view_rate_close"

    const val PRESS_WEB_ITEM_DIALOG_SHOW = "press_web_item_dialog_show"
    const val PRESS_WEB_ITEM_DIALOG_CLICK = "press_web_item_dialog_click"
    const val SETTING = "setting"

    /**
     * Each rating surface (home, play, home_play, down) repeats the same show, click5 and close
     * values with its own suffix. A new surface takes one constant for each of the three.
     */
    const val VIEW_RATE_SHOW_HOME = "view_rate_show_home"
    const val VIEW_RATE_CLICK5_HOME = "view_rate_click5_home"
    const val VIEW_RATE_CLOSE_HOME = "view_rate_close_home"

    const val VIEW_RATE_SHOW_PLAY = "view_rate_show_play"
    const val VIEW_RATE_CLICK5_PLAY = "view_rate_click5_play"
    const val VIEW_RATE_CLOSE_PLAY = "view_rate_close_play"

    const val VIEW_RATE_SHOW_HOME_PLAY = "view_rate_show_home_play"
    const val VIEW_RATE_CLICK5_HOME_PLAY = "view_rate_click5_home_play"
    const val VIEW_RATE_CLOSE_HOME_PLAY = "view_rate_close_home_play"

    const val VIEW_RATE_SHOW_DOWN = "view_rate_show_down"
    const val VIEW_RATE_CLICK5_DOWN = "view_rate_click5_down"
    const val VIEW_RATE_CLOSE_DOWN = "view_rate_close_down"

    const val VIEW_RATE_NO_CLICK5 = "view_rate_no_click5"

    /**
     * Several values in this block use camel case (newTab, toAlbum, photoPermission, darkMode), so
     * they don't line up with the snake_case values elsewhere.
     */
    const val NEWTAB_CLICK = "newTab_click"
    const val TOALBUM_CLICK = "toAlbum_click"
    const val MORE_CLICK = "more_click"
    const val PHOTO_PERMISSION_ALLOW = "photoPermission_allow"
    const val PHOTO_PERMISSION_SHOW = "photoPermission_show"
    const val DARK_MODE_CLICK = "darkMode_click"
    const val VIEW_PRIVATE_SHOW = "view_private_show"
    /**
     * The zero-padded 02 is declared before 01. Declaration order has no effect on the values.
     */
    const val VIEW_PIN_SET_02 = "view_pin_set_02"
    const val VIEW_PIN_SET_01 = "view_pin_set_01"
    const val ACTION_PIN_RESET = "action_pin_reset"
    const val ACTION_PRIVATE_CLICK = "action_private_click"
    const val ACTION_PRIVATE_BATCH_IMPORT = "action_private_batch_import"

    /**
     * The universal dialog values cover show, close, hide and action under one universal_dialog_
     * prefix.
     */
    const val UNIVERSAL_DIALOG_SHOW = "universal_dialog_show"
    const val UNIVERSAL_DIALOG_CLOSE = "universal_dialog_close"
    const val UNIVERSAL_DIALOG_HIDE = "universal_dialog_hide"
    const val UNIVERSAL_DIALOG_ACTION = "universal_dialog_action"

    //通用下载流程埋点
    const val UNIVERSAL_DOWNLOAD_START = "universal_download_start"
    const val UNIVERSAL_DOWNLOAD_SUCCESS = "universal_download_success"

    //设置页
    const val A1_8_SETTING_AD_BLOCK_ON = "a1_8_setting_ad_block_on"
    /**
     * The A1_8 settings values pair on and off for each toggle, while single actions such as
     * clear_cache carry no suffix.
     */
    const val A1_8_SETTING_AD_BLOCK_OFF = "a1_8_setting_ad_block_off"
    const val A1_8_SETTING_BANNER_TAP = "a1_8_setting_banner_tap"
    const val A1_8_SETTING_CANCEL_SUB = "a1_8_setting_cancel_sub"
    const val A1_8_SETTING_CLEAR_CACHE = "a1_8_setting_clear_cache"
    const val A1_8_SETTING_DARK_ON = "a1_8_setting_dark_on"
    const val A1_8_SETTING_DARK_OFF = "a1_8_setting_dark_off"
    const val A1_8_SETTING_DOWN_NOTIF_ON = "a1_8_setting_down_notif_on"
    const val A1_8_SETTING_DOWN_NOTIF_OFF = "a1_8_setting_down_notif_off"
    const val A1_8_SETTING_HOWTODOWN = "a1_8_setting_howtodown"
    /**
     * The value reads lang_swift, spelled exactly as the constant name.
     */
    const val A1_8_SETTING_LANG_SWIFT = "a1_8_setting_lang_swift"
    const val A1_8_SETTING_PRIVACYPOLICY = "a1_8_setting_privacypolicy"
    const val A1_8_SETTING_SEARCH_ENGINE = "a1_8_setting_search_engine"
    const val A1_8_SETTING_SYNC_ALBUM_ON = "a1_8_setting_sync_album_on"
    const val A1_8_SETTING_SYNC_ALBUM_OFF = "a1_8_setting_sync_album_off"
    const val A1_8_SETTING_WIFI_ONLY_ON = "a1_8_setting_wifi_only_on"
    const val A1_8_SETTING_WIFI_ONLY_OFF = "a1_8_setting_wifi_only_off"

    //下载历史页
    const val A1_9_DOWNHISTORY_BACK_TAP = "a1_9_downhistory_back_tap"
    /**
     * The download-history tab values share the downhistory_tab_ prefix and end in _show, one for
     * each of the five tabs.
     */
    const val A1_9_DOWNHISTORY_DELETE_TAP = "a1_9_downhistory_delete_tap"
    const val A1_9_DOWNHISTORY_TAB_ALL_SHOW = "a1_9_downhistory_tab_all_show"
    const val A1_9_DOWNHISTORY_TAB_VIDEO_SHOW = "a1_9_downhistory_tab_video_show"
    const val A1_9_DOWNHISTORY_TAB_MUSIC_SHOW = "a1_9_downhistory_tab_music_show"
    const val A1_9_DOWNHISTORY_TAB_IMAGE_SHOW = "a1_9_downhistory_tab_image_show"
    const val A1_9_DOWNHISTORY_TAB_FILE_SHOW = "a1_9_downhistory_tab_file_show"
    const val A1_9_DOWNHISTORY_VIDEO_PLAY = "a1_9_downhistory_video_play"

    //下载历史资源 more 菜单
    const val A1_9_1_DOWNHISTORY_RES_MORE_TAP= "a1_9_1_downhistory_res_more_tap"
    /**
     * The resource more-menu values extend the a1_9_1_downhistory_res_more_ prefix with one action
     * word each. Adding a menu action fits that pattern.
     */
    const val A1_9_1_DOWNHISTORY_RES_MORE_DELETE= "a1_9_1_downhistory_res_more_delete"
    const val A1_9_1_DOWNHISTORY_RES_MORE_RENAME= "a1_9_1_downhistory_res_more_rename"
    const val A1_9_1_DOWNHISTORY_RES_MORE_WEB= "a1_9_1_downhistory_res_more_web"
    const val A1_9_1_DOWNHISTORY_RES_MORE_SHARE= "a1_9_1_downhistory_res_more_share"
    const val A1_9_1_DOWNHISTORY_RES_MORE_PRIVATE= "a1_9_1_downhistory_res_more_private"
    const val A1_9_1_DOWNHISTORY_RES_MORE_PATH= "a1_9_1_downhistory_res_more_path"

    const val A1_9_DOWNHISTORY_PRIVATE_TAP = "a1_9_downhistory_private_tap"

    /**
     * More bare words, none with an action suffix. TABMAIN's value is Tabmain, with a capital T.
     */
    const val VIP_TYPE = "vip_type"
    const val MODE = "mode"
    const val IS_VIP = "is_vip"
    const val RANDOM = "random"
    const val TABMAIN = "Tabmain"
    const val SEARCHTERM = "searchTerm"
    const val IS_LINK = "isLink"

    /**
     * Three values share one prefix: a permission show, a folder show, and has_permission. The
     * last reads as a state, not an action.
     */
    const val WHATSAPP_PERMISSION_SHOW = "whatsapp_permission_show"
    const val WHATSAPP_USE_FOLDER_SHOW = "whatsapp_use_folder_show"
    const val WHATSAPP_HAS_PERMISSION = "whatsapp_has_permission"


    // 埋点 key
    const val TYPE_V2 = "type"
    /**
     * TYPE_V2 sends the plain word type. No other constant here holds that text.
     */
    const val CHANNEL = "channel"
    const val MORE = "more"
    const val PUSH = "push"
    const val REASON = "reason"
    const val UNIVERSAL = "universal"
    const val NAV_SEARCH_STATE = "nav_search_state"
    /**
     * action_nav_search, the value below, is a prefix of action_nav_search_any. A prefix match on
     * the shorter value catches both events.
     */
    const val ACTION_NAV_SEARCH_ANY = "action_nav_search_any"
    const val ACTION_NAV_SEARCH = "action_nav_search"

    const val PASTE_POPUP_DISPLAY = "paste_popup_display"

    // 解析错误码/报错信息
    const val PARSING_ERROR_DETAIL_MSG = "parsing_error_detail_msg"

    /**
     * Pairs with TECH_OPEN_NEW_WINDOW_BLOCK far above. Both start with tech_open_new_window_.
     */
    const val TECH_OPEN_NEW_WINDOW_SUCC = "tech_open_new_window_succ"

    /**
     * The jump-parse triple ends in un_parse where other parse groups use fail.
     */
    const val TECH_YTB_JUMP_PARSE_START = "tech_ytb_jump_parse_start"
    const val TECH_YTB_JUMP_PARSE_SUCCESS = "tech_ytb_jump_parse_success"
    const val TECH_YTB_JUMP_PARSE_UN_PARSE = "tech_ytb_jump_parse_un_parse"

}
