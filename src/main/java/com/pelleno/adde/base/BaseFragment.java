package com.pelleno.adde.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Base of every tab and page: inflates the layout, binds its views, then runs the page's hooks.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected FragmentActivity activity;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        context = requireContext();
        activity = requireActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    // The hooks run once the view is the fragment's own, as pages look their views up through
    // getView().
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
    }

    protected void initView() {
    }

    protected void initViews() {
    }
}
