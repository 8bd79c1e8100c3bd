/*
 * Holds the integer codes passed between the game side and a platform integration, along with a
 * process-wide record of the active supporter and its helper objects. A subclass calls create,
 * which stores itself, the context and the response, handler and helper objects in static fields
 * that the static getters return. Requests come in through handlePlatformRequest, which switches
 * on the value code. A few codes are served here, a block of codes from 330 to 348 is dropped, and
 * every other code goes back through handlePlatformResponse to the stored ThirdpartyResponse with
 * empty data and result 0. The lifecycle methods are empty defaults for subclasses to override.
 */
package com.valroza.thirdparty.join;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Declares no abstract methods of its own. It meets ThirdpartyRequest through the overridden
 * handlePlatformRequest below, and concrete subclasses override only the hooks they need.
 */
public abstract class ThirdpartySupporter implements ThirdpartyRequest {

    /**
     * Update-check codes use 0 to 5, and handlePlatformRequest lists each of them in its echo
     * group. A request with any of these values therefore comes straight back with empty data and
     * result 0.
     */
    public static final int UPDATEVERSION = 0;
    public static final int UPDATE_NO_NEW_VERSION = 1;
    public static final int UPDATE_FORCE_UPDATE_CANCEL_BY_USER = 2;
    public static final int UPDATE_NORMAL_UPDATE_CANCEL_BY_USER = 3;
    public static final int UPDATE_NEW_VERSION_DOWNLOAD_FAIL = 4;
    public static final int UPDATE_CHECK_NEW_VERSION_FAIL = 5;

    /**
     * Negative codes sit apart from the positive groups. SHOW_SYS_EXIT_DIALOG (-2) asks the
     * registered handler to show its exit dialog, while SHOW_EXIT_DIALOG (-1) is only sent back as
     * a response.
     */
    public static final int SHOW_EXIT_DIALOG = -1;
    public static final int SHOW_SYS_EXIT_DIALOG = -2;

    /**
     * No case matches -100, so it reaches the default branch, passes none of the special checks
     * and is sent back with empty data and result 0.
     */
    public static final int SHOW_EDITBOX = -100;

    /**
     * Codes come in groups of ten, a base request code followed by its outcome codes, so 10 to 14
     * are the login codes and 20 to 21 the logout codes. All of them are in the explicit echo
     * group.
     */
    public static final int LOGIN = 10;
    public static final int LOGIN_SUCCESS = 11;
    public static final int LOGIN_CANCEL = 12;
    public static final int LOGIN_LOSE = 13;
    public static final int LOGIN_AGAIN = 14;

    public static final int LOGOUT = 20;
    public static final int LOGOUT_SUCCESS = 21;

    public static final int ENTERPLATFORM = 30;

    public static final int PLATFORM_SHARE = 31;

    public static final int PLATFORM_INVITE_FRIENDS = 32;

    public static final int PLATFORM_POP_UP_AD = 33;

    /**
     * Recharge codes 40 to 42 are echoed. CC_INITIALIZE_RECHARGE_PARAM (43) is not in that group
     * and takes the default branch, which ends in the same echo.
     */
    public static final int PLATFORMRECHARGE = 40;
    public static final int RECHARGESUCCESS = 41;
    public static final int RECHARGELOSE = 42;

    public static final int CC_INITIALIZE_RECHARGE_PARAM = 43;

    public static final int RETURNLOGINFACE = 50;

    public static final int REGISTER = 60;
    public static final int REGISTER_USER_ALREADER_EXIST = 61; // 若用户存在
    public static final int REGISTER_SUCCESS = 62;
    public static final int REGISTER_LOSE = 63;

    public static final int CHECK_USER = 70;
    public static final int CHECK_USER_ALREADER_EXIST = 71;
    public static final int CHECK_USER_NONEXISTENT = 72;

    /**
     * Within the receipt group, VERIFY_RECEIPT_SOUCCESS holds 80, lower than SAVE_RECEIPT's 81.
     * Code that sorts or ranges over these values must use the numbers, not the order they are
     * declared in.
     */
    public static final int SAVE_RECEIPT = 81;
    public static final int VERIFY_RECEIPT_SOUCCESS = 80;
    public static final int CLEAR_RECEIPT = 82;

