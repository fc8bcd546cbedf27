/*
 * Holds state shared by the home screens: the current user, a new-notification flag and an unread
 * count, each published as LiveData. Callers push in the user and the count. observeNotifications
 * fetches the latest notification id and compares it with one saved per mobile number in shared
 * preferences. Subscriptions go into a CompositeDisposable that is cleared when the ViewModel is
 * cleared.
 */
package com.lanvano.yqg.yqg.modules.home.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.supertoolkit.storage.SharedPrefsUtils;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.yqg.models.UserBody;
import com.lanvano.yqg.yqg.models.response.NotificationFetchLatestId;
import com.lanvano.yqg.yqg.models.response.UserResponse;

import retrofit2.Response;

public final class HomeCommonViewModel extends ViewModel {
    private final CompositeDisposable disposables;
    private final LiveData<UserBody> userLiveData;
    private final LiveData<Boolean> hasNewNotification;
    private final LiveData<Integer> unreadCount;

    public HomeCommonViewModel() {
        this.disposables = new CompositeDisposable();
        this.userLiveData = new MutableLiveData();
        this.hasNewNotification = new MutableLiveData();
        this.unreadCount = new MutableLiveData();
    }

    public final LiveData<UserBody> getUserLiveData() {
        return this.userLiveData;
    }

    public final LiveData<Boolean> getHasNewNotification() {
        return this.hasNewNotification;
    }

    /**
     * A null response publishes null, which clears the user for observers.
     */
    public final void updateUser(UserResponse userResponse) {
        (toMutable(this.userLiveData)).setValue(userResponse == null ? null : userResponse.body);
    }

    public final LiveData<Integer> getUnreadCount() {
        return this.unreadCount;
    }

    public final void updateUnreadCount(int i) {
        (toMutable(this.unreadCount)).setValue(i);
    }

    public final void observeNotifications(final YqgBaseActivity yqgBaseActivity) {
        Intrinsics.checkParameterIsNotNull(yqgBaseActivity, "activity");
        // Results arrive through onNotificationsLoaded; errors are only printed, so the flag stays
        // unchanged.
        this.disposables.add(yqgBaseActivity.apiService.fetchLatestNotificationId().subscribe(
                response -> onNotificationsLoaded(yqgBaseActivity, this, response),
                error -> onError(error)));
    }

    private static final void onNotificationsLoaded(YqgBaseActivity yqgBaseActivity, HomeCommonViewModel homeCommonViewModel, Response<NotificationFetchLatestId> response) {
        Intrinsics.checkParameterIsNotNull(yqgBaseActivity, "$activity");
        Intrinsics.checkParameterIsNotNull(homeCommonViewModel, "this$0");
        Intrinsics.checkParameterIsNotNull(response, "it");
        // An unsuccessful HTTP response leaves the flag as it was.
        if (response.isSuccessful()) {
            NotificationFetchLatestId notificationFetchLatestId;
            String latestId = (notificationFetchLatestId = (NotificationFetchLatestId) response.body()) == null ? null : notificationFetchLatestId.body;
            // The key is the mobile number followed by lastNotificationId, so each user has a
            // separate saved id, which defaults to an empty string.
            String savedId = SharedPrefsUtils.getString(yqgBaseActivity, Intrinsics.stringPlus(yqgBaseActivity.getUserInfo().mobileNumber, "lastNotificationId"), "");
            // Example: a saved "41" and a latest "42" give true, while both "42" give false.
            MutableLiveData<Boolean> toMutable = homeCommonViewModel.toMutable(homeCommonViewModel.getHasNewNotification());
            Intrinsics.checkExpressionValueIsNotNull(savedId, "savedId");
            // New when nothing has been saved yet or the latest id differs from the saved one
            toMutable.setValue(((CharSequence) savedId).length() == 0 || !Intrinsics.areEqual(latestId, savedId));
        }
    }

    private static final void onError(Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, "it");
        error.printStackTrace();
    }

    /**
     * Unchecked cast back to MutableLiveData; it holds because the constructor builds every field
     * as one, and it lets the public getters stay read-only.
     */
    private final <T> MutableLiveData<T> toMutable(LiveData<T> liveData) {
        return (MutableLiveData) liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the pending notification request so its callback does not run after the
        // ViewModel is gone.
        this.disposables.clear();
    }
}
