// Replacement of the internal UI library's BaseAdapterHolder: one list row's views, filled by ButterKnife.
package com.tencent.base.ui;

public abstract class BaseAdapterHolder {
    public abstract int getLayoutId();
}
