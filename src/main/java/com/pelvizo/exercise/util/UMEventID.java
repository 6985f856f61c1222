/*
 * String constants that name click events for analytics. They are grouped into first-level pages
 * (bottom tabs, home, info, find, personal) and second-level pages (login, interest dialog, alarm
 * settings). Each value is the lowercase form of its constant's name. As interface fields they are
 * implicitly public static final compile-time constants, so callers compile the literal string in.
 */
package com.pelvizo.exercise.util;

public interface UMEventID {

    /*---------------一级页面点击统计 start-------------------*/
    //底部tab点击
    String CLICK_BOTTOM_HOME = "click_bottom_home";
    String CLICK_BOTTOM_INFO = "click_bottom_info";
    String CLICK_BOTTOM_FIND = "click_bottom_find";
    String CLICK_BOTTOM_PERSONAL = "click_bottom_personal";

    //首页页面内容点击
    String CLICK_BANNER = "click_banner";
    /**
     * This is the home page's category click. The info page reports its own as
     * CLICK_CATEGORY_DETAIL.
     */
    String CLICK_CATEGORY = "click_category";
    String CLICK_NOTICE = "click_notice";
    String CLICK_RECENTS = "click_recents";
    String CLICK_QUESTION_LIST = "click_question_list";

    //咨询页面内容点击
    String CLICK_INFO_SEARCH = "click_info_search";
    String CLICK_CATEGORY_DETAIL = "click_category_detail";

    //查找页面内容点击
    String CLICK_CHOOSE_INTEREST = "click_choose_interest";
    String CLICK_FIND_LIST = "click_find_list";

    //我的页面内容点击
    String CLICK_MISTAKE_LIST = "click_mistake_list";
    String CLICK_ONLINE_EXAM = "click_online_exam";
    String CLICK_SIGN_OUT = "click_sign_out";

    /*---------------一级页面点击统计 end-------------------*/

    /*---------------二级页面点击统计 start-------------------*/
    //登录页面
    String CLICK_LOGIN = "click_login";
    String CLICK_LOGIN_CANCEL = "click_login_cancel";
    String CLICK_REGISTER = "click_register";
    String CLICK_REGISTER_CANCEL = "click_register_cancel";
    String CLICK_MODIFY_PASSWORD = "click_modify_password";
    String CLICK_MODIFY_PASSWORD_CANCEL = "click_modify_password_cancel";

    //选择兴趣弹窗
    String CLICK_CHOOSE_INTEREST_CANCEL = "click_choose_interest_cancel";

    //闹钟设置页面
    String CLICK_ALARM_CATEGORY = "click_alarm_category";
    String CLICK_ALARM_SAVE = "click_alarm_save";
    /*---------------二级页面点击统计 end-------------------*/


}
