/*
 * Callbacks a view implements to receive loading state, loaded shop categories, and the result of
 * a shop application together with its categories.
 */
package com.valmemex.shopperassistant.ui.registerlogin.callback;

import com.valmemex.shopperassistant.model.bean.login.ApplyShopBean;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;

public interface ApplyShopView {
    void setLoading(boolean partiesIsLoading);

    void onCategoryLoaded(CategoryBeanResult categoryBeanResult);

    void onShopApplied(CategoryBeanResult categoryBeanResult, ApplyShopBean applyShopBean);
}
