package com.gartavo.lib.utils;

import com.gartavo.lib.models.AppCount;
import com.gartavo.lib.models.ApplicationList;
import com.gartavo.lib.models.CategoryList;

import retrofit2.Call;
import retrofit2.b.c_2;
import retrofit2.b.e_2;
import retrofit2.b.f_2;
import retrofit2.b.o;

public interface ApiInterface {

    /**
     * These paths are resolved against the base URL in RetrofitClient, which ends in a slash, so
     * they must not begin with one.
     */
    @f_2("Admin/api/getAppCategory.php")
    Call<CategoryList> getAppCategory();

    @e_2
    @o("Admin/api/getAppListByCategoryId.php")
    Call<ApplicationList> getAppListByCatId(@c_2("cat_id") String p_cat_id, @c_2("app_acc_id") String p_acc_id);

    @e_2
    @o("Admin/api/AppDownloadInfo.php")
    Call<AppCount> postApplicationCount(
            @c_2("app_name") String p_app_name,
            @c_2("app_icon") String p_app_icon,
            @c_2("package_name") String p_package_name,
            @c_2("app_acc_id") String p_acc_id);
}
