/*
 * Declares the client's remote API as a Retrofit service. Each abstract method pairs an HTTP verb
 * and a relative path with annotated parameters, and Retrofit generates the implementation at
 * runtime from those annotations. Calling a method only builds a Call. Nothing goes over the
 * network until the caller runs execute or enqueue on it, and a single Call can be run only once
 * (clone it to repeat). Responses are deserialized into the model types, most of them wrapped in
 * BaseModel, BaseListDataModel or BaseCodeIntModel. Parameters reach the server as path segments,
 * query pairs, form fields, multipart parts or a whole serialized body, as each annotation
 * chooses.
 */
package com.daldeto.digitalcampus.parents.code.interfaces;

import com.daldeto.digitalcampus.parents.code.activity.ContactInfoActivity;
import com.daldeto.digitalcampus.parents.code.model.ApkUpdateInfo;
import com.daldeto.digitalcampus.parents.code.model.BaseCodeIntModel;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.Child;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupItemValue;
import com.daldeto.digitalcampus.parents.code.model.ClassPostCommentInfo;
import com.daldeto.digitalcampus.parents.code.model.ClassPostInfo;
import com.daldeto.digitalcampus.parents.code.model.ClsOrGroupMenberInfo;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.model.DynamicModel;
import com.daldeto.digitalcampus.parents.code.model.GroupFileModel;
import com.daldeto.digitalcampus.parents.code.model.Info;
import com.daldeto.digitalcampus.parents.code.model.InoutModel;
import com.daldeto.digitalcampus.parents.code.model.KeyValuePair;
import com.daldeto.digitalcampus.parents.code.model.MailClassStudentInfo;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.MonitorModel;
import com.daldeto.digitalcampus.parents.code.model.MyCollectionInfoModel;
import com.daldeto.digitalcampus.parents.code.model.MyCource;
import com.daldeto.digitalcampus.parents.code.model.MyGroupListModel;
import com.daldeto.digitalcampus.parents.code.model.PersonalComment;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostInfo;
import com.daldeto.digitalcampus.parents.code.model.QueryUser;
import com.daldeto.digitalcampus.parents.code.model.ReplyListModel;
import com.daldeto.digitalcampus.parents.code.model.ResourceWorkModel;
import com.daldeto.digitalcampus.parents.code.model.SimpleCommentModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgList;
import com.daldeto.digitalcampus.parents.code.model.Token;
import com.daldeto.digitalcampus.parents.code.model.TribeAdminModel;
import com.daldeto.digitalcampus.parents.code.model.TribeNotice;
import com.daldeto.digitalcampus.parents.code.model.TribeResultModel;
import com.daldeto.digitalcampus.parents.code.model.TribeRoleModel;
import com.daldeto.digitalcampus.parents.code.model.UploadModel;
import com.daldeto.digitalcampus.parents.code.model.User;
import com.daldeto.digitalcampus.parents.code.model.UserInfo;
import com.daldeto.digitalcampus.parents.code.model.UserLogModel;
import com.daldeto.digitalcampus.parents.code.model.VerifyMessageModel;
import com.daldeto.digitalcampus.parents.code.model.VersionModel;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.yunwang.GroupDetailInfo;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {


    //请求令牌接口
    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("auth/oauth/token")
    Call<Token> login(@Field("username") String username, @Field("password") String passwor, @Field("grant_type") String grant_type);

    //查询是否为好友
    @GET("contacts/findFriendWithMe")
    Call<ContactInfoActivity.Type> check(@QueryMap HashMap<String, String> params);

    //检查版本最新信息接口
    @GET("apk/info")
    Call<BaseModel<VersionModel>> getVersionCode(@Query("type") String type);

    //获取班级或分组成员
    @GET("class/students/{clsOrGroupId}")
    Call<BaseListDataModel<ClsOrGroupMenberInfo>> classGroupMb(@Path("clsOrGroupId") String clsOrGroupId);

    //解除绑定
    @PUT("platform/mobile/user/unbind")
    Call<BaseModel> unbind(@QueryMap HashMap<String, String> params);

    //获取用户信息
    @GET("platform/mobile/user")
    Call<Info> getInfo(@QueryMap HashMap<String, String> params);

    //绑定孩子
    @POST("platform/mobile/user/bind")
    Call<BaseModel<Info>> bindChild(@Body RequestBody info);

    //获取教育局的所有校区信息
    @GET("contacts/parent/school")
    Call<BaseListDataModel<KeyValuePair>> getCampusList(@QueryMap Map<String, String> params);

    //更改绑定账号信息
    @PUT("platform/mobile/user/updateContact")
    Call<BaseModel> updateContact(@QueryMap HashMap<String, String> params);

    //更改绑定手机号
    @PUT("platform/mobile/user/updatePhone")
    Call<BaseModel> updatePhone(@QueryMap HashMap<String, String> params);

    //上传头像
    @PUT("platform/mobile/user/changeAvatar")
    Call<BaseModel<String>> uploadFile(@QueryMap HashMap<String, String> params);

    //根据用户ID查询用户信息
    @GET("user/{userId}/{type}")
    Call<BaseModel<UserInfo>> userInfo(@Path("userId") String userId, @Path("type") String type);

    //获取教育局的所有班级信息
    @GET("contacts/user/class")
    Call<BaseListDataModel<ClassGroupInfo>> getGroupList(@QueryMap Map<String, String> params);

    //获取新闻
    @GET("thirdParty/api/crawler/grabNewsForMobile")
    Call<BaseListDataModel<MyCource>> grabNews();

    //开始转换文件
    @GET("api/convert/begin/{fileId}")
    Call<BaseModel> convert(@Path("fileId") String fileId);

    //更改绑定子女信息
    @PUT("platform/mobile/user/changeStudent")
    Call<BaseModel> ChangeChild(@QueryMap HashMap<String, String> params);

    // 获取所有班级信息
    @GET("class/post/tealist/{userId}/parents")
    Call<BaseListDataModel<ClassGroupItemValue>> loadClassGroupList(@Path("userId") String userId);

    // 获取分页的班级消息
    @GET("social/mobile/dynamics/post/parent/classlist/{userId}/{type}")
    Call<BaseModel<DataModel<ClassPostInfo>>> loadPostList(@Path("userId") String userId, @Path("type") String type,@QueryMap HashMap<String, String> params);

    // 获取所有孩子列表
    @GET("platform/mobile/user/children/{id}")
    Call<BaseListDataModel<ChildrenInfo>> getChildList(@Path("id") String id);
    /**
     * Overloads the String-taking getChildList above. Java picks this version when the argument is
     * a HashMap, and it calls a different endpoint and yields Child items instead of ChildrenInfo.
     * Changing the argument type therefore silently changes both the URL and the result type. Each
     * map entry becomes one query pair: an entry mapping key k to value v adds k=v to
     * videoEnter/child/list.
     */
    @GET("videoEnter/child/list")
    Call<BaseListDataModel<Child>> getChildList(@QueryMap HashMap<String, String> params);

    // 发送评论
    @FormUrlEncoded
    @POST("social/mobile/dynamics/class/post/publish")
    Call<BaseModel> commitComment(@Field("dynamicId") String dynamicId, @Field("userId") String userId,
                                  @Field("content") String content, @Field("replyUserId") String replyUserId);

    // 获取评论列表
    @GET("social/mobile/dynamics/class/post/comment/list/{dynamicId}")
    Call<BaseModel<ClassPostCommentInfo>> getCommitList(@Path("dynamicId") String dynamicId);

    // 上传图片
    @Multipart
    @POST("file/simpleupload/{userId}")
    Call<UploadModel> uploadeImage(@PartMap HashMap<String, RequestBody> map, @Path("userId") String userId);



    // 标记为已读
    @FormUrlEncoded
    @POST("class/post/markread")
    Call<BaseModel<String>> markRead(@Field("userId") String userId, @Field("id") String id);

    // 发表班级圈
    @Multipart
    @POST("class/post/publish")
    Call<BaseModel<String>> commitDynamic(@PartMap HashMap<String, RequestBody> map);

    // 收藏班级圈动态
    @FormUrlEncoded
    @POST("social/mobile/dynamics/class/post/records")
    Call<BaseModel> collectDynamic(@Field("userId") String userId, @Field("dynamicId") String dynamicId);

    //查询个人收藏
    @GET("social/mobile/dynamics/collectionDynamicList")
    Call<BaseModel<List<MyCollectionInfoModel>>> collectionDynamicList(@Query("userId")String userId, @Query("start")int start, @Query("length")int length, @Query("type")String type);

    //取消收藏动态
    @GET("social/mobile/dynamics/class/post/RecordsByuserdelete/{dId}/{uId}")
    Call<BaseModel> cancelCollectDynamic(@Path("dId") String dynamicId, @Path("uId") String userId);

    //获取班级圈某条动态信息
    @GET("social/mobile/dynamics/findOne/{id}")
    Call<BaseModel<List<ClassPostInfo>>> getDynamicOneInfo(@Path("id") String dynamicId, @Query("userId") String userId);

    //删除班级圈动态
    @GET("class/post/delete")
    Call<BaseModel<String>> deletePostItem(@QueryMap HashMap<String, String> params);

    /**
     * 以下是系统消息接口
     */
    //根据userid和消息Id获取消息详情
    @GET("api/message/detail/{userId}/{msgId}")
    Call<BaseModel<SystemMsgItem>> getSystemMessageDtail(@Path("userId") String userId, @Path("msgId") String msgId);

    //加载系统消息列表
    @POST("api/message/list")
    Call<BaseModel<SystemMsgList>> loadMsgList(@Body RequestBody requestBody);

    //搜索消息
    @POST("system/messageSearch")
    Call<BaseListDataModel<SystemMsgItem>> searchMsg(@QueryMap HashMap<String, String> params);

    //批量删除消息
    @POST("api/message/delete/{userId}/{msgIds}")
    Call<BaseModel> deleteMsg(@Path("userId") String userId, @Path("msgIds") String ids);
    //批量收藏消息
    @POST("api/message/star/{userId}/{value}/{msgIds}")
    Call<BaseModel> starMsg(@Path("userId") String userId,@Path("value") int value, @Path("msgIds") String ids);

    //生成回执
    @POST("api/message/receipt/{userId}/{msgId}")
    Call<BaseModel> markSystemMessage(@Path("userId") String userId, @Path("msgId") String msgId, @Body RequestBody requestBody);
    //全部标记为已读
    @POST("api/message/read/{userId}")
    Call<BaseModel> readAll(@Path("userId") String userId);
    //回执参与人员列表
    @POST("api/message/receipt/list")
    Call<BaseModel<ReplyListModel>> getReceiptlist(@Body RequestBody requestBody);
    //回执备注
    @POST("api/message/receipt/remark/{userId}/{msgIds}")
    Call<BaseModel> receipt(@Path("userId") String userId,@Path("msgIds") String id, @QueryMap HashMap<String,String> map);

    //标记消息
    @FormUrlEncoded
    @POST("system/messageMark")
    Call<BaseModel> mark(@Field("id")String id);


    // 上传文件分片
    @POST("file/upload")
    Call<UploadModel> chunkUpLoad(@Body MultipartBody multipartBody);

    // 获取微博列表信息
    @GET("social/mobile/dynamics/weiBo/dynamicList/{userId}/{roleType}")
    Call<BaseModel<DataModel<PersonalPostInfo>>> loadPersonalPost(@Path("userId") String userId, @Path("roleType") String roleType, @QueryMap HashMap<String, String> params);

    // 发表图文
    @POST("social/mobile/dynamics/weiBo/addContent")
    Call<BaseModel> publishPersonalPost(@Body DynamicModel dynamicModel);


    // 微博操作
    @POST("social/mobile/dynamics/weiBo/dynamicDz/{userId}/{wbId}")
    Call<BaseModel> parseDynamic(@Path("userId") String userId, @Path("wbId") String wbId);
    /**
     * Unlike the form-encoded weibo writes, these map entries go into the URL query string and not
     * into a request body. Every value must be non-null, or Retrofit rejects the map when the call
     * is built.
     */
    @POST("social/mobile/dynamics/weiBo/addContentNot")
    Call<BaseModel> addContentNot(@QueryMap HashMap<String, String> params);
    /**
     * The path order here is wbId then userId, the reverse of parseDynamic just above. Arguments
     * must follow this method's own order, because each value fills exactly one path segment.
     */
    @POST("social/mobile/dynamics/weiBo/delDynamic/{wbId}/{userId}")
    Call<BaseModel> deleteWeibo(@Path("wbId") String wbId, @Path("userId") String userId);
    /**
     * Sent as an application/x-www-form-urlencoded body with the four named fields. A null
     * argument, for instance plId, is dropped from the body rather than sent as an empty value, so
     * the server sees that field as absent.
     */
    @FormUrlEncoded
    @POST("social/mobile/dynamics/weiBo/addComment")
    Call<BaseModel> commitWeiboComment(@Field("wbId") String wbId, @Field("userId") String userId,
                               @Field("content") String content, @Field("plId") String plId);
    /**
     * Each Integer in the map is turned into its string form for the query, so an entry mapping
     * key k to 10 adds k=10 after the dynamic-specific path. A null Integer value makes Retrofit
     * reject the map.
     */
    @GET("social/mobile/dynamics/weiBo/plList/{dynamicId}")
    Call<BaseModel<DataModel<PersonalComment>>> getWeiboCommitList(@Path("dynamicId") String dynamicId, @QueryMap HashMap<String, Integer> params);
    /**
     * Sends only the user id in the path, with no paging parameters, unlike getWeiboCommitList.
     * The reply is parsed as DataModel<User>.
     */
    @GET("social/mobile/dynamics/weibo/focuseList/{userId}")
    Call<BaseModel<DataModel<User>>> getFocusList(@Path("userId") String userId);
    /**
     * A GET that carries an action in its path. All three values, including isFocus, are plain
     * path segments, so the flag must be passed already in its final string form, and none of them
     * may be null.
     */
    @GET("social/mobile/dynamics/weibo/focuseCancelOrAdd/{userId}/{focusId}/{isFocus}")
    Call<BaseModel> focuseCancelOrAdd(@Path("userId") String userId, @Path("focusId") String focusId, @Path("isFocus") String isFocus);
    /**
     * Same shape and result type as getFocusList but a different path. Both responses are parsed
     * into the same DataModel<User> model, so a caller cannot tell them apart by type.
     */
    @GET("social/mobile/dynamics/weibo/focuseUserList/{userId}")
    Call<BaseModel<DataModel<User>>> getFocusUserList(@Path("userId") String userId);
    /**
     * Both values are ordinary query parameters. A null userName is simply omitted, which leaves
     * only userId on the request. The result is a list wrapper of User instead of the paged
     * DataModel that the focus lists use.
     */
    @GET("social/mobile/dynamics/weiBo/selectUser")
    Call<BaseListDataModel<User>> lectUser(@Query("userId") String userId, @Query("userName") String userName);

    // 获取个人动态详情
    @GET("social/mobile/dynamics/findOneWeibo/{id}")
    Call<BaseModel<List<PersonalPostInfo>>> getPersonalDynamicOneInfo(@Path("id") String dynamicId, @Query("userId") String userId);



    /*以下是资源库*/
    /**
     * 个人资源库
     * @param page
     * @param size
     * @param filter
     * @param order
     * @return
     */
    @GET("thirdParty/solr/query")
    Call<BaseModel<SimplePageModel>> queryPersonalResources(@Query("page") int page, @Query("size") int size, @Query("filter") String filter, @Query("order") String order);

    /**
     * 获取文件的更新信息
     * @param id
     * @return
     */
    @GET("file/update/{id}")
    Call<String> updateResource(@Path("id") String id);
    /**
     * 获取文件的详情
     * @param id
     * @return
     */
    @GET("resource/mobile/resources/details/{ID}")
    Call<BaseModel<MobileResourceInfoModel>> getPackageDetail(@Path("ID") String id);
    /**
     * 获取文件详情
     *
     * @param id
     * @return
     */
    @GET("resource/mobile/resources/{ID}")
    Call<BaseModel<MobileResourceInfoModel>> getDetail(@Path("ID") String id);

    /**
     * 添加资源分享记录
     * @param params
     * @return
     */
    @POST("resource/mobile/resources/shares")
    Call<BaseModel<SimplePageModel>> addResShare(@QueryMap HashMap<String,String> params);

    /**
     * 评论列表
     * @param page
     * @param size
     * @param filter 搜索参数
     * @param fgkFlag 排序参数
     * @return
     */
    @GET("resource/mobile/resources/comments")
    Call<BaseModel<SimpleCommentModel>> findComments(@Query("page")int page,@Query("size")int size,
                                         @Query("filter")String filter,@Query("order")String fgkFlag);


    /**
     * 发布评论
     * @param comment 内容
     * @param creatorId 创作者ID
     * @param fileId 资源ID
     * @return
     */
    @POST("resource/mobile/resources/comments")
    Call<BaseCodeIntModel<SimpleCommentModel>> saveComments(@Query("commentContent")String comment,@Query("creatorId")String creatorId,
                                                            @Query("resId") String fileId);

    /**
     * 资源操作
     * @param fileId 资源ID
     * @param flag 操作类型
     * @return
     */
    @GET("resource/mobile/resources/operate/{resId}/{operate}")
    Call<BaseModel<SimplePageModel>> operate(@Path("resId")String fileId,@Path("operate") int flag);


    /*以下是资源已发作业及详情接口*/

    /**
     * 根据资源id获取已发作业
     *
     * @param id
     * @return
     */
    @GET("resource/resourceInfos/{id}")
    Call<BaseModel<ResourceWorkModel>> resourceDeteal(@Path("id") String id);

    /**
     * 查询资源
     * @param page
     * @param size
     * @param filter
     * @param order
     * @return
     */
    @GET("thirdParty/solr/query")
    Call<BaseModel<SimplePageModel>> resources(@Query("page") int page, @Query("size") int size, @Query("filter") String filter, @Query("order") String order);


    //获取群组列表
    @GET("contacts/groupList")
    Call<BaseListDataModel<MyGroupListModel>> getGroup(@QueryMap HashMap<String,String> map);

    //获取群组名称列表
    @GET("social/mobile/contacts/groupList")
    Call<BaseListDataModel<MyGroup>> getGroupName(@QueryMap HashMap<String, String> map);


    /**
     * Same request shape and MyGroup result as getGroupName above; only the path differs. The map
     * becomes the query string, with one pair per entry.
     */
    @GET("social/mobile/contacts/parent/group")
    Call<BaseListDataModel<MyGroup>> getMyGroup(@QueryMap HashMap<String, String> map);

    /**
     * 查询班级名
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/selectGroupLists")
    Call<BaseListDataModel<TribeRoleModel>> selectGroupLists(@Field("userId") String userId, @Field("groupId") String groupId);

    //批量查询班级部落公告
    @GET("social/mobile/contacts/getGroupNotice")
    Call<BaseModel<DataModel<TribeNotice>>> getGroupNotice(@QueryMap HashMap<String, String> map);

    //查询标签
    @GET("social/mobile/contacts/selectGroupFilter")
    Call<BaseListDataModel<GroupFileModel>> selectGroupFilter(@QueryMap HashMap<String, String> group);
    //创建标签
    @Multipart
    @POST("social/mobile/contacts/addGroupFilter")
    Call<BaseModel> addGroupFilter(@PartMap HashMap<String, RequestBody> map);

    //删除标签
    @GET("social/mobile/contacts/delGroupFilter")
    Call<BaseModel> delGroupFilter(@QueryMap HashMap<String, String> map);


    //查询群管理员
    @FormUrlEncoded
    @POST("social/mobile/contacts/selectGroupAdmin")
    Call<BaseModel<TribeAdminModel>> selectGroupAdmin(@Field("groupId") String id, @Field("userId") String userId);

    //修改群名称
    @FormUrlEncoded
    @POST("social/mobile/contacts/upGroupName")
    Call<BaseModel> upGroupName(@Field("id") String id, @Field("groupId") String groupId, @Field("userId") String userId, @Field("name") String name);

    //添加管理员
    @FormUrlEncoded
    @POST("social/mobile/contacts/addAdmin")
    Call<BaseModel> addAdmin(@Field("id") String id, @Field("groupId") String groupId, @Field("userId") String userId);

    //添加好友
    @FormUrlEncoded
    @POST("social/mobile/contacts/addFriend")
    Call<BaseModel> add(@Field("userId") String userId, @Field("groupId") String groupId, @Field("id") String id, @Field("type") String type);

    //删除好友
    @GET("social/mobile/contacts/deleteFriend")
    Call<BaseModel> deleteFriends(@Query("userId") String userId, @Query("delId") String delId);

    //查询用户
    @FormUrlEncoded
    @POST("social/mobile/contacts/queryUser")
    Call<BaseListDataModel<QueryUser>> queryUser(@Field("logName") String logName, @Field("userId") String userId);

    //申请验证 ValidationMessages
    @FormUrlEncoded
    @POST("social/mobile/contacts/validationMessages")
    Call<BaseListDataModel<VerifyMessageModel>> ValidationMessages(@Field("userId") String id, @Field("start") String starrt, @Field("length") String length);

    //家长添加好友
    @POST("social/mobile/contacts/parent/addFriend")
    @FormUrlEncoded
    Call<BaseModel> addFriend(@Field("friendId") String friendId, @Field("groupId") String groupId, @Field("userId") String userId, @Field("nickName") String nickName);

    //更新状态
    @FormUrlEncoded
    @POST("contacts/updateState")
    Call<BaseModel> update(@Field("id") String id, @Field("userId") String userId);

    /**
     * 获取进出校记录
     */
    @GET("videoEnter/enter/message")
    Call<BaseModel<InoutModel>> getRecord(@QueryMap HashMap<String, String> params);

    /**
     * 监控列表
     */
    @GET("videoEnter/video/list")
    Call<BaseListDataModel<MonitorModel>> getMonitors(@QueryMap HashMap<String, String> params);


    @POST("social/mobile/contacts/addGroup")
    @FormUrlEncoded
    Call<BaseModel> createGroup(@Field("userId") String userId,@Field("groupName") String groupName);

    /**
     * Sends only the id field. The reply's payload is read as a String inside BaseModel, unlike
     * the bare BaseModel returned by delGroups and delGroupPerson.
     */
    @POST("social/mobile/contacts/deleteGroup")
    @FormUrlEncoded
    Call<BaseModel<String>> delete(@Field("id") String id);

    @FormUrlEncoded
    @POST("social/mobile/contacts/uPdateGroupInfo")
    Call<BaseModel> updateGroupInfo(@Field("userId") String userId, @Field("groupName") String groupName,
                                 @Field("groupNoticr") String groupNoticr,@Field("groupId") String id,@Field("noticTop") int noticeAt);

    /**
     * Group details come back as GroupDetailInfo from the yunwang package instead of a code.model
     * type. userId and groupId travel as form fields in a POST body, not as query parameters.
     */
    @POST("social/mobile/contacts/GroupInfo")
    @FormUrlEncoded
    Call<BaseModel<GroupDetailInfo>> groupInfo(@Field("userId") String userId, @Field("groupId") String group);

    /**
     * Takes the same three fields, id, groupId and delId, as delGroupPerson below. The two
     * signatures are interchangeable, so only the path decides which endpoint the call reaches,
     * and arguments must follow the field order shown.
     */
    @POST("social/mobile/contacts/delAdmin")
    @FormUrlEncoded
    Call<BaseModel> delAdmin(@Field("id") String id,@Field("groupId") String groupId,@Field("delId") String delId);


    /**
     * Posts the user and the group as form fields. The group parameter's Java name differs from
     * its wire name, groupId, which is the name the server receives.
     */
    @POST("social/mobile/contacts/delGroups")
    @FormUrlEncoded
    Call<BaseModel> delGroups(@Field("userId") String userId, @Field("groupId") String group);

    /**
     * Uses delAdmin's field set with a different path. All three values are form fields, and any
     * argument left null is omitted from the body.
     */
    @POST("social/mobile/contacts/delGroupPerson")
    @FormUrlEncoded
    Call<BaseModel> delGroupPerson(@Field("id") String id, @Field("groupId") String groupId, @Field("delId") String delId);

    // 查看系统升级
    @GET("platform/mobile/apk/param")
    Call<BaseListDataModel<ApkUpdateInfo>> apkUpdate(@Query("newest") int request, @Query("deviceType") String deviceType, @Query("osType") String osType, @Query("fileType") String fileType);

    // 获取班级列表信息
    @GET("social/mobile/contacts/allParentClassLists")
    Call<BaseModel<TribeResultModel>> allClassLists(@Query("userId") String userId);

    // 查看班级圈已读成员
    @GET("class/post/read/member")
    Call<BaseModel<MailClassStudentInfo>> classPostBack(@QueryMap Map<String, String> params);

    // 查看公告已读成员
    @GET("bulletin/read/member")
    Call<BaseModel<MailClassStudentInfo>> announceMentBack(@QueryMap Map<String, String> params);

    /**
     * Serializes the UserLogModel as the whole request body, using the converter configured on the
     * Retrofit instance. It pairs with loginoutlog below, which sends the same body type to the
     * same path with PUT.
     */
    @POST("platform/userlog")
    Call<BaseModel> loginlog(@Body UserLogModel body);

    /**
     * Same path and body type as loginlog; only the verb differs. Swapping the two methods changes
     * which server action runs, not the shape of the payload.
     */
    @PUT("platform/userlog")
    Call<BaseModel> loginoutlog(@Body UserLogModel body);

    /**
     * Form-encoded post of the id and groupId fields to social/mobile/contacts/removeFriend. A
     * null argument drops its field from the body.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/removeFriend")
    Call<BaseModel> transfer(@Field("id") String id,@Field("groupId") String groupId);

    /**
     * 修改老密码为新密码
     */
    @POST("platform/mobile/users/resetPassWord")
    Call<BaseModel> modifyPwd(@Body RequestBody body);

}
