/*
 * Declares the Retrofit endpoints the app calls, one method per server operation, each returning
 * an Observable that emits an HttpResult envelope around the typed payload. Every method takes the
 * endpoint as its first @Url argument, so the caller supplies the full address and no path is
 * fixed here. GET methods send their inputs as query parameters. POST methods send either form
 * fields (@Field or @FieldMap under @FormUrlEncoded) or a prebuilt RequestBody, and several also
 * add a separate "v" query parameter. With Retrofit's RxJava adapter the HTTP call is made only
 * when the Observable is subscribed, as HttpUtil.toSubscribe does.
 */
package com.valmemex.shopperassistant.model.api.http;

import com.valmemex.shopperassistant.model.bean.center.ClerkBeanResult;
import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;
import com.valmemex.shopperassistant.model.bean.center.ExpressWalletResultBean;
import com.valmemex.shopperassistant.model.bean.center.ManagerPerformance;
import com.valmemex.shopperassistant.model.bean.center.QRCodeBean;
import com.valmemex.shopperassistant.model.bean.center.TopDenominationResult;
import com.valmemex.shopperassistant.model.bean.center.WalletBalanceBean;
import com.valmemex.shopperassistant.model.bean.center.WechatPay;
import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.common.UnreadBean;
import com.valmemex.shopperassistant.model.bean.common.UpdateResult;
import com.valmemex.shopperassistant.model.bean.customer.CustomerBean;
import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;
import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;
import com.valmemex.shopperassistant.model.bean.delivery.ExpressTrackResult;
import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;
import com.valmemex.shopperassistant.model.bean.login.ApplyShopBean;
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.model.bean.order.CommodityResult;
import com.valmemex.shopperassistant.model.bean.order.OfflineOrderResult;
import com.valmemex.shopperassistant.model.bean.order.OrderListResult;
import com.valmemex.shopperassistant.model.bean.order.PayWayBean;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.CloudStatisticsBean;
import com.valmemex.shopperassistant.model.bean.shop.CollectCodeImage;
import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;
import com.valmemex.shopperassistant.model.bean.shop.CommodityCategory;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageInfoBean;
import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;
import com.valmemex.shopperassistant.model.bean.shop.EditCommodityResultBean;
import com.valmemex.shopperassistant.model.bean.shop.InventoryInfoBean;
import com.valmemex.shopperassistant.model.bean.shop.InventoryListBean;
import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.model.bean.shop.OutStorageOfflineInfoBean;
import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;
import com.valmemex.shopperassistant.model.bean.shop.ReturnStorageInfoBean;
import com.valmemex.shopperassistant.model.bean.shop.ShopCategory;
import com.valmemex.shopperassistant.model.bean.shop.ShopIndexBean;
import com.valmemex.shopperassistant.model.bean.shop.ShopInfoBean;
import com.valmemex.shopperassistant.model.bean.shop.ShopListBean;
import com.valmemex.shopperassistant.model.bean.shop.SkuResult;
import com.valmemex.shopperassistant.model.bean.shop.StorageInfoBean;
import com.valmemex.shopperassistant.model.bean.shop.ThroughTrainResult;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络请求接口
 */
public interface ApiService {

  /**
   * 获取QNY token
   */
  @GET
  Observable<HttpResult<QNYBean>> getQNYToken(@Url String url);

  /**
   * 版本检测
   */
  @GET
  Observable<HttpResult<UpdateResult.UpdateBean>> checkUpdate(@Url String url, @Query("channel") String channel,
      @Query("versionCode") String versionCode);

  /**
   * 获取注册验证码
   */
  @GET
  Observable<HttpResult<Object>> getRegisterCode(@Url String url, @QueryMap Map<String, String> map);

  /**
   * Overload of getRegisterCode that sends only the mobile number as a single query parameter,
   * while the map version above lets the caller choose any query keys. Retrofit tells the two
   * apart by their parameter types, and a null mobile drops the parameter from the URL entirely.
   */
  @GET
  Observable<HttpResult<Object>> getRegisterCode(@Url String url,
      @Query("mobile") String mobile);

  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> forgetPassword(@Url String url, @Field("mobile") String mobile,
      @Field("password") String password);

