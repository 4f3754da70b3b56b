/*
 * Declares each server endpoint the app calls, with its HTTP method, path and the form fields it
 * sends; callers get an implementation through RetrofitClient.getClient().create. GET endpoints
 * take no parameters, the POSTs are form-encoded, and update_user alone is multipart. Several
 * endpoints share reply types: sign_in and new_login both map to the login reply, and
 * terminal_transactions shares its type with transaction_notification.
 */
package com.app.aryagameshop.rest;

import com.app.aryagameshop.new_respo.UPIStatusCheckAndWalletUpdate.UPIStatusCheckAndWalletUpdate;
import com.app.aryagameshop.new_respo.add_money.AddMoneyResponse;
import com.app.aryagameshop.new_respo.helpSetting.HelpSettingResponse;
import com.app.aryagameshop.new_respo.master_category_list.MasterCategoryListResponse;
import com.app.aryagameshop.new_respo.order.OrderHistoryResponse;
import com.app.aryagameshop.new_respo.order.PlaceOrderResponse;
import com.app.aryagameshop.new_respo.shop_status.ShopStatusResponseModel;
import com.app.aryagameshop.new_respo.transaction.TransactionResponse;
import com.app.aryagameshop.new_respo.user_profile.UserProfileResponseModel;
import com.app.aryagameshop.response.NewLogin.NewLoginAPIResponse;
import com.app.aryagameshop.response.NewRegister.NewRegisterResponse;
import com.app.aryagameshop.response.RegisterResponse;
import com.app.aryagameshop.response.TerminalTransaction.TransactionNotificationAPIResponse;
import com.app.aryagameshop.response.UpdateUserResponse;
import com.app.aryagameshop.response.catlist.CategoryListResponse;
import com.app.aryagameshop.response.event.EventListResponse;
import com.app.aryagameshop.response.listofplan.ListOfPlanRespo;
import com.app.aryagameshop.response.updateFirebaseToken.UpdateFirebaseToken;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's server API, relative to {@link RetrofitClient#BASE_URL}.
 */
public interface RetrofitInterface {

    /**
     * Shop state, app update and popup settings; no user id is sent.
     */
    @GET("shop_status")
    Call<ShopStatusResponseModel> shop_status();

    @GET("help_setting")
    Call<HelpSettingResponse> helpSettingApi();

    @GET("event_list")
    Call<EventListResponse> eventListApiCall();

    @GET("master_category_list")
    Call<MasterCategoryListResponse> mastercategoryListApiCall();

    /**
     * Both fields are sent; an empty search goes out as an empty value, while a null argument is
     * left out of the form body.
     */
    @FormUrlEncoded
    @POST("category_list")
    Call<CategoryListResponse> categoryListApiCall(@Field("master_id") String masterId, @Field("search") String search);

    @FormUrlEncoded
    @POST("plan_list")
    Call<ListOfPlanRespo> planListApiCall(@Field("category_id") String categoryId);

    /**
     * Profile including the wallet balance; the wallet screen calls this on every resume.
     */
    @FormUrlEncoded
    @POST("user_profile")
    Call<UserProfileResponseModel> getUserDataApiCall(@Field("user_id") String userId);

    /**
     * Login by mobile number alone, with no password field.
     */
    @FormUrlEncoded
    @POST("new_login")
    Call<NewLoginAPIResponse> newUserLoginApiCall(@Field("mobile_no") String mobileNo);

    /**
     * Arguments run name, mobile, email, unlike register below, which takes email before mobile;
     * swapping them at a call site sends each value under the wrong key.
     */
    @FormUrlEncoded
    @POST("new_register")
    Call<NewRegisterResponse> NewUserRegisterApiCall(@Field("name") String name, @Field("mobile_no") String mobileNo,
                                                     @Field("email") String email);

    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> userRegisterApiCall(@Field("name") String name, @Field("email") String email,
                                               @Field("mobile_no") String mobileNo, @Field("password") String password);

    /**
     * Email and password login, answered with the same type as new_login.
     */
    @FormUrlEncoded
    @POST("sign_in")
    Call<NewLoginAPIResponse> signInApiCall(@Field("email") String email, @Field("password") String password);

    /**
     * Token comes first, then the user id.
     */
    @FormUrlEncoded
    @POST("update_firebase_token")
    Call<UpdateFirebaseToken> updateFirebaseToken(@Field("token") String token, @Field("user_id") String userId);

    /**
     * Multipart, so each value must be wrapped in a RequestBody; the user id goes under the key id
     * here, not user_id.
     */
    @Multipart
    @POST("update_user")
    Call<UpdateUserResponse> updateUserApiCall(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                               @Part("mobile_no") RequestBody mobileNo, @Part("id") RequestBody id);

    /**
     * Filters by payment_status and sends no user id.
     */
    @FormUrlEncoded
    @POST("transaction_notification")
    Call<TransactionNotificationAPIResponse> transactionNotificationApiCall(@Field("payment_status") String paymentStatus);

    /**
     * Takes a client transaction id, the same key add_money returns in its data.
     */
    @FormUrlEncoded
    @POST("upi_transaction_status")
    Call<UPIStatusCheckAndWalletUpdate> update_upi_transaction_statusApiCall(@Field("client_txn_id") String clientTxnId);

    /**
     * Nine string fields bound by position; wallet_amount is a string too, so callers format the
     * number themselves.
     */
    @FormUrlEncoded
    @POST("place_order")
    Call<PlaceOrderResponse> placeOrderApiCall(@Field("user_id") String userId, @Field("plan_id") String planId,
                                               @Field("player_id") String playerId, @Field("uid") String uid,
                                               @Field("mobile_no") String mobileNo, @Field("account_type") String accountType,
                                               @Field("account_id") String accountId, @Field("account_pass") String accountPass,
                                               @Field("wallet_amount") String walletAmount);

    @FormUrlEncoded
    @POST("order_history")
    Call<OrderHistoryResponse> orderHistoryApiCall(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("wallet_transactions")
    Call<TransactionResponse> walletTransactionApiCall(@Field("user_id") String userId);

    /**
     * The amount is the string typed on screen, and terminal is MERCHANTUPI or PAYMENTPAGE from
     * the add-money popup.
     */
    @FormUrlEncoded
    @POST("add_money")
    Call<AddMoneyResponse> addMoneyApiCall(@Field("user_id") String userId, @Field("amount") String amount,
                                           @Field("terminal") String terminal);

    /**
     * Same reply type as transaction_notification, but selected by user id.
     */
    @FormUrlEncoded
    @POST("terminal_transactions")
    Call<TransactionNotificationAPIResponse> terminalTransactionApiCall(@Field("user_id") String userId);
}
