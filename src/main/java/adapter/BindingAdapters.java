package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** Static binding adapters used by the hand-written bindings. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** A null value counts as false: the view is gone. */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    public static void setText(TextView view, String text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
