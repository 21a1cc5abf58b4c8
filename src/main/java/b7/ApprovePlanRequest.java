package b7;

import android.content.Context;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;

/**
 * Approves or rejects a user's month and reports the decision that was asked for.
 */
public class ApprovePlanRequest extends PlanChangeRequest {
    /**
     * Hash of the fully qualified class name. Listeners match results against it.
     */
    public static Integer TAG = ApprovePlanRequest.class.getName().hashCode();

    public ApprovePlanRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener, TAG);
    }

    public void execute(ApprovePlanDTO dto, Boolean approved) {
        send(service().approvePlan(dto), approved);
    }
}