    public static final int REGISTER_ONEREGISTER = 90;
    public static final int REGISTER_ONEREGISTER_SUCCESS = 91;
    public static final int REGISTER_ONEREGISTER_LOSE = 92;

    public static final int BINDACCOUNT = 100;
    public static final int BINDACCOUNT_SUCCESS = 101;
    public static final int BINDACCOUNT_LOSE = 102;

    public static final int COLLECT_CRASH_REPORT = 110;
    public static final int COLLECT_CRASH_REPORT_END = 111;

    public static final int OURPALM_FINDONEUSER = 120;
    public static final int OURPALM_JUDGEUSER = 121;

    /**
     * Codes 190 to 193 are declared out of numeric order and none has its own case. In the default
     * branch only CC_OPEN_URL (190) opens a link, and 191, 192 and 193 are echoed.
     */
    public static final int CC_PLATFORM_TYPE = 193;

    /**
     * 创建角色
     * */
    public static final int FOUND_ROLE = 191;

    public static final int CC_OPEN_URL = 190;
    public static final int CC_OPEN_URL_LAYOUT = 192;

    public static final int BUG_FEEDBACK = 150;
    public static final int BUG_SUBMIT_TO_91PLATFORM = 151;

    /**
     * Both init codes take the default branch and are echoed. INIT_APP_NAME (140) is the only init
     * code that gets a real value back.
     */
    public static final int INIT_PLATFORM_EXTRAS = 160;

    public static final int INIT_OPERATION_PARAMS = 161;

    /**
     * 返回应用名称
     * */
    public static final int INIT_APP_NAME = 140;

    /**
     * 打开帐号管理界面
     * */
    public static final int PLATFORM_ACCOUNT_MANAGER = 170;

    /**
     * 进入游戏
     * */
    public static final int ENTERED_THE_GAME = 130;

    /**
     * Has no dedicated handling here, so a request with 180 is echoed unless a subclass overrides
     * handlePlatformRequest.
     */
    public static final int CC_MARKETPLACE_REVIEW_TASK = 180;

    /**
     * 注册本地推送通知
     */
    public static final int CC_GET_PUSH_NOTIFICATION = 4001;

    /**
     * 退出平台
     */
    public static final int CC_EXIT_PLATFORM = 200;
    /**
     * 登出游戏
     */
    public static final int CC_LOGOUTGAME = 210;
    /**
     * 初始化平台参数
     */
    public static final int CC_INIT_PLATFORM_PARAM = 220;
    /**
     * 清除平台参数
     */
    public static final int CC_CLEAN_PLATFORM_PARAM = 230;
    /**
     * 平台暂停接口
     */
    public static final int CC_PLATFORM_PAUSE = 240;
    /**
     * 平台恢复接口
     */
    public static final int CC_PLATFORM_RESUME = 250;
    /**
     * 关闭渠道sdk
     */
    public static final int CC_DESTORY_PLATFORM = 260;
    /**
     * 进入平台论坛
     */
    public static final int CC_ENTER_PLATFORM_BBS = 270;
    /**
     * Like 180, codes 280 and 290 are handled only by the final echo in the default branch.
     */
    public static final int CC_MARKETPLACE_DETAIL_TASK = 280;
    public static final int CC_SHOW_GAME_CENTER = 290;
    /**
     * google排行榜接口
     */
    public static final int CC_SHOW_GLEADERBOARD = 300;
    /**
     * 成就接口
     */
    public static final int CC_SHOWACHIEVEMENT = 310;
    /**
     * The transfer codes 320 to 324 have no case here. Each is echoed with empty data, so progress
     * or error values only come from a subclass that reports them itself.
     */
    public static final int CC_ADD_DOWNLOAD_URL = 320;
    public static final int CC_DELETE_DOWNLOAD_FOLDER = 321;
    public static final int CC_TRANSFER_PROGRESS = 322;
    public static final int CC_TRANSFER_ERROR = 323;
    /**
     * 解压缩方法
     */
    public static final int CC_TRANSFER_FILE_UNZIP = 324;

    /**
     * -300 is negative yet takes the default branch like the other unlisted codes and is echoed.
     */
    public static final int CC_CALL_SYSTEM_GC_COLLECT = -300;
    /**
     * 系统暂停
     */
    public static final int CC_SYSTEM_PAUSE = 325;

