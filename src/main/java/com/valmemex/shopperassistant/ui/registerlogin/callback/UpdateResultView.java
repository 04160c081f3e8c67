/*
 * Single callback that hands a view the update bean to show.
 */
package com.valmemex.shopperassistant.ui.registerlogin.callback;

import com.valmemex.shopperassistant.model.bean.common.UpdateResult;

public interface UpdateResultView {
    void showUpdate(UpdateResult.UpdateBean updateBean);
}
