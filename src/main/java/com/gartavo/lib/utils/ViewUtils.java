package com.gartavo.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gartavo.lib.models.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class holding view helper functions and static values
 */
public class ViewUtils {

    /**
     * Sizes the list to show every row without scrolling: row heights, plus dividers between rows,
     * plus 50dp. Returns false when no adapter is set.
     */
    public static boolean setListViewHeight(ListView listView, Context context) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return false;
        }

        int totalHeight = 0;
        int adapterCount = listAdapter.getCount();
        for (int size = 0; size < adapterCount; size++) {
            View listItem = listAdapter.getView(size, null, listView);
            // measure(0, 0) is UNSPECIFIED in both axes, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = dpToPx(50,context.getResources().getDisplayMetrics());
        // Example: 4 rows of 100px with 2px dividers give 400 + 6, plus 50dp. With no rows, the
        // divider term is negative.
        params.height = totalHeight + (listView.getDividerHeight() * (adapterCount - 1)) + height;
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    /**
     * At density 2.0, 50dp becomes 100px, and the cast truncates toward zero.
     */
    public static int dpToPx(int dps, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, displayMetrics);
    }


    public static boolean setGridViewHeight(GridView gridView) {
        // Get GridView adapter
        // check if adapter is assigned or not
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return false;
        }

        // Assumes three columns: 7 items give 2 full rows plus 1 partial row, so rows is 3.
        int rows = listAdapter.getCount() / 3;

        // Check if any extra rows
        if (listAdapter.getCount() % 3 > 0)
            rows++;

        // Initialise variable for total height
        int height = 0;

        // Get padding
        int totalHeight = gridView.getPaddingTop() + gridView.getPaddingBottom();

        // Iterate item rows
        for (int i = 0; i < rows; i++) {
            // Get list item
            View listItem = listAdapter.getView(i, null, gridView);

            // Specify list item dimensions
            listItem.measure(0, 0);

            // Add list item height to total height
            height += listItem.getMeasuredHeight();
        }

        // Get layout parameters
        ViewGroup.LayoutParams params = gridView.getLayoutParams();

        // Set layout parameter height
        int parentHeightMargin = 10;
        // Example: 3 rows of 120px with 8px top and bottom padding give 360 + 10*2 + 16 = 396. The
        // 10 is raw pixels, not dp.
        params.height = height + (parentHeightMargin * (rows - 1)) + totalHeight;
        // Assign layout parameters to gridView
        gridView.setLayoutParams(params);

        // Update layout
        gridView.requestLayout();

        // Return true
        return true;

    }
    /* ==========================================================================
       public variables
       ========================================================================== */

    public static String STATUS_SUCCESS = "1";

    public static String CATEGORY_ID_28 = "28";

    /**
     * Category id of the apps saved for the share screen.
     */
    public static String SHARE_CATEGORY_ID_30 = "30";

    /**
     * Account key sent as app_acc_id with each app list and install count request.
     */
    public static String ACCOUNT_KEY = "101";

    /**
     * Category ids that AppAdsActivity leaves out of the tab pager.
     */
    public static String HIDDEN_CATEGORY_ID_13 = "13";
    public static String HIDDEN_CATEGORY_ID_17 = "17";

    public static List<Application> applications = new ArrayList<>();
}
