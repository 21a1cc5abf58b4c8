package b7;

import android.content.Context;

import com.dalveno.generic.dto.ZaltaRoInfoDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;

/**
 * Submits a month's tour plan: new entries are added, entries flagged deleted are removed.
 */
public class SubmitPlanRequest extends PlanChangeRequest {
    /**
     * Hash of the fully qualified class name. Listeners match results against it.
     */
    public static Integer TAG = SubmitPlanRequest.class.getName().hashCode();

    public SubmitPlanRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener, TAG);
    }

    public void execute(ZaltaRoInfoDTO dto) {
        send(service().submitZaltaRo(dto), true);
    }
}