    /**
     * 退出游戏
     */
    public static final int CC_EXIT_APPLICATION = 326;
    /**
     * 退出游戏
     */
    public static final int SYS_EXIT_APPLICATION = -200;

    /**
     * Codes 330 to 348 are matched by an early return in handlePlatformRequest. A caller sends one
     * of them and gets no response at all unless a subclass handles it.
     */
    public static final int CC_INIT_TALKINGDATA = 330;
    public static final int CC_RESUME_TALKINGDATA = 331;
    public static final int CC_PAUSE_TALKINGDATA = 332;
    public static final int CC_TALKINGDATA_SET_ACCOUNT = 333;
    public static final int CC_TALKINGDATA_SET_ACCOUNT_TYPE = 334;
    public static final int CC_TALKINGDATA_SET_ACCOUNT_NAME = 335;
    public static final int CC_TALKINGDATA_SET_LEVEL = 336;
    public static final int CC_TALKINGDATA_SET_GENDER = 337;
    public static final int CC_TALKINGDATA_SET_AGE = 338;
    public static final int CC_TALKINGDATA_SET_GAME_SERVER = 339;
    public static final int CC_TALKINGDATA_RECHARGE_CHANGE_REQUEST = 340;
    public static final int CC_TALKINGDATA_RECHARGE_CHANGE_SUCCESS = 341;
    public static final int CC_TALKINGDATA_REWARD_GOLD = 342;
    public static final int CC_TALKINGDATA_PURCHASE = 343;
    public static final int CC_TALKINGDATA_USE = 344;
    public static final int CC_TALKINGDATA_TASK_BEGIN = 345;
    public static final int CC_TALKINGDATA_TASK_COMPLETED = 346;
    public static final int CC_TALKINGDATA_TASK_FAILED = 347;
    public static final int CC_TALKINGDATA_CUSTOM_EVENT = 348;

    /**
     * 获取服务器id
     */
    public static final int CC_GET_SERVERS_ID = 401;

    /**
     * 获取当前语言
     */
    public static final int CC_GET_CURRENT_LANGUAGE = 4000;

    /**
     * 获取外部存储路径
     */
    public static final int CC_GET_EXTERNAL_PATH = 4002;

    /**
     * 打开粉丝页
     */
    public static final int CC_OPEN_FANS_PAGE = 4003;

    /**
     * facebook 申请好友
     */
    public static final int CC_FACEBOOK_FRIENDS_REQUEST = 4004;

    /**
     * facebook 回复好友
     */
    public static final int CC_FACEBOOK_FRIENDS_RETURN = 4005;

    /**
     * facebook 邀请好友
     */
    public static final int CC_FACEBOOK_FRIENDS_INVITE = 4006;

    /**
     * facebook 成功邀请好友
     */
    public static final int CC_FACEBOOK_FRIENDS_INVITE_SUCCESS = 4007;

    /**
     * 语音发送请求
     */
    public static final int CC_VOICE_SEND_REQUEST = 4009;

    /**
     * 语音发送结束
     */
    public static final int CC_VOICE_SEND_OVER = 4010;

    /**
     * 语音发送成功
     */
    public static final int CC_VOICE_RECEIVE_SUCCESS = 4011;

    /**
     * 播放语音
     */
    public static final int CC_VOICE_URL_PLAY = 4012;

    public static final int CC_PREVENT_DECOMPILE_ONE = 4013;

    public static final int CC_PREVENT_DECOMPILE_TWO = 4014;

    /**
     * [copy_paste 调用开始方法]
     */
    public static final int CC_COPY_PASTE_TEXT_START = 4015;

    /**
     * [copy_paste 调用结束方法]
     */
    public static final int CC_COPY_PASTE_TEXT_OVER = 4016;

    /**
     * [facebook activity]
     */
    public static final int CC_FACEBOOK_ACTIVITY = 4017;

    /**
     * 跳转评价游戏
     */
    public static final int CC_GOTO_EVALUATEGAME = 4018;

    /**
     * Facebook likes
     */
    public static final int CC_FACEBOOK_LIKES = 4019;

    /**
     * Facebook AppEventsLogger
     */
    public static final int CC_FACEBOOK_APPEVENTSLOGGER = 4020;

    public static final int CC_SHOW_NT = 4021;

    /**
     * Facebook be invited
     */
    public static final int CC_FACEBOOK_BE_INVITED = 4022;

