// Stand-in for androidx.preference's Preference: the served AAR can't be built here. Holds the
// Context it was made from, given back by getContext.
package androidx.preference;

import android.content.Context;

public class Preference {
    private final Context context;

    public Preference(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
