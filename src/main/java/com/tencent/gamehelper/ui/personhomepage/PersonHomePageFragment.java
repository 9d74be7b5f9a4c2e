/*
 * Makes the whole person home page one PersonTabHomeView, created anew on each onCreateView with
 * the inflater's context and this fragment itself.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.personcenter.PersonTabHomeView;

/**
 * A person's home page with its tabs.
 */
public class PersonHomePageFragment extends HomePageBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new PersonTabHomeView(inflater.getContext(), this);
    }
}
