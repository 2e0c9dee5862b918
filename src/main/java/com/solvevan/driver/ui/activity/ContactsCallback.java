/*
 * Loads the driver's contact list into the contacts screen. A non-empty result is converted by the
 * activity, sorted with its pinyin comparator, wrapped in an adapter and bound to the list, and
 * only then is the scroll listener attached. The loading indicator is dismissed on every path,
 * success or failure.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.ContactsListResData;
import com.solvevan.driver.ui.adapter.DriverContactsAdapter;
import com.solvevan.driver.util.ToastUtils;

import java.util.Collections;

class ContactsCallback extends ResponseCallback {

    final ContactsActivity activity;

    ContactsCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        bindContacts((ContactsListResData) result);
    }

    public void bindContacts(ContactsListResData result) {
        // A null result skips binding entirely but still falls through to dismiss the loading
        // indicator.
        if (result != null) {
            activity.contactsList = activity.buildSortedContacts(result.getData());

            if (activity.contactsList != null && activity.contactsList.size() > 0) {
                // 根据a-z进行排序源数据
                Collections.sort(activity.contactsList, activity.pinyinComparator);
                activity.contactsAdapter = new DriverContactsAdapter(activity, activity.contactsList);
                activity.contactListView.setAdapter(activity.contactsAdapter);
                // Attached only once contactsList is filled, since the scroll listener reads
                // entries from it.
                activity.contactListView.setOnScrollListener(new ContactsScrollListener(this));
            } else {
                // An empty or null converted list shows a no-data toast and leaves the list
                // without an adapter.
                ToastUtils.showToast(activity, "暂无数据");
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(Object resData) {
        handleError((ContactsListResData) resData);
    }

    @Override
    public void showError(String message) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, message);
    }

    public void handleError(ContactsListResData resData) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, resData.getErrorMsg());
    }
}
