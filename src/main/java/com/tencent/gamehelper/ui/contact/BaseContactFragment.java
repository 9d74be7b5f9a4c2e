/*
 * Shared base for the contact tabs, holding the circle data manager and the categories loaded from
 * it.
 */
package com.tencent.gamehelper.ui.contact;

import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.model.ContactCategory;

import java.util.List;

/**
 * Base of the contact tabs: the data manager and the categories it last loaded.
 */
public class BaseContactFragment extends BaseFragment {
    protected CircleContactDataMgr contactDataMgr;
    protected List<ContactCategory> contactCategories;
}
