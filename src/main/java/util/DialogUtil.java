package util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static String formatText(Context context, int resId, String text) {
        return context.getString(resId, text);
    }

    /** The text itself, or the "not available" text when it is null or empty. */
    public static Object displayText(Context context, String text) {
        return TextUtils.isEmpty(text) ? context.getString(R.string.not_available) : text;
    }

    /** Converts dp to whole pixels for the device's density. */
    public static int toPixels(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static CharSequence formatAmount(Context context, int resId, Double amount) {
        return context.getString(resId, AmountFormatter.format(amount));
    }

    public static void showAlertDialog(Context context, int titleRes, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Position of value in list; -1 when the list is null or lacks it. */
    public static int indexOf(List<String> list, String value) {
        return list == null ? -1 : list.indexOf(value);
    }
}
