package util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    public static void showAlertDialog(Context context, int titleRes, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
