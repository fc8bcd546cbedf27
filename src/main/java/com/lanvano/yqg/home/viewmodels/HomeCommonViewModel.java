package com.lanvano.yqg.home.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import b.a.b.a_2;
import b.a.b.b_2;

import c.f.b.l;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.UserBody;
import com.lanvano.yqg.models.response.NotificationFetchLatestId;
import com.lanvano.yqg.models.response.UserResponse;

public final class HomeCommonViewModel extends ViewModel {

    private final a_2 disposables = new a_2();

    /**
     * Fields are typed read-only for callers but are always built as MutableLiveData. asMutable
     * depends on that to write them.
     */
    private final LiveData<UserBody> userData = new MutableLiveData<>();
    private final LiveData<Boolean> hasNewNotification = new MutableLiveData<>();
    private final LiveData<Integer> badgeCount = new MutableLiveData<>();

    public final LiveData<UserBody> getUserData() {
        return userData;
    }

    public final LiveData<Boolean> getHasNewNotification() {
        return hasNewNotification;
    }

    public final LiveData<Integer> getBadgeCount() {
        return badgeCount;
    }

    /**
     * A null response clears the user, so observers receive null. setValue must be called on the
     * main thread.
     */
    public final void postUser(UserResponse userResponse) {
        asMutable(userData).setValue(userResponse == null ? null : userResponse.body);
    }

    public final void setBadgeCount(int count) {
        asMutable(badgeCount).setValue(count);
    }

    public final void checkNewNotification(final YqgBaseActivity activity) {
        l.c(activity, "activity");
        b_2 disposable = activity.apiService.fetchLatestNotificationId()
                .a(it -> {
                    // On this early return, or in the error handler, the flag keeps its last
                    // value, which is null before the first result.
                    if (!it.c()) return;
                    NotificationFetchLatestId latest = (NotificationFetchLatestId) it.d();
                    String latestId = latest == null ? null : latest.body;
                    // A missing saved id reads as "", and the check below then reports a new
                    // notification whatever the latest id is.
                    String savedId = SharedPrefsUtils.getString(activity,
                            l.a(
                                    activity.userSession.mobileNumber,
                                    (Object) "lastNotificationId"),
                            "");
                    l.a((Object) savedId, "savedId");
                    // New when nothing was saved yet or the latest id differs from the saved one
                    asMutable(getHasNewNotification())
                            .setValue(savedId.length() == 0 ||
                                    !l.a((Object) latestId, (Object) savedId));
                }, it -> {
                    l.c(it, "it");
                    it.printStackTrace();
                });
        // The callbacks capture activity. The subscription is registered in disposables, which
        // onCleared handles.
        disposables.a(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.c();
    }

    /**
     * This is an unchecked cast. A ClassCastException follows if any field is ever created as
     * plain LiveData.
     */
    private <T> MutableLiveData<T> asMutable(LiveData<T> liveData) {
        return (MutableLiveData<T>) liveData;
    }
}
