/*
 * Fetches logistics tracking for the given entId and hands the outcome to the attached
 * ExpressTrackCallback. loadExpressTrack subscribes the request through HttpUtil with a
 * ProgressSubscriber tied to the activity's lifecycle subject. On success the payload is cast to
 * ExpressTrackResult and passed on, and on error null is passed. Either way the view is called
 * only if one is attached.
 */
package com.valmemex.shopperassistant.ui.deliver.presenter;

import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.delivery.ExpressTrackResult;
import com.valmemex.shopperassistant.ui.deliver.view.ExpressTrackCallback;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class ExpressTrackPresenter extends BasePresenter<ExpressTrackCallback> {
    private final AppBaseActivity activity;

    public ExpressTrackPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void loadExpressTrack(boolean showProgress, String entId) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getTrackList("index.php/shop/topapi?method=ship.logistics.track", entId), new ProgressSubscriber(activity, showProgress) {
            @Override
            protected void _onError(String message) {
                // The base error handling runs first; the view then receives null, so
                // onExpressTrackLoaded must accept null as the failure signal.
                super._onError(message);
                if(ObjectUtils.isNotEmpty(getView()))
                    getView().onExpressTrackLoaded(null);
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((ExpressTrackResult) o);
            }

            protected void handleResult(ExpressTrackResult result) {
                // The response can arrive after the view has detached, so the result is delivered
                // only while a view is present.
                if(ObjectUtils.isNotEmpty(getView()))
                    getView().onExpressTrackLoaded(result);
            }
        }, activity.getLifeCycleSubject());
    }

}
