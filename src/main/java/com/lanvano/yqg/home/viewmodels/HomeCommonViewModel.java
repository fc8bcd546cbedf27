/*
 * Holds home-screen state that observers share: the current user body, a flag for unseen
 * notifications and the selected product tab index. Each LiveData is exposed read-only through its
 * getter. The setters and the notification check write to it after casting back to
 * MutableLiveData. checkNewNotification subscribes to the activity's API call and compares the
 * fetched id with the id saved for the current mobile number. The subscription is kept in a
 * composite that onCleared clears.
 */
package com.lanvano.yqg.home.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.UserBody;
import com.lanvano.yqg.models.response.NotificationFetchLatestId;
import com.lanvano.yqg.models.response.UserResponse;

public final class HomeCommonViewModel extends ViewModel {

    /**
     * Collects each subscription started by checkNewNotification, so onCleared can dispose of them
     * together when the ViewModel is discarded.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Declared as LiveData so outside code can only observe; each instance is created as a
     * MutableLiveData, and asMutable recovers that type for writes.
     */
    private final LiveData<UserBody> userData = new MutableLiveData<>();
    private final LiveData<Boolean> hasNewNotification = new MutableLiveData<>();
    private final LiveData<Integer> productTabIndex = new MutableLiveData<>();

    public final LiveData<UserBody> getUserData() {
        return userData;
    }

    public final LiveData<Boolean> getHasNewNotification() {
        return hasNewNotification;
    }

    public final LiveData<Integer> getProductTabIndex() {
        return productTabIndex;
    }

    public final void postUser(UserResponse userResponse) {
        // A null response stores null, so observers must handle a missing user.
        asMutable(userData).setValue(userResponse == null ? null : userResponse.body);
    }

    public final void setProductTabIndex(int index) {
        asMutable(productTabIndex).setValue(index);
    }

    public final void checkNewNotification(final YqgBaseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Disposable disposable = activity.apiService.fetchLatestNotificationId()
                .subscribe(it -> {
                    // An unsuccessful response returns early and leaves the flag at its previous
                    // value instead of clearing it.
                    if (!it.isSuccessful()) return;
                    NotificationFetchLatestId latest = it.body();
                    // A missing body gives a null id, and a null id never equals a saved string;
                    // for example, null against a saved "7" sets the flag to true.
                    String latestId = latest == null ? null : latest.body;
                    // The key is the mobile number followed by lastNotificationId, so one id is
                    // saved per number; the empty default marks that nothing was saved yet.
                    String savedId = SharedPrefsUtils.getString(activity,
                            Intrinsics.stringPlus(
                                    activity.userSession.mobileNumber,
                                    (Object) "lastNotificationId"),
                            "");
                    Intrinsics.checkNotNullExpressionValue((Object) savedId, "savedId");
                    // New when nothing was saved yet or the latest id differs from the saved one
                    asMutable(getHasNewNotification())
                            .setValue(savedId.length() == 0 ||
                                    !Intrinsics.areEqual((Object) latestId, (Object) savedId));
                }, it -> {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Request errors are only printed, so the flag keeps its previous value.
                    it.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every collected subscription, so the callbacks stop receiving results after the
        // ViewModel is gone.
        disposables.clear();
    }

    private <T> MutableLiveData<T> asMutable(LiveData<T> liveData) {
        // Unchecked cast; it holds because each field passed here is created as a MutableLiveData.
        return (MutableLiveData<T>) liveData;
    }
}
