/*
 * Shows a non-cancelable app-update prompt whose mode is fixed at creation by a force-update flag
 * kept in the fragment arguments. The flag picks the message and decides whether a "later" button
 * exists. Button clicks go to the host activity when it implements AppUpdateDialogListener,
 * reporting true for the positive button and false for the negative one. Closing the dialog after
 * a click is left to that listener.
 */
package cn.pritanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.pritanor.android.action.R;

public class AppUpdateDialogFragment extends DialogFragment {

    /**
     * Arguments key for the force-update flag; newInstance writes it and isForceUpdate reads it,
     * so both must use the same key.
     */
    private static final String ARGS_FORCE_UPDATE = "ARGS_FORCE_UPDATE";

    private AppUpdateDialogListener mListener = null;

    public interface AppUpdateDialogListener {
        void onAppUpdateDialogClick(AppUpdateDialogFragment dialog, boolean positive);
    }

    public static AppUpdateDialogFragment newInstance(boolean isForceUpdate) {
        Bundle args = new Bundle();
        args.putBoolean(ARGS_FORCE_UPDATE, isForceUpdate);
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        // Not cancelable, so Back or a touch outside the dialog will not close it in either mode;
        // only the listener's response to a click can end it.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Falls back to false (optional update) when there are no arguments or the key is absent, e.g.
     * when the fragment was built without newInstance.
     */
    public boolean isForceUpdate() {
        if (getArguments() != null) {
            return getArguments().getBoolean(ARGS_FORCE_UPDATE, false);
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is taken from the attaching context only; if the host does not implement
        // the interface, mListener stays null and clicks do nothing.
        if (context instanceof AppUpdateDialogListener) {
            mListener = (AppUpdateDialogListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int message = isForceUpdate() ? R.string.alert_dialog_app_force_update_message
                                      : R.string.alert_dialog_app_update_message;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.alert_dialog_app_update_button_delight, null);

        // Example: newInstance(true) yields the force message with only the positive button, so
        // the user has no way to decline from this dialog.
        if (!isForceUpdate()) {
            builder.setNegativeButton(R.string.alert_dialog_app_update_button_later, null);
        }

        AlertDialog dialog = builder.create();
        // Click handlers are set after showing so the buttons do not dismiss the dialog
        dialog.setOnShowListener(di -> {
            Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Replacing the button's click listener skips AlertDialog's automatic dismiss, so a
            // positive click only notifies the listener and the dialog stays on screen.
            positiveBtn.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAppUpdateDialogClick(this, true);
                }
            });

            Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeBtn.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAppUpdateDialogClick(this, false);
                }
            });
        });

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks after detach cannot reach an activity that is being destroyed;
        // onAttach sets it again on re-attach.
        mListener = null;
    }

}
