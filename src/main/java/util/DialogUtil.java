package util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

public final class DialogUtil {
    private DialogUtil() {
    }

    /** The text itself, or the "not available" text when it is null or empty. */
    public static Object displayText(Context context, String text) {
        return TextUtils.isEmpty(text) ? context.getString(R.string.not_available) : text;
    }

    /** Rounds a pixel value (such as Resources.getDimension gives) to whole pixels. */
    public static int toPixels(Context context, float pixels) {
        return Math.round(pixels);
    }

    public static CharSequence formatAmount(Context context, int resId, Double amount) {
        return context.getString(resId, AmountFormatter.format(amount));
    }

    /** Shows a cancelable OK / Cancel dialog; a null listener just closes it. */
    public static AlertDialog showConfirmDialog(Context context, int titleRes, int messageRes,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.action_dialog_ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }

    public static void setBackgroundTint(Context context, View view, int colorRes) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /** Approved, rejected, or pending while not yet decided (null). */
    public static String getApprovalStatus(Context context, Boolean approved) {
        return context.getString(approved == null ? R.string.approval_pending
                : approved ? R.string.approval_approved : R.string.approval_rejected);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static CharSequence formatText(Context context, String format, int value) {
        return String.format(context.getResources().getConfiguration().locale, format, value);
    }

    public static void showAlertDialog(Context context, int titleRes, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A message for the screen holding view; nothing shows once that screen is gone. */
    public static void showMessageDialog(Context context, View view, int titleRes, int messageRes) {
        if (view == null || !view.isAttachedToWindow()) return;
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Asks before deleting the named item; onDelete runs when the user confirms. */
    public static void showDeleteDialog(Context context, String name, DialogInterface.OnClickListener onDelete) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.delete_confirmation, name))
                .setPositiveButton(R.string.action_delete, onDelete)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Asks before restoring the named deleted item; onRestore runs when the user confirms. */
    public static void showRestoreConfirmation(Context context, String name, DialogInterface.OnClickListener onRestore) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.restore_confirmation, name))
                .setPositiveButton(R.string.action_restore, onRestore)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Position of value in list; -1 when the list is null or lacks it. */
    public static int indexOf(List<String> list, String value) {
        return list == null ? -1 : list.indexOf(value);
    }
}
