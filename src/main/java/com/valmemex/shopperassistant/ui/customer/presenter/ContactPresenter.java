/*
 * Reads the device address book off the main thread and gives the view the contacts that have a
 * mobile number; it also uploads a contact payload to the server as JSON. loadContacts runs both
 * content-provider queries inside an Observable on the io scheduler. The list is delivered on the
 * main thread, where the progress shown at the start is dismissed. Both methods touch the view
 * only when one is attached.
 */
package com.valmemex.shopperassistant.ui.customer.presenter;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.customer.ContactBean;
import com.valmemex.shopperassistant.model.bean.customer.ContactPostBean;
import com.valmemex.shopperassistant.ui.customer.view.ContactView;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ContactPresenter extends BasePresenter<ContactView> {

    private AppBaseActivity activity;

    public ContactPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void uploadContacts(ContactPostBean contactPost) {
        // The whole payload is serialized into a single JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(contactPost));
        HttpUtil.getInstance().toSubscribe(Api.getDefault().uploadCustomerList("index.php/shop/topapi?method=user.import", body),
                new ProgressSubscriber<Object>(activity, true) {
                    @Override
                    protected void _onNext(Object data) {
                        // Success is reported through showLoading(true); failure is left to
                        // ProgressSubscriber's own handling.
                        if(ObjectUtils.isNotEmpty(getView())) getView().showLoading(true);
                    }
                }, activity.getLifeCycleSubject());
    }

    public void loadContacts(boolean showProgress) {
        // The progress started here is dismissed in both the result action and the error action
        // below.
        if(showProgress) ProgressHudUtils.showProgress(activity, false);
        // The body runs on the io scheduler and the actions run on the main thread; an exception
        // thrown while querying is passed to the error action.
        Observable.create(new Observable.OnSubscribe<List<ContactBean>>() {
            @Override
            public void call(Subscriber<? super List<ContactBean>> subscriber) {
                List<ContactBean> contacts = new ArrayList<>();
                String[] projection = {ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME};
                //查询联系人表中的所有联系人
                Cursor contactCursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        null, null, null, null);
                try {
                    //循环遍历联系人id
                    while (contactCursor.moveToNext()) {
                        ContactBean contact = new ContactBean();
                        contact.setName(contactCursor.getString(contactCursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                        //查询电话表中该联系人的电话号码
                        Cursor phoneCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                        try {
                            while (phoneCursor.moveToNext()) {
                                String phoneNum = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                //去除分割字符
                                phoneNum = phoneNum.replace("-", "").replace(" ", "");
                                // Only the first number that passes the mobile check is kept;
                                // later numbers for the same contact are not read.
                                if (CommonUtils.isMobileNumber(phoneNum)) {
                                    contact.setPhone(phoneNum);
                                    break;
                                }
                            }
                            // Contacts without any mobile number are left out of the result.
                            if(ObjectUtils.isNotEmpty(contact.getPhone())) {
                                contacts.add(contact);
                            }
                        } finally {
                            // Closed in finally, so each phone cursor is released even if reading
                            // it throws.
                            if (phoneCursor != null) {
                                phoneCursor.close();
                            }
                        }
                    }
                } finally {
                    if (contactCursor != null) {
                        contactCursor.close();
                    }
                }

                // The whole list is emitted once, after all cursors are closed.
                subscriber.onNext(contacts);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ContactBean>>() {
            @Override
            public void call(List<ContactBean> contactBeen) {
                ProgressHudUtils.dismissProgress();
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().showContacts(contactBeen);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    // A null list tells the view that loading failed, as opposed to an empty list
                    // when no contact qualified.
                    getView().showContacts(null);
                }
                ProgressHudUtils.dismissProgress();
            }
        });
    }
}
