/*
 * Turns a list of approval records into one padded TextView line each, appended after whatever
 * views the container already holds, so a second call adds the lines again.
 */
package o3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveno.generic.dto.ZaltaRoApprovalDTO;

import java.util.List;

import util.ObjectUtils;

public class ApprovalListHelper {

    /**
     * Adds one line per decision, e.g. "Approved by Karim Hossain, 2024-05-02".
     */
    public static void populate(Context context, ViewGroup container, List<ZaltaRoApprovalDTO> approvalList) {
        // A null or empty list adds nothing, and null entries are skipped.
        if (ObjectUtils.isNotEmpty(approvalList)) {
            for (ZaltaRoApprovalDTO dto : approvalList) {
                if (dto != null) {
                    // approved true gives Approved, false gives Rejected, and null gives Reset.
                    String action = ObjectUtils.isTrue(dto.getApproved()) ? "Approved"
                            : (ObjectUtils.isFalse(dto.getApproved()) ? "Rejected" : "Reset");
                    TextView textView = new TextView(context);
                    // Padding is in raw pixels: 16 left and right, 8 top and bottom.
                    textView.setPadding(16, 8, 16, 8);
                    textView.setText(action + " by " + dto.getApprovedBy() + ", " + dto.getDate());
                    container.addView(textView);
                }
            }
        }
    }
}
