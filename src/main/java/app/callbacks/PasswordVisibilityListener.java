package app.callbacks;

import android.text.InputType;
import android.widget.CompoundButton;

import talnevik.chetan.codes.R;
import talnevik.chetan.codes.activity.LoginActivity;
import talnevik.chetan.codes.activity.RegisterActivity;

/**
 * kind 0 casts target to LoginActivity; any other kind casts it to RegisterActivity. A mismatch
 * throws ClassCastException.
 */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final e.i_2 target;
    public final int kind;

    public PasswordVisibilityListener(e.i_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Checked sets only the password variation flag, while unchecked combines
                // TYPE_CLASS_TEXT with that variation. The background swaps between the visible
                // and not-visible toggles to match.
                if (isChecked) {
                    loginActivity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_visible);
                } else {
                    loginActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_not_visible);
                }
                break;
            default:
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                // Same rule as the login case, applied to the register form's input and checkbox.
                if (isChecked) {
                    registerActivity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_visible);
                } else {
                    registerActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerActivity.passwordCheckBox.setBackgroundResource(R.drawable.toggle_not_visible);
                }
                break;
        }
    }
}
