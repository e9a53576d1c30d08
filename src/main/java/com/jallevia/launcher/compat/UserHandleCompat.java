/*
 * Wraps the platform UserHandle; instances come only from myUserHandle, which takes the calling
 * process's user.
 */
package com.jallevia.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }
}