    /**
     * Remove push notification
     */
    public static final int CC_REMOVE_PUSH_NOTIFICATION = 4023;

    /**
     * Facebook home
     */
    public static final int CC_FACEBOOK_HOME = 4024;

    /**
     * 获取网络信号
     */
    public static final int CC_GET_SIGNAL_AND_NETWORK = 4025;

    /**
     * 返回网络信号和其他信息
     */
    public static final int CC_GET_RETURN_SIGNAL_AND_NETWORK = 4026;

    /**
     * 发送输入信息
     */
    public static final int CC_SENT_INPUT_INFO = 4027;

    /**
     * 数据统计接口
     */
    public static final int CC_DATA_STATISTICS = 4028;

    /**
     * Codes 2500 to 3008 and 4013 to 4030 have no case. Each ends at the default echo with empty
     * data and result 0.
     */
    public static final int CC_USER_CENTER = 4029;
    public static final int CC_RECHAEGE_LIST = 4030;
    public static final int CC_GET_PAY_INFO = 2500;
    public static final int CC_PAY_INFO_OVER = 2501;
    public static final int CC_PLATFORM_SHOW_BUOY = 2600;
    public static final int CC_PLATFORM_HIDE_BUOY = 2601;
    public static final int CC_GAME_OPEN_EXIT = 2602;
    public static final int CC_GAME_EXIT_DETERMINE = 2603;
    public static final int CC_GAME_DAYA_TRACKING = 3000;
    public static final int CC_GAME_PAYSUCCESS_TRACKING = 3001;
    public static final int CC_ROLE_CREATION = 3002;
    public static final int CC_ROLE_UPGRADE = 3003;
    public static final int CC_SHARE_REQUEST = 3005;
    public static final int CC_SHARE_SUCCESS = 3006;
    public static final int CC_SCORE_START = 3007;
    public static final int CC_SCORE_SUCCESS = 3008;

    /**
     * The statics are shared by every instance in the process. Each create call overwrites them,
     * so the most recent call decides which supporter, context and response object the static
     * getters and handlePlatformResponse use.
     */
    private static ThirdpartySupporter sSupporter;
    private static Context sContext;
    private static Class<?> sContextClass;
    private static ThirdpartyResponse sThirdpartyResponse;
    private static ThirdpartyHandler sThirdpartyHandler;
    private static ThirdpartyHelper sThirdpartyHelper;

    public static void setSupporter(ThirdpartySupporter supporter) {
        sSupporter = supporter;
    }

