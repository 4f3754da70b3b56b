/*
 * Fragment that only inflates fragment_plan_detais and keeps the root view. It loads no data and
 * wires no listeners.
 */
package com.app.aryagameshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.aryagameshop.R;

public class PlanDetailsFragment extends Fragment {


    /**
     * Holds the last inflated root and is reassigned on each onCreateView.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_plan_detais, container, false);


        return view;
    }
}
