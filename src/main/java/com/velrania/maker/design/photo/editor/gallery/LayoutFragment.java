/*
 * Inflates a single layout resource, whose id is passed to newInstance and kept in the argument
 * bundle under "layout" so the page survives recreation. Nothing in the inflated view is bound
 * here.
 */
package com.velrania.maker.design.photo.editor.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LayoutFragment extends Fragment {
    private int layoutRes;

    public static LayoutFragment newInstance(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout", i);
        LayoutFragment layoutHelper = new LayoutFragment();
        layoutHelper.setArguments(bundle);
        return layoutHelper;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.layoutRes = getArguments().getInt("layout");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(getActivity()).inflate(this.layoutRes, viewGroup, false);
    }
}
