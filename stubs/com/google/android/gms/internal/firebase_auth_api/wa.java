// Stand-in for a platform channel's method call under its shrunk name: the method name in b_3,
// each argument read by key with h.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Map;

public final class wa {
    public final Object b_3;
    private final Map<String, ?> arguments;

    public wa(String method, Map<String, ?> arguments) {
        this.b_3 = method;
        this.arguments = arguments;
    }

    // The argument under key, or null when it or the arguments are missing.
    public Object h(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
