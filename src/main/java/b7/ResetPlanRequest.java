package b7;

import android.content.Context;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;

/**
 * Resets a user's month to not yet decided, so its plan can be changed again.
 */
public class ResetPlanRequest extends PlanChangeRequest {
    /**
     * Hash of the fully qualified class name. Listeners match results against it.
     */
    public static Integer TAG = ResetPlanRequest.class.getName().hashCode();

    public ResetPlanRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener, TAG);
    }

    public void execute(ApprovePlanDTO dto) {
        send(service().resetPlan(dto), true);
    }
}
