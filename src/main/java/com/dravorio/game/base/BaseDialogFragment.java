package com.dravorio.game.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: shown even after the activity saved its state (the game raises
 * dialogs from timer ticks), full width or height when its arguments ask for it, and telling a
 * listener when it is dismissed.
 */
public class BaseDialogFragment extends DialogFragment {
    public static final String BUNDLE_KEY_WIDTH_MATCH = "BUNDLE_KEY_WIDTH_MATCH";
    public static final String BUNDLE_KEY_HEIGHT_MATCH = "BUNDLE_KEY_HEIGHT_MATCH";

    public DialogInterface.OnDismissListener dismissListener;

    public void showDialog(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /** Added, or showing its window. */
    public boolean isShowing() {
        return isAdded() || (getDialog() != null && getDialog().isShowing());
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (args != null && window != null) {
            window.setLayout(
                    args.getBoolean(BUNDLE_KEY_WIDTH_MATCH) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    args.getBoolean(BUNDLE_KEY_HEIGHT_MATCH) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
