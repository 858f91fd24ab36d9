/*
 * Asks the user to confirm quitting the app and passes the choice to the host activity, if that
 * activity implements QuitAppDialogListener. Unlike the update dialog, it uses the standard
 * AlertDialog button handlers, so either button also closes the dialog.
 */
package cn.pritanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.pritanor.android.action.R;

public class QuitAppDialogFragment extends DialogFragment {

    public interface QuitAppDialogListener {
        void onQuitAppDialogPositiveClick(QuitAppDialogFragment dialog);

        void onQuitAppDialogNegativeClick(QuitAppDialogFragment dialog);
    }

    private QuitAppDialogListener mListener = null;

    public static QuitAppDialogFragment newInstance() {
        return new QuitAppDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host context that implements the interface gets callbacks; any other host leaves
        // mListener null and the buttons simply close the dialog.
        if (context instanceof QuitAppDialogListener) {
            mListener = (QuitAppDialogListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.alert_dialog_quit_app_message)
                .setPositiveButton(R.string.button_ok, (di, which) -> {
                    if (mListener != null) {
                        mListener.onQuitAppDialogPositiveClick(this);
                    }
                })
                .setNegativeButton(R.string.button_cancel_2, (di, which) -> {
                    if (mListener != null) {
                        mListener.onQuitAppDialogNegativeClick(this);
                    }
                });

        return builder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the dialog never calls into a detached host; the next onAttach
        // looks it up again.
        mListener = null;
    }

}
