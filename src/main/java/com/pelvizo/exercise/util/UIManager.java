/*
 * Centralizes launching the app's screens. Each static method builds an explicit Intent for one
 * target activity, packs its arguments as extras under fixed string keys, and starts it. The
 * target activities read the same keys, so a renamed key silently arrives as a default value. Most
 * methods call startActivity. jump2Exam and the two reminder change/create methods call
 * startActivityForResult instead, so their caller gets a result back. exitLogin also wipes the
 * stored login state before showing the login screen.
 */
package com.pelvizo.exercise.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.ui.activity.CommonWebActivity;
import com.pelvizo.exercise.ui.activity.ExamActivity;
import com.pelvizo.exercise.ui.activity.ExamRoomDetailsActivity;
import com.pelvizo.exercise.ui.activity.ExerciseActivity;
import com.pelvizo.exercise.ui.activity.LoginActivity;
import com.pelvizo.exercise.ui.activity.MistakeListActivity;
import com.pelvizo.exercise.ui.activity.MyQuestionActivity;
import com.pelvizo.exercise.ui.activity.OnlineExamActivity;
import com.pelvizo.exercise.ui.activity.PdfShowActivity;
import com.pelvizo.exercise.ui.activity.QuestionBankActivity;
import com.pelvizo.exercise.ui.activity.RemindSettingActivity;
import com.pelvizo.exercise.ui.fragment.MainFragment2nd;

/**
 * Activity 跳转集中管理类
 * <p/>
 */
public class UIManager {

    //跳到登录界面
    public static void jump2Login(Context context, boolean invalidLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The flag travels as the "invalidLogin" extra for LoginActivity to read.
        intent.putExtra("invalidLogin", invalidLogin);
        context.startActivity(intent);
    }

    //退出登录
    public static void exitLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so Back from the
        // login screen cannot return to logged-in screens. NEW_TASK also lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        //清除数据
        SP.clearUser(context);
        SP.removeLogin(context);
        SP.put(context, "isLogin", false);
        SP.setInterestChoosed(context, false);

        // The activity is started only after the stored user, login flag and interest choice are
        // reset, so the login screen opens with that state already cleared.
        context.startActivity(intent);

    }

    public static void jump2Exercise(Context context, long questionId, int qType) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        // questionId is put as a long here, while jump2Exam puts an int under the same key. A
        // Bundle keeps the type, so each receiver must read it with the matching getter.
        intent.putExtra("questionId", questionId);
        intent.putExtra("qType", qType);
        context.startActivity(intent);
    }

    public static void jump2QuestionBank(Context context, long searchTypeId, String categoryType) {
        // The search type id and category type are the two extras this entry into the question
        // bank supplies.
        Intent intent = new Intent(context, QuestionBankActivity.class);
        intent.putExtra("searchTypeId", searchTypeId);
        intent.putExtra("categoryType", categoryType);
        context.startActivity(intent);
    }

    public static void jump2IntensifyExercise(Context context, int optionType) {
        // Opens the same QuestionBankActivity as jump2QuestionBank, but carries only an
        // "optionType" extra and none of the search extras.
        Intent intent = new Intent(context, QuestionBankActivity.class);
        intent.putExtra("optionType", optionType);
        context.startActivity(intent);
    }

    public static void jump2Exam(MainFragment2nd fragment2nd, int questionId) {
        Intent intent = new Intent(fragment2nd.getContext(), ExamActivity.class);
        intent.putExtra("questionId", questionId);
        // qType is fixed at 7 on this path, and questionId is an int rather than the long used by
        // jump2Exercise.
        intent.putExtra("qType", 7);
        // Launched from the fragment so the result returns to the fragment's onActivityResult with
        // request code 21.
        fragment2nd.startActivityForResult(intent, 21);
    }

    public static void jump2CommonWebActivity(@NonNull Context context, @NonNull String title, @NonNull String url) {
        // Title and url both go in as plain string extras.
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void jump2ExamRoomDetailsActivity(@NonNull Context context, int examRoomId, String name, String address, String linkTel, String imgUrl, double latitude, double longitude) {
        // Every field of the room is passed as its own extra. latitude and longitude are doubles,
        // so the receiver must read them with getDoubleExtra.
        Intent intent = new Intent(context, ExamRoomDetailsActivity.class);
        intent.putExtra("examRoomId", examRoomId);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        intent.putExtra("linkTel", linkTel);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        context.startActivity(intent);
    }

    public static void jump2PdfShowActivity(@NonNull Context context, String directoryName, String directoryUrl) {
        Intent intent = new Intent(context, PdfShowActivity.class);
        intent.putExtra("directoryName", directoryName);
        intent.putExtra("directoryUrl", directoryUrl);
        // fileName is the text after the last slash, so "docs/guide.pdf" gives "guide.pdf". With
        // no slash, lastIndexOf returns -1 and the whole string is kept. A null directoryUrl
        // throws here, before anything starts.
        intent.putExtra("fileName", directoryUrl.substring(directoryUrl.lastIndexOf("/") + 1));
        context.startActivity(intent);
    }

    public static void jump2RemindSettingActivity(@NonNull Context context, @NonNull int optionType, int type) {
        // Create path: passes optionType and type, and expects no result.
        Intent intent = new Intent(context, RemindSettingActivity.class);
        intent.putExtra("optionType", optionType);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void jump2RemindSettingActivityRemindChange(@NonNull Activity context, @NonNull int optionType, int remindId, int requestCode) {
        // Change path: passes remindId instead of type, and returns the outcome to the calling
        // activity under the caller's requestCode.
        Intent intent = new Intent(context, RemindSettingActivity.class);
        intent.putExtra("optionType", optionType);
        intent.putExtra("remindId", remindId);
        context.startActivityForResult(intent, requestCode);
    }

    public static void jump2RemindSettingActivityCartCreate(@NonNull Activity context, @NonNull int optionType, int remindId, int remindCertId, String remindCertName, int requestCode) {
        // Like the change path, but also carries the certificate id and name. All three reminder
        // launchers share the "optionType" key.
        Intent intent = new Intent(context, RemindSettingActivity.class);
        intent.putExtra("optionType", optionType);
        intent.putExtra("remindId", remindId);
        intent.putExtra("remindCertId", remindCertId);
        intent.putExtra("remindCertName", remindCertName);
        context.startActivityForResult(intent, requestCode);
    }

    public static void jump2MyQuestionActivity(@NonNull Activity context, int categoryID) {
        Intent intent = new Intent(context, MyQuestionActivity.class);
        // The category goes under "extra_category_id", the same key jump2MistakeListActivity uses.
        intent.putExtra("extra_category_id", categoryID);
        context.startActivity(intent);
    }

    public static void jump2OnlineExamActivity(@NonNull Activity context) {
        // No extras are passed, so the online exam screen starts from its own defaults.
        Intent intent = new Intent(context, OnlineExamActivity.class);
        context.startActivity(intent);
    }

    public static void jump2MistakeListActivity(@NonNull Activity context, int categoryID) {
        Intent intent = new Intent(context, MistakeListActivity.class);
        intent.putExtra("extra_category_id", categoryID);
        context.startActivity(intent);
    }
}
