/*
 * Declares the app's REST endpoints as a Retrofit interface. Each call comes back as an RxJava
 * Observable that runs the request when subscribed to and emits the decoded response body.
 * Relative paths resolve against the base URL the Retrofit instance is built with, while
 * annotations holding a full URL ignore it, and the map place search goes to an outside host with
 * a plain GET. Nearly every other method is a form-encoded POST that sends its real arguments as
 * query or path parameters and adds one dummy form field, because Retrofit rejects a form-encoded
 * method that declares no field. List endpoints take minId and pageSize query parameters for
 * paging.
 */
package com.pelvizo.exercise.data.http;

import com.pelvizo.exercise.data.model.BaiduPOIModel;
import com.pelvizo.exercise.data.model.BannerModel;
import com.pelvizo.exercise.data.model.CategoryDetailsModel;
import com.pelvizo.exercise.data.model.CertificateTypeModel;
import com.pelvizo.exercise.data.model.CommonNetModel;
import com.pelvizo.exercise.data.model.ExamInfoModel;
import com.pelvizo.exercise.data.model.ExamRoomListModel;
import com.pelvizo.exercise.data.model.HomeFragmentKindsModel;
import com.pelvizo.exercise.data.model.HomeFragmentNoticeModel;
import com.pelvizo.exercise.data.model.HotNewsTagModel;
import com.pelvizo.exercise.data.model.MainSearchModel;
import com.pelvizo.exercise.data.model.MainTypeModel;
import com.pelvizo.exercise.data.model.MyCertificateModel;
import com.pelvizo.exercise.data.model.MyIdentityModel;
import com.pelvizo.exercise.data.model.MyRemindModel;
import com.pelvizo.exercise.data.model.NewsModel;
import com.pelvizo.exercise.data.model.NewsTabModel;
import com.pelvizo.exercise.data.model.NewsTabSelectModel;
import com.pelvizo.exercise.data.model.OtherSearchingGroupModel;
import com.pelvizo.exercise.data.model.QuestionBankModel;
import com.pelvizo.exercise.data.model.QuestionCollectionModel;
import com.pelvizo.exercise.data.model.QuestionListModel;
import com.pelvizo.exercise.data.model.SingleQuestionModel;
import com.pelvizo.exercise.data.model.SingleRemindModel;
import com.pelvizo.exercise.data.model.UpdateModel;
import com.pelvizo.exercise.data.model.UserInterestClassModel;
import com.pelvizo.exercise.data.model.UserModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    //基础url
        String BASE_URL = "https://api.quizhub.example:9090/restful/";
    String uploadImg = "file/upLoad";

    //获取tab
    String getAllTabs = "news/newsTabbar";
    //获取所有的题库大类
    String getAllType = "type/getTypeByPid/0/8439";
    //获取验证码
    String getVerifyCode = "user/getVerifyCode/{codeType}/{telephone}";
    //注册
    String userRegister = "user/register";
    //密码登录
    String userLoginByPassword = "user/login";
    //重置密码
    String resetPwd = "user/resetPwd";
    //修改手机号
    String modifyPhone = "user/cutTelephone";
    //获取用户信息
    String getUserInfo = "user/getMyInformation";
    //实名认证
    String autonymIdentification = "user/autonymIdentification";
    //修改个人信息
    String saveUserInfo = "user/upMyInfo";
    //获得实名认证信息
    String getAutonymMessage = "user/getAutonymMessage";
    //获得个人感兴趣的栏目
    String getPersonalityTabbar = "news/getPersonalityTabbar";
    //获得用户兴趣分类
    String getHobbyType = "hobby/getHobbyType/{cityCode}";
    //保存用户选择的兴趣
    String saveHobbies = "hobby/choose";
    //用户添加收藏
    String addCollect = "collect/addCollect";
    //用户删除收藏
    String delCollect = "collect/delCollect";
    //获得最新的收藏题
    String getCollectBuildPaperList = "collect/getCollectList/{type}";
    //重新收藏
    String resetCollect = "collect/resetCollect/5";
    //获取我的题库列表
    String getMyQuestionList = "question/{type}/questionList";
    //获取题库列表
    String questionList = "question/{qType}/questionList";
    //题目获取
    String getQuestions = "question";
    //版本更新
    String checkUpdate = "appver/checkUpdate";
    //查询所有类型
    String getIndexTypes = "type/getIndexTypes";
    //题库分类
    String getTypeDetails = "type/getTypeDetails";
    //查询广告Banner
    String getBanner = "index/getBanner";
    //资讯列表
    String getNewsList = "news/newsList/{type}";

    //-----------------------------获取验证码--------------------------------
    @FormUrlEncoded
    @POST(getVerifyCode)
    Observable<CommonNetModel> getVerifyCode(
            @Path("codeType") int codeType,
            @Path("telephone") String telephone,
            @Field("null") String str);

    //-----------------------------注册--------------------------------
    @FormUrlEncoded
    @POST(userRegister)
    Observable<CommonNetModel> userRegister(
            @Query("telephone") String telephone,
            @Field("pwd") String pwd,
            @Query("deviceCode") String deviceCode,
            @Query("code") String code,
            @Field("null") String str);

    //------------------------------密码登录--------------------------------
    @FormUrlEncoded
    @POST(userLoginByPassword)
    Observable<CommonNetModel<UserModel>> userLoginByPassword(
            @Query("telephone") String telephone,
            @Field("pwd") String pwd,
            @Query("deviceCode") String deviceCode,
            @Query("registrationId") String registrationId,
            @Field("null") String str);

    //-----------------------------重置密码--------------------------------
    @FormUrlEncoded
    @POST(resetPwd)
    Observable<CommonNetModel> resetPwd(
            @Query("telephone") String telephone,
            @Field("newPwd") String pwd,
            @Query("code") String code,
            @Field("null") String str);

    //-----------------------------手机号修改--------------------------------
    @FormUrlEncoded
    @POST(modifyPhone)
    Observable<CommonNetModel> modifyPhone(
            @Query("telephone") String telephone,
            @Query("deviceCode") String deviceCode,
            @Query("code") String code,
            @Field("null") String str);

    //用户信息获取
    @FormUrlEncoded
    @POST(getUserInfo)
    Observable<CommonNetModel<UserModel>> getUserInfo(
            @Field("null") String str);


    //-----------------------------查询实名信息--------------------------------
    @FormUrlEncoded
    @POST(getAutonymMessage)
    Observable<CommonNetModel<MyIdentityModel>> getAutonymMessage(
            @Field("null") String str);

    //-----------------------------实名认证提交--------------------------------
    @FormUrlEncoded
    @POST(autonymIdentification)
    Observable<CommonNetModel> autonymIdentification(
            @Query("name") String name,
            @Query("identity") String identity,
            @Field("null") String str);

    //-----------------------------修改个人信息--------------------------------
    @FormUrlEncoded
    @POST(saveUserInfo)
    Observable<CommonNetModel> saveUserInfo(
            @Query("userName") String userName,
            @Query("gender") int gender,
            @Query("email") String email,
            @Query("postalCode") String postalCode,
            @Query("workPlace") String workPlace,
            @Field("null") String str);

    //-----------------------------获取用户个性化栏目--------------------------------
    @FormUrlEncoded
    @POST(getPersonalityTabbar)
    Observable<CommonNetModel<NewsTabSelectModel>> getPersonalityTabbar(
            @Field("null") String str);

    //-----------------------------获取兴趣分类--------------------------------
    @FormUrlEncoded
    @POST(getHobbyType)
    Observable<CommonNetModel<List<UserInterestClassModel>>> getHobbyType(
            @Path("cityCode") String cityCode,
            @Field("null") String str);

    //-----------------------------保存用户兴趣--------------------------------
    @FormUrlEncoded
    @POST(saveHobbies)
    Observable<CommonNetModel> saveHobbies(
            @Query("ids") String ids,
            @Field("null") String str);

    //-----------------------------添加收藏夹--------------------------------
    @FormUrlEncoded
    @POST(addCollect + "/{type}/{collectId}")
    Observable<CommonNetModel<String>> addCollect(@Path("type") String type,
                                                  @Path("collectId") String collectId,
                                                  @Query("ext") String ext,
                                                  @Field("null") String str);

    //-----------------------------删除收藏夹--------------------------------
    @FormUrlEncoded
    @POST(delCollect + "/{type}/{collectId}")
    Observable<CommonNetModel<String>> delCollect(@Path("type") String type,
                                                  @Path("collectId") String collectId,
                                                  @Query("ext") String ext,
                                                  @Field("null") String str);

    //-----------------------------获取最新的收藏题列表--------------------------------
    @FormUrlEncoded
    @POST(getCollectBuildPaperList)
    Observable<CommonNetModel<List<QuestionCollectionModel>>> getMyCollectQuestion(@Path("type") String type,
                                                                                   @Query("minId") String minId,
                                                                                   @Query("pageSize") String pageSize,
                                                                                   @Field("null") String str);

    //-----------------------------重新生成收藏夹--------------------------------
    @FormUrlEncoded
    @POST(resetCollect)
    Observable<CommonNetModel> resetCollect(@Query("collectIds") String collectIds,
                                            @Field("null") String str);

    //-----------------------------获取我的题库题目列表--------------------------------
    @FormUrlEncoded
    @POST(getMyQuestionList)
    Observable<CommonNetModel<List<QuestionListModel>>> getMyQuestionList(@Path("type") int type,
                                                                          @Query("minId") int minId,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Field("null") String str);

    //-----------------------------保存答案--------------------------------
    @FormUrlEncoded
    @POST("question/{qType}/save/{questionId}")
    Observable<CommonNetModel<String>> saveAnswer(@Path("qType") String qType,
                                                @Path("questionId") String questionId,
                                                @Query("answer") String answer,
                                                @Field("null") String str);

    //-----------------------------提交试卷--------------------------------
    @FormUrlEncoded
    @POST("question/commitExercise/{questionId}")
    Observable<CommonNetModel<String>> commitExam(
                                                @Path("questionId") String questionId,
                                                @Field("null") String str);

    //-----------------------------重做本次习题--------------------------------
    @FormUrlEncoded
    @POST("question/resetExercise/{questionId}")
    Observable<CommonNetModel<String>> resetQuestion(
                                                @Path("questionId") String questionId,
                                                @Field("null") String str);

    //-----------------------------我的错题列表--------------------------------
    @FormUrlEncoded
    @POST(questionList)
    Observable<CommonNetModel<List<QuestionListModel>>> questionList(@Path("qType") int qType,
                                                                     @Query("type") int type,
                                                                     @Query("minId") int minId,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Field("null") String str);


    //-----------------------------获取题目--------------------------------
    @FormUrlEncoded
    @POST("question/{qType}/List/{questionId}")
    Observable<CommonNetModel<List<SingleQuestionModel>>> getQuestions(@Path("qType") String qType,
                                                                       @Path("questionId") String questionId,
                                                                       @Field("null") String str);

    //-----------------------------------版本更新--------------------------------
    @FormUrlEncoded
    @POST(checkUpdate)
    Observable<CommonNetModel<UpdateModel>> checkUpdata(
            @Field("null") String str);



    //-----------------------------我的题库--------------------------------
    @FormUrlEncoded
    @POST("question/{type}/questionList")
    Observable<CommonNetModel<List<ExamInfoModel>>> getExamInfo(
            @Path("type") int type,
            @Field("null") String str);



    //-----------------------------题库查询--------------------------------
    @FormUrlEncoded
    @POST("matchSearch/question")
    Observable<CommonNetModel<List<QuestionBankModel>>> getQuestionPool(
            @Query("typeId") String typeId,
            @Query("qType") String qType,
            @Query("isFree") String isFree,
            @Query("minId") String minId,
            @Query("pageSize") String pageSize,
            @Field("null") String str);

    //-----------------------------考试大类--------------------------------
    @FormUrlEncoded
    @POST(getAllType)
    Observable<CommonNetModel<List<MainTypeModel>>> getAllType(
            @Field("null") String str);

    //-----------------------------考试类型详情--------------------------------
    @FormUrlEncoded
    @POST(getTypeDetails)
    Observable<CommonNetModel<List<CategoryDetailsModel>>> getTypeDetails(
            @Query("typeId") int typeId,
            @Field("null") String str);


    //-----------------------------获取tab--------------------------------
    @FormUrlEncoded
    @POST(getAllTabs)
    Observable<CommonNetModel<List<NewsTabModel>>> getAllTabs(
            @Field("null") String str);

    //-----------------------------获取证书列表--------------------------------
    @FormUrlEncoded
    @POST("user/getMyCertificate")
    Observable<CommonNetModel<List<MyCertificateModel>>> getMyCertificate(
            @Query("minId") int minId,
            @Query("pageSize") int pageSize,
            @Field("null") String str);

    //-----------------------------反馈接口--------------------------------
    @FormUrlEncoded
    @POST("func/{type}/feedback")
    Observable<CommonNetModel<String>> feedback(@Path("type") int type,
                                                @Query("objectId") int objectId,
                                                @Query("text") String text,
                                                @Field("null") String str);


    //-----------------------------获得得到所有首页搜索栏目--------------------------------
    @FormUrlEncoded
    @POST("https://api.quizhub.example:9090/restful/index/queryFunc")
    Observable<CommonNetModel<List<MainSearchModel>>> getAllSearchs(
        @Field("null") String str);

    //-----------------------------获得轮播公告--------------------------------
    @FormUrlEncoded
    @POST("https://api.quizhub.example:9090/restful/index/notice")
    Observable<CommonNetModel<List<HomeFragmentNoticeModel>>> getNotice(
        @Field("null") String str);

    //-----------------------------获得首页分类信息--------------------------------
    @FormUrlEncoded
    @POST(getIndexTypes)
    Observable<CommonNetModel<List<HomeFragmentKindsModel>>> getIndexTypes(
        @Field("null") String str);

    //-----------------------------获取广告信息--------------------------------
    @FormUrlEncoded
    @POST(getBanner)
    Observable<CommonNetModel<List<BannerModel>>> getBanner(
        @Field("null") String str);

    //-----------------------------获取百度地图地标信息--------------------------------
    @GET("http://api.map.baidu.com/place/v2/search")
    Observable<BaiduPOIModel> getBaiduPOI(
            @Query("query") String query,
            @Query("location") String loaction,
            @Query("radius") String radius,
            @Query("output") String output,
            @Query("ak") String key,
            @Query("mcode") String mcode,
            @Query("scope") String scope,
            @Query("page_size") int pageSize,
            @Query("page_num") int pageNum);


    //-----------------------------获得资讯列表-------------------------------
    @FormUrlEncoded
    @POST("news/newsList/{type}")
    Observable<CommonNetModel<List<NewsModel>>> getNewsList(@Path("type") int type,
                                                            @Query("tabKeyId") Long tabKeyId,
                                                            @Query("minId") int minId,
                                                            @Query("pageSize") Long pageSize,
                                                                @Field("null") String str);

    //-----------------------------获取热搜标签信息--------------------------------
    @FormUrlEncoded
    @POST("https://api.quizhub.example:9090/restful/news/hotNewsTag")
    Observable<CommonNetModel<List<HotNewsTagModel>>> getHotNewsTag(
        @Field("null") String str);

    //-----------------------------搜索热搜标签信息--------------------------------
    @FormUrlEncoded
    @POST("https://api.quizhub.example:9090/restful/news/searchNews")
    Observable<CommonNetModel<List<NewsModel>>> searchNews(@Query("text") String text,
                                                           @Query("minId") long minId,
                                                           @Query("pageSize") long pageSize,
        @Field("null") String str);

    //-----------------------------保存极光Id信息--------------------------------
    @FormUrlEncoded
    @POST("user/saveRegistrationId")
    Observable<CommonNetModel<String>> saveJpushRegistrationId(
            @Query("id") String id,
            @Field("") String str);


    //-----------------------------更多分类下啦框--------------------------------
    @FormUrlEncoded
    @POST("type/getMoreQuery")
    Observable<CommonNetModel<List<OtherSearchingGroupModel>>> getMoreQuery(
        @Field("null") String str);

    //-----------------------------获取强化练习题--------------------------------
    @FormUrlEncoded
    @POST("question/getIntensifyExercise")
    Observable<CommonNetModel<List<QuestionBankModel>>> getIntensifyExercise(
            @Query("minId") int minId,
            @Query("pageSize") int pageSize,
            @Field("") String str);


    //-----------------------------修改提醒开启关闭--------------------------------
    @FormUrlEncoded
    @POST("remind/isOpenRemind")
    Observable<CommonNetModel<Integer>> isOpenRemind(
        @Query("id") int id,
        @Query("isOpen") int isOpen,
        @Field("null") String str);

    //-----------------------------查询用户证书种类--------------------------------
    @FormUrlEncoded
    @POST("remind/getRemindCerList")
    Observable<CommonNetModel<List<CertificateTypeModel>>> getRemindCerList(
        @Query("type") int type,
        @Field("null") String str);

    //-----------------------------保存提醒----------------------------------------
    @FormUrlEncoded
    @POST("remind/saveRemind")
    Observable<CommonNetModel<Integer>> saveRemind(
        @Query("id") String id,
        @Query("certificateId") String certificateId,
        @Query("remindType") String remindType,
        @Query("remindUnits") String remindUnits,
        @Query("remindNumber") String remindNumber,
        @Query("useThirdparty") String useThirdParty,
        @Query("thirdpartyType") String thirdPartyType,
        @Query("thirdpartyTelephone") String thirdPartyTelephpne,
        @Query("thirdpartyEmail") String thirdPartyEmail,
        @Field("null") String str
    );

    //---------------------------查询单个提醒----------------------------------------
    @FormUrlEncoded
    @POST("remind/getRemindById")
    Observable<CommonNetModel<SingleRemindModel>> getRemindById(
        @Query("id") int id,
        @Field("null") String str
    );

    //----------------------------查询所有提醒信息-----------------------------------
    @FormUrlEncoded
    @POST("remind/myRemind")
    Observable<CommonNetModel<List<MyRemindModel>>> getMyReminds(@Query("minId") int minId,
                                                                 @Query("pageSize") int pageSize,
                                                              @Field("null") String str);

    //-----------------------------我的错题列表------------------------------
    @FormUrlEncoded
    @POST("question/{type}/questionList")
    Observable<CommonNetModel<List<QuestionListModel>>> getMyErrorItem(
        @Path("type") int type,
        @Query("minId") int minId,
        @Query("pageSize") int pageSize,
        @Field("null") String str);

    //----------------------------获得考试中心列表----------------------------
    @FormUrlEncoded
    @POST("tc/testingCentreList")
    Observable<CommonNetModel<List<ExamRoomListModel>>> testingCentreList(
        @Field("null") String str);

    //-------------------------------------获得单一考场信息----------------------------
    @FormUrlEncoded
    @POST("tc/testingCentre/{id}")
    Observable<CommonNetModel<ExamRoomListModel>> getSingleTestingCentre(
        @Path("id") int id,
        @Field("null") String str);

    //-------------------------------------查询当前用户是否上传了实名认证信息------------
    @FormUrlEncoded
    @POST("user/isAuthorityUser")
    Observable<CommonNetModel<Integer>> isAuthorityUser(
        @Field("null") String str);

    /**
     * Multipart upload: each entry of params becomes one part, named by its map key, with that
     * RequestBody as its content, while type and suffix travel in the query string. Unlike the
     * form-encoded methods above, it needs no dummy field, because the parts themselves make up
     * the request body. The emitted CommonNetModel carries a String payload.
     */
    @Multipart
    @POST("file/upLoad")
    Observable<CommonNetModel<String>> uploadFile(@Query("type") Integer type, @Query("suffix") String suffix, @PartMap Map<String, RequestBody> params);

}
