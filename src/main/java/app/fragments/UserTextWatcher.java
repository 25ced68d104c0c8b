/*
 * Listens to the user name field and, after each edit, calls the host activity's
 * onWindowFocusChanged(true), rerunning its focus-gained handling; it needs the fragment attached
 * to an activity.
 */
package app.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public final class UserTextWatcher implements TextWatcher {

    public final ProfileFormFragment form;

    public UserTextWatcher(ProfileFormFragment form) {
        this.form = form;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        form.getActivity().onWindowFocusChanged(true);
    }
}
