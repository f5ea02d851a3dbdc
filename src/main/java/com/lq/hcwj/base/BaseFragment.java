/*
 * Base of the app's fragments: inflates setLayout, binds ButterKnife to the view, then calls
 * initView and initData. mContext is the host activity.
 */
package com.lq.hcwj.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, so subclasses have a context from attach onward, before onCreateView
        // and thus in initView and initData.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        // Binding comes before initView so subclasses can use bound fields there; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the bound views are
        // released here and the next onCreateView binds afresh.
        unbinder.unbind();
    }

    protected abstract int setLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Declared for subclasses, but this class never calls it.
     */
    protected abstract void lazyLoadData();
}
