/*
 * Declares the Retrofit contract for the app's server. Each annotated method maps to one HTTP call
 * whose relative path is resolved against the base URL of the Retrofit instance that implements
 * it. Most return an RxJava Observable that emits the decoded BaseResponse wrapper, which the
 * model classes pass to their subscribe helper. Arguments travel as URL query parameters through
 * @Query or @QueryMap even on POST, so these POSTs send no form or JSON body. downloadFile is the
 * exception: it returns a plain Call of a raw ResponseBody, and @Streaming lets the body be read
 * as it arrives instead of being buffered whole in memory.
 */
package com.common.xiaoguoguo.network;

import com.common.xiaoguoguo.entity.AddressListInfoResult;
import com.common.xiaoguoguo.entity.AgencyOrderListInfoResult;
import com.common.xiaoguoguo.entity.DaiQuOrderListInfoResult;
import com.common.xiaoguoguo.entity.ExpressInfoResult;
import com.common.xiaoguoguo.entity.ExpressListInfoResult;
import com.common.xiaoguoguo.entity.FacultyListInfoResult;
import com.common.xiaoguoguo.entity.LoginResult;
import com.common.xiaoguoguo.entity.OSSTokenResult;
import com.common.xiaoguoguo.entity.OrderInfoResult;
import com.common.xiaoguoguo.entity.OrderListInfoResult;
import com.common.xiaoguoguo.entity.PayRequestResult;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.common.xiaoguoguo.entity.ReceiveTimeListInfoResult;
import com.common.xiaoguoguo.entity.ReceivingListInfoResult;
import com.common.xiaoguoguo.entity.SchoolInfoResult;
import com.common.xiaoguoguo.entity.SchoolListInfoResult;
import com.common.xiaoguoguo.entity.SubmitOrderInfoResult;
import com.common.xiaoguoguo.entity.UserInfoResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this is a fixed absolute page
     * address rather than a request. Because no annotation is attached, Retrofit ignores it. The
     * address is plain string concatenation with no separator, so Api.baseUrl must end with "/"; a
     * base ending in "app" would give "appeditionAgreement".
     */
    String editionAgreement = Api.baseUrl + "editionAgreement";//版权协议
    /**
     * Built the same way as the address above, so it is correct only while Api.baseUrl ends with a
     * slash.
     */
    String userServiceAgreement = Api.baseUrl+ "userServiceAgreement";//用户服务协议
    /**
     * Built by the same concatenation, so it has the same trailing-slash requirement on
     * Api.baseUrl.
     */
    String deliveryAgreement = Api.baseUrl + "deliveryAgreement";//配送协议
    //1.用户验证、获取用户信息
    //request：手机号、验证码
    @POST("api/loginRegistrationJudgment")
    Observable<BaseResponse<Object>> loginRegistrationJudgment(@Query("phoneNumber") String phoneNumber, @Query("code") String code);

    //2.发送验证码
    //request：手机号
    @POST("api/loginRegistrationSendCode")
    Observable<BaseResponse<Object>> verificationCode(@Query("phoneNumber") String phoneNumber);

    //3.用户注册
    @POST("api/userRegister")
    Observable<BaseResponse<LoginResult>> userRegister(@QueryMap Map<String, Object> params);

    //4.用户登录
    @POST("api/userLogin")
    Observable<BaseResponse<LoginResult>> login(@QueryMap Map<String, Object> params);

    //5.返回学校信息
    @POST("api/querySchoolMessage")
    Observable<BaseResponse<SchoolListInfoResult>> querySchoolMessage();

    //6.用户初始学校信息页
    //request:用户id
    @POST("api/schoolInformationPage")
    Observable<BaseResponse<SchoolInfoResult>> schoolInformationPage(@Query("userId") String userId);

    //7.用户设置学校
    //request:用户id、学校id
    @POST("api/setUserMessageForSchool")
    Observable<BaseResponse<Object>> setUserMessageForSchool(@Query("userId") String userId, @Query("schoolId") String schoolId);

    //8.通过学校id查询学院
    @POST("api/queryFacultyMessage")
    Observable<BaseResponse<FacultyListInfoResult>> queryFacultyMessage(@Query("schoolId") String schoolId);

    //9.用户设置学院
    @POST("api/updateUserMessageForFaculty")
    Observable<BaseResponse<Object>> updateUserMessageForFaculty(@Query("userId") String userId, @Query("facultyId") String facultyId);

    //10.专业信息页
    //request:用户id
    @POST("api/toUserMessagePageForMajor")
    Observable<BaseResponse<SchoolInfoResult>> toUserMessagePageForMajor(@Query("userId") String userId);

    //11.用户设置专业(修改专业)
    //request:用户id、专业
    @POST("api/updateUserMessageForMajor")
    Observable<BaseResponse<Object>> updateUserMessageForMajor(@Query("userId") String userId, @Query("major") String major);

    //12.用户设置教育程度(修改教育程度)
    //request:用户id、教育程度
    @POST("api/updateUserMessageForEducationLevel")
    Observable<BaseResponse<Object>> updateUserMessageForEducationLevel(@Query("userId") String userId, @Query("educationLevel") String educationLevel);

    //13.用户设置入学年份(修改入学年份)
    //request:用户id、入学年份
    @POST("api/updateUserMessageForintoYear")
    Observable<BaseResponse<Object>> updateUserMessageForintoYear(@Query("userId") String userId, @Query("intoYear") String intoYear);

    //14.查询个人信息展示页（获取用户信息）
    @POST("api/personalInformation")
    Observable<BaseResponse<UserInfoResult>> personalInformation(@Query("userId") String userId);

    //15.用户提交姓名（修改姓名）
    @POST("api/updateUserMessageForName")
    Observable<BaseResponse<Object>> updateUserMessageForName(@Query("userId") String userId, @Query("userName") String userName);

    //16.用户设置性别(修改性别)
    @POST("api/updateUserMessageForSex")
    Observable<BaseResponse<Object>> updateUserMessageForSex(@Query("userId") String userId, @Query("sex") String sex);

    //17.用户修改生日(设置生日)
    @POST("api/updateUserMessageForBirthday")
    Observable<BaseResponse<Object>> updateUserMessageForBirthday(@Query("userId") String userId, @Query("birthday") String birthDay);

    //18.用户设置所在地
    @POST("api/updateUserMessageForLocation")
    Observable<BaseResponse<Object>> updateUserMessageForLocation(@Query("userId") String userId, @Query("location") String location);

    //19.用户设置座右铭(保存个人简介)
    @POST("api/updateUserMessageForMaxim")
    Observable<BaseResponse<Object>> updateUserMessageForMaxim(@Query("userId") String userId, @Query("maxim") String maxim);

    //20.用户修改兴趣
    @POST("api/updateUserMessageForInterest")
    Observable<BaseResponse<Object>> updateUserMessageForInterest(@Query("userId") String userId, @Query("interest") String interest);

    //21.用户更新头像
    @POST("api/updateUserMessageForPicture")
    Observable<BaseResponse<Object>> updateUserMessageForPicture(@Query("userId")
                                                                 String userId, @Query("imageName") String image);
	
	//22.下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    //23.版本更新
    @POST("query")
    Observable<BaseResponse> appUpdate(@QueryMap Map<String, Object> params);

    //收货人信息
    @POST("api/userConsigneeInformation")
    Observable<BaseResponse<AddressListInfoResult>> userConsigneeInformation(@Query("userId")String userId);

    //24.查询收货信息
    @POST("api/receivingMessage")
    Observable<BaseResponse<ReceivingListInfoResult>> receivingMessage(@Query("userId")String userId);

    //取件码信息
    @POST("api/dePositMessage")
    Observable<BaseResponse<PostListInfoResult>> dePositMessage(@Query("schoolId")String schoolId);

    //收货地址时间
    @POST("api/receiveTime")
    Observable<BaseResponse<ReceiveTimeListInfoResult>> receiveTime(@Query("schoolId")String schoolId);

    //25.确定订单
    @POST("api/orderSubmit")
    Observable<BaseResponse<SubmitOrderInfoResult>> orderSubmit(@QueryMap Map<String, Object> params);

    //26.返回默认找快递页信息（取件码显示）
    @POST("api/toExpressPage")
    Observable<BaseResponse<ExpressInfoResult>> toExpressPage(@Query("userId")String userId);

    //27.返回查询快递信息
    @POST("api/addExpressMessage")
    Observable<BaseResponse<ExpressListInfoResult>>addExpressMessage(@Query("schoolId")String schoolId);

    //28.查询用户订单
    @POST("api/queryUserOrder")
    Observable<BaseResponse<OrderListInfoResult>> queryUserOrder(@Query("userId")String userId, @Query("type")String type
            , @Query("firstSize")String firstSize, @Query("lastSize")String lastSize);

    //29.返回用户订单详情
    @POST("api/queryUserOrderDetails")
    Observable<BaseResponse<OrderInfoResult>> queryUserOrderDetails(@Query("orderId")String orderId, @Query("state")String state);

    //计算订单金额
    @POST("api/orderAmountCount")
    Observable<BaseResponse<Object>>orderAmountCount(@Query("userId")String userId, @Query("expressTypeListStr")String expressTypeListStr);

    //设置默认地址
    @POST("api/setDefaultReceivingMessage")
    Observable<BaseResponse<Object>>setDefaultReceivingMessage(@Query("receivingId")String receivingId);

    //删除地址
    @POST("api/removeUserReceivingMessage")
    Observable<BaseResponse<Object>>removeUserReceivingMessage(@Query("receivingId")String receivingId);

    //进入添加收货信息
    @POST("api/toAddReceivingMessagePage")
    Observable<BaseResponse<Object>>toAddReceivingMessagePage(@Query("userId")String userId);

    //进入更新收货信息
    @POST("api/toUpdateReceivingMessagePage")
    Observable<BaseResponse<Object>>toUpdateReceivingMessagePage(@Query("userId")String userId);

    //更新用户收货信息
    @POST("api/updateReceivingMessage")
    Observable<BaseResponse<LoginResult>> updateReceivingMessage(@QueryMap Map<String, Object> params);

    //添加用户收货信息
    @POST("api/addReceivingMessage")
    Observable<BaseResponse<Object>> addReceivingMessage(@QueryMap Map<String, Object> params);

    //代取派单取件码列表
    @POST("api/agentWaitForTakeList")
    Observable<BaseResponse<DaiQuOrderListInfoResult>> agentWaitForTakeList(@Query("deliveryUserId")String deliveryUserId
            , @Query("depositId")String depositId, @Query("firstSize")String firstSize, @Query("lastSize")String lastSize);

    //代办待派单列表
    @POST("api/agentWaitForGiveList")
    Observable<BaseResponse<AgencyOrderListInfoResult>> agentWaitForGiveList(@Query("deliveryUserId")String deliveryUserId
            , @Query("firstSize")String firstSize, @Query("lastSize")String lastSize);

    //代取达成，（快递单Id）
    @POST("api/agentForTake")
    Observable<BaseResponse<Object>> agentForTake(@Query("orderExpressId")String orderExpressId);

    //代办完成，（订单总id：orderId）
    @POST("api/agentForGive")
    Observable<BaseResponse<Object>> agentForGive(@Query("orderId")String orderId);

    //代办待完成列表
    @POST("api/agentWaitForCompleteList")
    Observable<BaseResponse<AgencyOrderListInfoResult>> agentWaitForCompleteList(@Query("deliveryUserId")String deliveryUserId
            , @Query("depositId")String depositId, @Query("firstSize")String firstSize, @Query("lastSize")String lastSize);

    //取消订单
    @POST("api/cancelOrder")
    Observable<BaseResponse<Object>> cancelOrder(@Query("orderId")String orderId, @Query("type")String type);

    //用户服务协议接口名字
    @POST("用户协议接口名字")
    Observable<BaseResponse<String>> agreement();

    //用户反馈
    @POST("api/userFeedback")
    Observable<BaseResponse<Object>>userFeedback(@Query("userId")String userId, @Query("content")String  content);

    //推荐分享
    @POST("api/recommendShare")
    Observable<BaseResponse<Object>>recommendShare(@Query("userId")String userId, @Query("type")String  type);

    //预计算费用
    @POST("api/expressPriceCalculation")
    Observable<BaseResponse<Object>> expressPriceCalculation();

    //用户协议
    @POST("api/useClause")
    Observable<BaseResponse<Object>> useClause();

    //配送协议
    @POST("api/deliveryAgre")
    Observable<BaseResponse<Object>> deliveryAgre();

    //客户咨询
    @POST("api/consultationService")
    Observable<BaseResponse<Object>> consultationService();

    //生成订单（获取PrePayData）
    @POST("pay/alipay/createOrder")
    Observable<BaseResponse<PayRequestResult>> createOrder(@Query("userId")String userId, @Query("tradeMoney")String  tradeMoney
            , @Query("orderNumber")String  orderNumber);

    //微信生成订单（获取wxPrePayData）
    @POST("pay/wxpay/weixinPrePay")
    Observable<BaseResponse<Object>> weixinPrePay(@Query("tradeMoney")String tradeMoney, @Query("orderNumber")String orderNumber);

    //获取AKToken
    @POST("api/getAkToken")
    Observable<BaseResponse<OSSTokenResult>> getAkToken();


    /**
     * Unlike most calls, this one is a GET. Retrofit appends key and cityname to "Weather/Query?"
     * as a query string and percent-encodes characters such as non-ASCII city names. The reply is
     * declared as a list of LoginResult inside BaseResponse.
     */
    @GET("Weather/Query?")
    Observable<BaseResponse<List<LoginResult>>> loadWeatherInfo(@Query("key") String key, @Query("cityname") String cityName);

    //注销接口
    @POST("query")
    Observable<BaseResponse<List<LoginResult>>> logout(@QueryMap Map<String, Object> params);

}
