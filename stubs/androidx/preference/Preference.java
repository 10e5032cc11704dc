// Stand-in for androidx.preference's Preference: the served AAR can't be built here and has no
// member a. Holds the Context it was made from in a.
package androidx.preference;

import android.content.Context;

public class Preference {
    public final Context a;

    public Preference(Context context) {
        this.a = context;
    }
}