    /**
     * Returns null until create or setSupporter has run.
     */
    public static ThirdpartySupporter getSupporter() {
        return sSupporter;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void setContextClass(Class<?> c) {
        sContextClass = c;
    }

    public static void setThirdpartyHandler(ThirdpartyHandler thirdpartyHandler) {
        sThirdpartyHandler = thirdpartyHandler;
    }

    public static void setThirdpartyHelper(ThirdpartyHelper thirdpartyHelper) {
        sThirdpartyHelper = thirdpartyHelper;
    }

    /**
     * Returns null before create runs. The language and URL branches of handlePlatformRequest call
     * methods on this result without a null check.
     */
    public static Context getContext() {
        return sContext;
    }

    public static Class<?> getContextClass() {
        return sContextClass;
    }

    public static ThirdpartyResponse getThirdpartyResponse() {
        return sThirdpartyResponse;
    }

    public static ThirdpartyHandler getThirdpartyHandler() {
        return sThirdpartyHandler;
    }

    public static ThirdpartyHelper getThirdpartyHelper() {
        return sThirdpartyHelper;
    }

    /**
     * Sets the object that handlePlatformResponse forwards every reply to, so it must be set
     * before any request that produces a response.
     */
    public static void setsThirdpartyResponse(ThirdpartyResponse thirdpartyResponse) {
        sThirdpartyResponse = thirdpartyResponse;
    }

    /**
     * Registers this instance and its collaborators in the static fields. This overload does not
     * touch sContextClass, so a class set by an earlier create or setContextClass stays in place.
     */
    public void create(final Context context, final ThirdpartyResponse thirdpartyResponse,
                       final ThirdpartyHandler thirdpartyHandler,
                       final ThirdpartyHelper thirdpartyHelper, final String[] args) {
        setSupporter(this);
        setContext(context);

        setsThirdpartyResponse(thirdpartyResponse);
        setThirdpartyHandler(thirdpartyHandler);
        setThirdpartyHelper(thirdpartyHelper);

    }

    /**
     * Same registration as the other create, except it also records c as the context class.
     */
    public void create(final Context context, Class<?> c,
                       final ThirdpartyResponse thirdpartyResponse,
                       final ThirdpartyHandler thirdpartyHandler,
                       final ThirdpartyHelper thirdpartyHelper, final String[] args) {
        setSupporter(this);
        setContext(context);
        setContextClass(c);

        setsThirdpartyResponse(thirdpartyResponse);
        setThirdpartyHandler(thirdpartyHandler);
        setThirdpartyHelper(thirdpartyHelper);

    }

    /**
     * Empty lifecycle and activity hooks, so a subclass overrides only the ones it uses and the
     * rest do nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void start() {
    }

    public void restart() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void backPressed() {
    }

    public void destroy() {
    }

    public void finish() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * newIntent and activityResult take the same parameters as onNewIntent and onActivityResult.
     * Each is a separate empty hook, and none here calls another.
     */
    public void newIntent(Intent intent) {
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 默认实现：部分请求在此直接处理，TalkingData 请求忽略，其余请求原样回传
     */
    @Override
    public void handlePlatformRequest(final int key, final int value,
                                      final String data) {
        // Dispatch depends only on value, and key plays no part in which branch runs.
        switch (value) {
            // With no handler registered, nothing is shown and no response is sent.
            case SHOW_SYS_EXIT_DIALOG:
                if (getThirdpartyHandler() != null) {
                    getThirdpartyHandler().showExitDialog();
                }
                return;
            // These codes return before any response, unlike the echo group below.
            case CC_INIT_TALKINGDATA:
            case CC_RESUME_TALKINGDATA:
            case CC_PAUSE_TALKINGDATA:
            case CC_TALKINGDATA_SET_ACCOUNT:
            case CC_TALKINGDATA_SET_ACCOUNT_TYPE:
            case CC_TALKINGDATA_SET_ACCOUNT_NAME:
            case CC_TALKINGDATA_SET_LEVEL:
            case CC_TALKINGDATA_SET_GENDER:
            case CC_TALKINGDATA_SET_AGE:
            case CC_TALKINGDATA_SET_GAME_SERVER:
            case CC_TALKINGDATA_RECHARGE_CHANGE_REQUEST:
            case CC_TALKINGDATA_RECHARGE_CHANGE_SUCCESS:
            case CC_TALKINGDATA_REWARD_GOLD:
            case CC_TALKINGDATA_PURCHASE:
            case CC_TALKINGDATA_USE:
            case CC_TALKINGDATA_TASK_BEGIN:
            case CC_TALKINGDATA_TASK_COMPLETED:
            case CC_TALKINGDATA_TASK_FAILED:
            case CC_TALKINGDATA_CUSTOM_EVENT:
                return;
            // Echoes the code with empty data and result 0. None of these values matches a special
            // check in the default branch, so listing them gives the same outcome the default echo
            // would.
            case SHOW_EXIT_DIALOG:
            case UPDATEVERSION:
            case UPDATE_NO_NEW_VERSION:
            case UPDATE_FORCE_UPDATE_CANCEL_BY_USER:
            case UPDATE_NORMAL_UPDATE_CANCEL_BY_USER:
            case UPDATE_NEW_VERSION_DOWNLOAD_FAIL:
            case UPDATE_CHECK_NEW_VERSION_FAIL:
            case LOGIN:
            case LOGIN_SUCCESS:
            case LOGIN_CANCEL:
            case LOGIN_LOSE:
            case LOGIN_AGAIN:
            case LOGOUT:
            case LOGOUT_SUCCESS:
            case PLATFORMRECHARGE:
            case RECHARGESUCCESS:
            case RECHARGELOSE:
            case REGISTER:
            case REGISTER_USER_ALREADER_EXIST:
            case REGISTER_SUCCESS:
            case REGISTER_LOSE:
            case CHECK_USER:
            case CHECK_USER_ALREADER_EXIST:
            case CHECK_USER_NONEXISTENT:
            case SAVE_RECEIPT:
            case VERIFY_RECEIPT_SOUCCESS:
            case CLEAR_RECEIPT:
            case REGISTER_ONEREGISTER:
            case REGISTER_ONEREGISTER_SUCCESS:
            case REGISTER_ONEREGISTER_LOSE:
            case BINDACCOUNT:
            case BINDACCOUNT_SUCCESS:
            case BINDACCOUNT_LOSE:
            case COLLECT_CRASH_REPORT:
            case COLLECT_CRASH_REPORT_END:
            case OURPALM_FINDONEUSER:
            case OURPALM_JUDGEUSER:
            case BUG_FEEDBACK:
            case BUG_SUBMIT_TO_91PLATFORM:
                this.handlePlatformResponse(value, "", 0);
                break;
            default:
                // Each special check returns once it has handled its code. Only values that match
                // none of them reach the echo at the end of the branch.
                if (value == ThirdpartySupporter.CC_GET_PUSH_NOTIFICATION) {// 平台推送
                    // Exceptions from parsing the push data propagate out of
                    // handlePlatformRequest, and no response is sent for this code.
                    getPushNotifiation(data);
                    return;
                }
                if (value == ThirdpartySupporter.CC_OPEN_FANS_PAGE) {
                    openFansPage(data);
                    return;
                }
                // Replies with the language code of the context's configured locale, for example
                // "en" for an English locale. It needs a context, or the call chain throws
                // NullPointerException.
                if (value == ThirdpartySupporter.CC_GET_CURRENT_LANGUAGE) {// 获取语言
                    this.handlePlatformResponse(
                            ThirdpartySupporter.CC_GET_CURRENT_LANGUAGE,
                            getContext().getResources().getConfiguration().locale
                                    .getLanguage(), 0);
                    return;
                }
                // Without a registered helper, the reply carries an empty string rather than
                // failing.
                if (value == ThirdpartySupporter.INIT_APP_NAME) {
                    this.handlePlatformResponse(
                            ThirdpartySupporter.INIT_APP_NAME,
                            getThirdpartyHelper() != null ? getThirdpartyHelper()
                                    .getApplicationName() : "", 0);
                    return;
                }
                // Opens data as a URI through an ACTION_VIEW intent on the stored context, the
                // same steps openFansPage takes. No response follows.
                if (value == ThirdpartySupporter.CC_OPEN_URL) {
                    final Uri uri = Uri.parse(data);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    return;
                }
                this.handlePlatformResponse(value, "", 0);
                break;
        }
    }

    /**
     * Fire-and-forget: the URL is handed to whichever activity handles ACTION_VIEW for it, and no
     * response code is sent.
     */
    private void openFansPage(String url) {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    /**
     * 平台推送，data 以 "|" 分隔
     */
    public void getPushNotifiation(String data) {
        // The data string is split on "|" and needs at least four fields. Field 2 picks the branch
        // and field 3 sets the notification id. The schedules read field 0. Fewer than four fields
        // throws ArrayIndexOutOfBoundsException, and a non-numeric field 2 or 3 throws
        // NumberFormatException. Nothing is caught here.
        String[] fields = data.split("\\|");
        // Every case passes the whole raw data string, whose field 1 is the text. For "a|b|2|1"
        // this registers text "b" with id 1001, 86400 s later. For "a|b|0|3" it calls
        // registerLocalNotificationTwo with the full string and id 1003.
        if (Integer.parseInt(fields[2]) > 1) {
            if (Integer.parseInt(fields[3]) == 1) {
                Notifier.registerLocalNotification(getContext(), 86400L, data,
                        1000 + Integer.parseInt(fields[3]));
            } else {
                // This branch is taken when field 2 is above 1 and field 3 is not 1, so "a|b|3|2"
                // passes the whole string with id 1002.
                Notifier.registerLocalNotificationOne(getContext(), data,
                        1000 + Integer.parseInt(fields[3]));
            }
        } else {
            Notifier.registerLocalNotificationTwo(getContext(), data,
                    1000 + Integer.parseInt(fields[3]));
        }
    }

    /**
     * Forwards to the static response object, so every instance replies to whichever object the
     * last create registered. It throws NullPointerException if none was set.
     */
    protected void handlePlatformResponse(int value, String data,
                                          int result) {
        sThirdpartyResponse.handlePlatformResponse(value, data, result);
    }
}
