/*
 * Event carrying one flag that tells receivers whether the login state changed.
 */
package com.lanvano.yqg.models.event;

public class UserLoginStateChangedEvent {

    public boolean isChanged;

    public UserLoginStateChangedEvent(boolean isChanged) {
        this.isChanged = isChanged;
    }
}
