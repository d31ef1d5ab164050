/*
 * Retrofit service for the app catalog backend: a GET for the category list, a form-encoded POST
 * for the apps in one category, and a form-encoded POST that reports an app download. Paths
 * resolve against the base URL set in RetrofitClient.
 */
package com.gartavo.lib.utils;

import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.models.CategoryList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @GET("Admin/api/getAppCategory.php")
    Call<CategoryList> getAppCategory();

    @FormUrlEncoded
    @POST("Admin/api/getAppListByCategoryId.php")
    Call<ApplicationList> getAppListByCatId(@Field("cat_id") String p_cat_id, @Field("app_acc_id") String p_acc_id);

    @FormUrlEncoded
    @POST("Admin/api/AppDownloadInfo.php")
    Call<AppCount> postApplicationCount(
            @Field("app_name") String p_app_name,
            @Field("app_icon") String p_app_icon,
            @Field("package_name") String p_package_name,
            @Field("app_acc_id") String p_acc_id);
}