  /**
   * Checks a verification code by GET, with both mobile and vcode in the query string, e.g.
   * ?mobile=X&vcode=Y appended to the given url. The payload is typed as Object, so nothing typed
   * is read from data.
   */
  @GET
  Observable<HttpResult<Object>> verifyCode(@Url String url, @Query("mobile") String mobile,
      @Query("vcode") String vcode);

  /**
   * 获取 region.json
   */
  @GET
  @Headers({"Cache-Control: public, max-age=2592000"})
  Observable<HttpResult<List<RegionBean>>> getRegionJson(@Url String url);

  /**
   * 获取二维码
   */
  @GET
  @Headers({"Cache-Control: public, max-age=2592000"})
  Observable<HttpResult<QRCodeBean>> getQRCode(@Url String url, @Query("shop_id") String shopId);

  /**
   * Fetches the collect-code image for a shop_id. Unlike getQRCode above, whose header lets a
   * cached response be reused for 2592000 seconds (2592000 / 86400 = 30 days), this call adds no
   * Cache-Control header.
   */
  @GET
  Observable<HttpResult<CollectCodeImage>> getCollectImage(@Url String url, @Query("shop_id") String shopId);

  /**
   * Posts the collect image data as form fields taken from the map. Retrofit rejects a null map, a
   * null key or a null value with an IllegalArgumentException when the request is created, so
   * every entry must be filled in first.
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> uploadCollectImage(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * Creates a member from caller-built form fields. The map's keys become the field names verbatim
   * and Retrofit URL-encodes them, so no field name is fixed by this interface.
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> createMember(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * Mixes two channels: the map entries go into the form body, while who is appended to the URL as
   * the v query parameter, so it shows in the request line even though this is a POST.
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> createShopper(@Url String url, @FieldMap Map<String, String> fieldMap, @Query("v") String who);

  /**
   * The form fields pass straight through from the map, and the response data is parsed into
   * WechatPay rather than left as Object.
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<WechatPay>> wechatPay(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * Sends order_id as the only form field and who as the v query parameter, the same
   * body-plus-query split that createShopper and uploadCollectResult use.
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> selfShip(@Url String url, @Field("order_id") String order_id, @Query("v") String who);

  /**
   * 获取支付方式
   */
  @GET
  Observable<HttpResult<PayWayBean>> getPayWayList(@Url String url, @Query("v") String who);

  /**
   * 查询物流信息
   */
  @GET
  Observable<HttpResult<ExpressTrackResult>> getTrackList(@Url String url, @Query("order_no") String orderNo);

  /**
   * 获取客户
   */
  @GET
  Observable<HttpResult<CustomerBean>> getCustomer(@Url String url, @Query("shop_id") String shopId);

  /**
   * 获取会员详情
   */
  @GET
  Observable<HttpResult<CustomerResult.Customer>> getCustomerInfo(@Url String url, @Query("user_id") String userId);

  /**
   * 获取客户列表
   */
  @GET
  Observable<HttpResult<CustomerResult>> getCustomerList(@Url String url, @Query("group_id") String groupId, @Query("order_by") String orderBy,
      @Query("sort") String sort, @Query("shop_id") String shopId, @Query("page") String page, @Query("page_size") String pageSize);


   /**
   * 获取不按分组筛选的客户列表
   */
  @GET
  Observable<HttpResult<CustomerResult>> getCustomerListNoFilter(@Url String url,
       @Query("shop_id") String shopId, @Query("page") String page, @Query("page_size") String pageSize);
  /**
   * 指定分组
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> assignCustomer(@Url String url, @Field("shop_id") String shopId, @Field("user_id") String userId,
      @Field("group_id") String groupId);

  /**
   * 修改密码
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> modifyPassword(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 反馈信息
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> feedback(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 修改个人信息
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> editInfo(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 创建分组
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> addGroup(@Url String url, @Field("shop_id") String shopId, @Field("group_name") String groupName);

  /**
   * 删除会员
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> deleteCustomer(@Url String url, @Field("user_id") String userId);

  /**
   * 编辑分组
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> editGroup(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 删除分组
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> deleteGroup(@Url String url, @Field("group_id") String groupId);

  /**
   * 获取分组列表
   */
  @GET
  Observable<HttpResult<GroupBeanResult>> getGroupList(@Url String url, @Query("shop_id") String shopId);

