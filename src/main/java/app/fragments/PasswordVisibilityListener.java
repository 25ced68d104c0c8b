/*
 * Toggles whether the profile form's password field shows its text. Each click flips the form's
 * passwordShown flag and then sets the field's input type and the button icon to match. Shown text
 * pairs with the icon passed third, and masked text with the icon passed fourth. The flag is kept
 * on the fragment, not in this listener.
 */
package app.fragments;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class PasswordVisibilityListener implements View.OnClickListener {

        public final MaterialButton toggleButton;

        public final Drawable visibleIcon, hiddenIcon;

        public final ProfileFormFragment fragment;

        /**
         * The third argument becomes hiddenIcon and the fourth becomes visibleIcon, so swapping
         * them swaps which icon appears in each state.
         */
        public PasswordVisibilityListener(ProfileFormFragment profileFormFragment, MaterialButton materialButton, Drawable drawable, Drawable drawable2) {
            fragment = profileFormFragment;
            toggleButton = materialButton;
            hiddenIcon = drawable;
            visibleIcon = drawable2;
        }
        @Override
        public void onClick(View view) {
            // This is an assignment, not a comparison: passwordShown is flipped first, and the
            // branch follows its new value.
            if(fragment.passwordShown = !fragment.passwordShown) {
                toggleButton.setIcon(hiddenIcon);
                // The visible-password variation shows the characters as they are typed.
                fragment.passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            else {
                toggleButton.setIcon(visibleIcon);
                fragment.passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
