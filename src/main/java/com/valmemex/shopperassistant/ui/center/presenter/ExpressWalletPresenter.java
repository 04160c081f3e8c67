/*
 * Fetches the express wallet log for the logged-in user's mobile number, optionally filtered by a
 * search key and a start and end time, and delivers the entries to a WalletCallback view.
 */
package com.valmemex.shopperassistant.ui.center.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.ExpressWalletResultBean;
import com.valmemex.shopperassistant.ui.center.callback.WalletCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.ArrayList;

public class ExpressWalletPresenter extends BasePresenter<WalletCallback> {

    private AppBaseActivity activity;

    public ExpressWalletPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void loadWalletList(boolean needLoad, String searchKey, String startTime, String endTime) {

        // The second query argument is always an empty string; the mobile number is read from the
        // login bean, which must be set before calling.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getExpressWalletList("index.php/shop/topapi?method=goods.yspWalletLog",
                "",searchKey, AppApplication.getLoginBean().getMobile(), startTime, endTime), new ProgressSubscriber(activity, needLoad) {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().onWalletLoaded(null);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The subscriber is raw, so the payload arrives as Object and is cast
                        // here; a payload of another type would throw ClassCastException.
                        onWalletResult((ExpressWalletResultBean) o);

                    }

                    protected void onWalletResult(ExpressWalletResultBean result) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            // A null result, a null list or a list of size zero all become a new
                            // empty ArrayList, so the view gets null only from _onError and never
                            // on success.
                            if (result == null || result.getList() == null || result.getList().size() < 1) {
                                getView().onWalletLoaded(new ArrayList<>());
                            } else {
                                getView().onWalletLoaded(result.getList());
                            }
                        }

                    }
                }, activity.getLifeCycleSubject());
    }


}