  /**
   * 获取商品列表
   */
  @GET
  Observable<HttpResult<CommodityBeanResult>> getCommodityList(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 搜索商品
   */
  @GET
  Observable<HttpResult<CommodityResult>> getCommodityByKeyWord(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * Paged GET in which the page size and page number are passed as strings under page_size and
   * pages_no. The caller converts the numbers, e.g. "20" and "1", and a null one is omitted from
   * the query.
   */
  @GET
  Observable<HttpResult<ThroughTrainResult>> getThroughTrainList(@Url String url, @Query("status") String status, @Query("page_size") String page_size,
      @Query("pages_no") String pages_no);

  /**
   * Looks up inventory for one item in one shop, with item_id and shop_id both sent as query
   * parameters. If either is null, Retrofit leaves it out rather than sending an empty value.
   */
  @GET
  Observable<HttpResult<InventoryInfoBean>> getInventoryInfo(@Url String url, @Query("item_id") String item_id, @Query("shop_id") String shop_id);

  /**
   * Reads an outbound order by its deliveryorder_code and parses it into OrderInfoBean, the same
   * payload type getOrderInfo returns for a tid. getDispatchStorageInfo and
   * getOutStorageOfflineInfo use the same query key but differ in url and result type.
   */
  @GET
  Observable<HttpResult<OrderInfoBean>> getOutStorageInfo(@Url String url, @Query("deliveryorder_code") String code);

  /**
   * Same request shape as getOutStorageInfo, so which record comes back depends only on the url
   * passed in. The response is parsed as DispatchStorageInfoBean.
   */
  @GET
  Observable<HttpResult<DispatchStorageInfoBean>> getDispatchStorageInfo(@Url String url, @Query("deliveryorder_code") String code);

  /**
   * 修改店铺信息
   */
  @POST
  Observable<HttpResult<Object>> editShopInfo(@Url String url, @Body RequestBody body, @Query("v") String who);

  /**
   * 根据分类获取商品
   */
  @GET
  Observable<HttpResult<CommodityResult>> getCommodityByCategory(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 获取商品分类
   */
  @GET
  Observable<HttpResult<CommodityCategory>> getCommodityCategory(@Url String url);

  /**
   * 获取编辑商品信息
   */
  @GET
  Observable<HttpResult<EditCommodityResultBean>> getEditCommondityInfo(@Url String url, @Query("shop_id") String shopId, @Query("item_id") String itemId);

  @GET
  Observable<HttpResult<CommodityResult>> getCommodityForDispatch(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 添加新商品
   */
  @POST
  Observable<HttpResult<Object>> addNewCommodity(@Url String url, @Body RequestBody body, @Query("v") String who);

  /**
   * Sends a prebuilt RequestBody as-is, so its content type and encoding are set by whoever builds
   * it. Unlike addNewCommodity and editShopInfo, it adds no v query parameter.
   */
  @POST
  Observable<HttpResult<Object>> uploadDispatchStorage(@Url String url, @Body RequestBody body);

  /**
   * 登录
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<LoginBean>> login(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 获取商品品类
   */
  @GET
  Observable<HttpResult<CategoryBeanResult>> getCategory(@Url String url, @Query("shop_id") String shopId);

  /**
   * 获取sku属性列表
   */
  @GET
  Observable<HttpResult<SkuResult>> getSku(@Url String url, @Query("cat_id") String catId);

  /**
   * 入库
   */
  @POST
  Observable<HttpResult<Object>> uploadPurchaseStorage(@Url String url, @Body RequestBody body);

  /**
   * 搜索客户
   */
  @GET
  Observable<HttpResult<CustomerResult>> searchCustomer(@Url String url, @Query("search_keywords") String name, @Query("shop_id") String shopId);

  /**
   * 查询云仓库是否可以创建分销单
   */
  @GET
  Observable<HttpResult<Object>> checkCloudIsEnough(@Url String url, @Query("tid") String tid);

  /**
   * 上传预收款订单数据
   */
  @POST
  Observable<HttpResult<PreCollectBean>> uploadOrderRecord(@Url String url, @Body RequestBody body, @Query("v") String key);

  /**
   * 上传预收款订单数据
   */
  @POST
  Observable<HttpResult<PreCollectBean>> uploadOrderNoGoodsRecord(@Url String url, @Body RequestBody body, @Query("v") String key);

  /**
   * 上传收款明细
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> uploadCollectResult(@Url String url, @Field("tid") String tid, @Field("shop_id") String shopId, @Query("v") String who);

  /**
   * 获取店铺列表
   */
  @GET
  Observable<HttpResult<ShopListBean>> getShopList(@Url String url, @Query("v") String who);

  /**
   * Gets one shop's details by shop_id and sends who as v, the same extra query parameter
   * getShopList carries.
   */
  @GET
  Observable<HttpResult<ShopInfoBean>> getShopInfo(@Url String url, @Query("shop_id") String shopId, @Query("v") String who);

  /**
   * 获取店铺首页数据
   */
  @GET
  Observable<HttpResult<ShopIndexBean>> getShopIndexBean(@Url String url, @Query("shop_id") String shopId);

  /**
   * 获取店铺商品品类
   */
  @GET
  Observable<HttpResult<ShopCategory>> getShopCategory(@Url String url);

  /**
   * 添加店铺商品品类
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<ShopCategory.Category>> addShopCategory(@Url String url, @Field("parent_id") String parentId,
      @Field("level") String level, @Field("cat_name") String catName);

  /**
   * 注册商家入驻
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> createNewShop(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 获取注册商家信息
   */
  @GET
  Observable<HttpResult<ApplyShopBean>> getApplyShopInfo(@Url String url, @Query("enterapply_id") String enterapply_id);

  /**
   * 获取余额信息
   */
  @GET
  Observable<HttpResult<WalletBalanceBean>> getWalletBalance(@Url String url,
      @Query("seller_id") String seller_id, @Query("shop_id") String shop_id,
      @Query("shopno") String shopno, @Query("phone") String phone);

  /**
   * 获取快运钱包列表
   */
  @GET
  Observable<HttpResult<ExpressWalletResultBean>> getExpressWalletList(@Url String url,
      @Query("shopno") String shopno, @Query("pay_time") String payTime,
      @Query("phone") String phone, @Query("curr") String curr, @Query("size") String size);

  /**
   * 获取身份列表
   */
  @GET
  Observable<HttpResult<ClerkLevelBeanResult>> getRoleList(@Url String url, @Query("shop_id") String shop_id);

  /**
   * 获取top面额
   */
  @GET
  Observable<HttpResult<TopDenominationResult>> getTopDenomination(@Url String url);

  /**
   * 查询订单
   */
  @GET
  Observable<HttpResult<OfflineOrderResult>> getOrderlListByStatus(@Url String url, @QueryMap Map<String, String> fieldMap);


  /**
   * Fetches a record by entryorder_id, the same key that confirmCloudOrder posts as a form field.
   */
  @GET
  Observable<HttpResult<StorageInfoBean>> getStorageInfo(@Url String url, @Query("entryorder_id") String entryorder_id);

  /**
   * 查询消息详情
   */
  @GET
  Observable<HttpResult<MessageResultBean.MessageBean>> getMsgDetail(@Url String url, @Query("message_id") String message_id);

  /**
   * 搜索线上订单
   */
  @GET
  Observable<HttpResult<OrderListResult>> searchOrder(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 查询消息列表
   */
  @GET
  Observable<HttpResult<MessageResultBean>> getMessagelListByStatus(@Url String url, @QueryMap Map<String, String> fieldMap);


  /**
   * 获取线上订单列表
   */
  @GET
  Observable<HttpResult<OrderListResult>> getOnlineOrderlListByStatus(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 设置新密码
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<LoginBean>> setPassword(@Url String url, @Field("login_password") String password, @Field("mobile") String mobile);

  /**
   * 上下架
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> shelvesUpOrDown(@Url String url, @Field("item_id") String item_id, @Field("approve_status") String status);

  /**
   * 获取销售单详情
   */
  @GET
  Observable<HttpResult<OrderInfoBean>> getOrderInfo(@Url String url, @Query("tid") String tid, @Query("v") String who);

  /**
   * 获取warehouse list
   */
  @GET
  Observable<HttpResult<WareHouseResultBean>> getWareHouseList(@Url String url, @Query("shop_id") String shop_id);

  /**
   * 上传客户列表
   */
  @POST
  Observable<HttpResult<Object>> uploadCustomerList(@Url String url, @Body RequestBody body);

  /**
   * 更新导购信息
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> updateShopper(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 获取入库单列表
   */
  @GET
  Observable<HttpResult<InvoicingResultBean>> getPurchaseStorageList(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 获取出库列表
   */
  @GET
  Observable<HttpResult<OutStorageResult>> getOutStorageList(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 根据出库编号获取出库信息
   */
  @GET
  Observable<HttpResult<OutStorageOfflineInfoBean>> getOutStorageOfflineInfo(@Url String url, @Query("deliveryorder_code") String code);

  /**
   * 生成云仓库订单
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> confirmCloudOrder(@Url String url, @Field("entryorder_id") String entryorderId, @Field("shop_id") String shopId);

  /**
   * 获取返仓单
   */
  @GET
  Observable<HttpResult<ReturnStorageInfoBean>> getReturnStorageInfo(@Url String url, @Query("returnorder_code") String code);


  /**
   * 获取交接入库列表
   */
  @GET
  Observable<HttpResult<DispatchStorageResultBean>> getDispatchStorageList(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * 取消销售单
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> cancelOrder(@Url String url, @Field("shop_id") String shopId, @Field("tid") String tid,
      @Field("cancel_reason") String cancelReason);

  /**
   * 取消线上线下订单
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> cancelCloudOrder(@Url String url, @Field("order_id") String orderId, @Field("order_type") String orderType);

  /**
   * 标记消息为已读
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> markRead(@Url String url, @Field("message_id") String messageId);

  /**
   * 删除消息
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> deleteMsg(@Url String url, @Field("message_id") String messageId);

  /**
   * 删除商品
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> deleteCommodity(@Url String url, @Field("item_id") String itemId);

  /**
   * 删除店员
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> deleteClerk(@Url String url, @FieldMap Map<String, String> fieldMap);

  /**
   * 获取店员列表
   */
  @GET
  Observable<HttpResult<ClerkBeanResult>> getClerkList(@Url String url, @Query("shop_id") String shop_id);

  /**
   * 创建角色
   */
  @FormUrlEncoded
  @POST
  Observable<HttpResult<Object>> createRole(@Url String url, @FieldMap Map<String, String> fieldMap, @Query("v") String who);

  /**
   * 获取店铺云数据
   */
  @GET
  Observable<HttpResult<CloudStatisticsBean>> getCloudStatistics(@Url String url, @Query("shop_id") String shop_id);

  /**
   * 获取销售员绩效
   */
  @GET
  Observable<HttpResult<ManagerPerformance>> getClerkPerformance(@Url String url);

  /**
   * 获取店长app销售员绩效
   */
  @GET
  Observable<HttpResult<ManagerPerformance>> getManagerPerformance(@Url String url,
      @Query("s_time") String s_time, @Query("e_time") String e_time);

  /**
   * Inventory list filtered and paged by whatever keys the caller puts in the map. Every key and
   * value must be non-null, or Retrofit throws when building the request.
   */
  @GET
  Observable<HttpResult<InventoryListBean>> getInventoryList(@Url String url, @QueryMap Map<String, String> fieldMap);

  /**
   * Fetches UnreadBean by shop_id. Since that is the only parameter, a null shop_id sends the
   * request with no query string at all.
   */
  @GET
  Observable<HttpResult<UnreadBean>> getUnreadBean(@Url String url, @Query("shop_id") String shop_id);
}
