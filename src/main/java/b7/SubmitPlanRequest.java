package b7;

import android.content.Context;

import com.dalveno.generic.dto.ZaltaRoInfoDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;

/**
 * Submits a month's tour plan: new entries are added, entries flagged deleted are removed.
 */
public class TokenListener extends PlanChangeRequest {
    /**
     * Hash of the fully qualified class name. Listeners match results against it.
     */
    public static Integer TAG = TokenListener.class.getName().hashCode();

    public TokenListener(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener, TAG);
    }

    public void execute(ZaltaRoInfoDTO dto) {
        send(service().submitZaltaRo(dto), true);
    }
}
