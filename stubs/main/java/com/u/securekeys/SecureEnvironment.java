// Stand-in for SecureKeys (com.u.securekeys): SecureEnvironment. It holds NO values: the keys'
// values are compiled in by the library's annotation processor and are not part of this project,
// so every key answers the library's empty default.
package com.u.securekeys;

import android.content.Context;

/**
 * Key lookup; every key answers "" or 0.
 */
public final class SecureEnvironment {

    private SecureEnvironment() {
    }

    public static void initialize(Context context) {
    }

    public static String getString(String key) {
        return "";
    }

    public static long getLong(String key) {
        return 0L;
    }
}
