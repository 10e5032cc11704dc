// Stand-in for androidx.preference's EditTextPreference (see Preference).
package androidx.preference;

import android.content.Context;

public class EditTextPreference extends Preference {
    public EditTextPreference(Context context) {
        super(context);
    }
}
