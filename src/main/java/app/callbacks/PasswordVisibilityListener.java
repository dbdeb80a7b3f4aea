/*
 * Toggles whether the password field of the login or registration screen shows its text, driven by
 * a check box. The kind fixes which activity the target is cast to. That activity's passwordInput
 * and passwordCheckBox fields are updated on each change of the check box.
 */
package app.callbacks;

import android.text.InputType;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.RegisterActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final AppCompatActivity target;
    /**
     * 0 casts the target to LoginActivity and any other value to RegisterActivity; a target of the
     * other type throws ClassCastException on the first toggle.
     */
    public final int kind;

    public PasswordVisibilityListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Checked shows the text as a visible password, while unchecked masks it again
                // (TYPE_CLASS_TEXT with the password variation). The background swaps between the
                // visible and not-visible toggles to match.
                if (isChecked) {
                    loginActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_visible);
                } else {
                    loginActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_not_visible);
                }
                break;
            // The registration branch repeats the login logic on RegisterActivity's fields. A
            // change to one branch's input types or drawables has to be made in both to keep the
            // two screens alike.
            default:
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                if (isChecked) {
                    registerActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_visible);
                } else {
                    registerActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_not_visible);
                }
                break;
        }
    }
}
