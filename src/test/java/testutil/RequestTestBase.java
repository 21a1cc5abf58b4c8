package testutil;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import backend.BackendServer;

/** Requests made from a running activity against the backend stand-in, their results collected in order. */
public abstract class RequestTestBase {
    protected final List<RetrofitResponse> results = new ArrayList<>();
    protected BackendServer backend;
    protected Activity activity;

    @Before
    public void setUp() throws IOException {
        backend = TestUtil.startBackend();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for the n-th result and returns its data. */
    protected Object result(int n) {
        TestUtil.idleUntil(() -> results.size() >= n);
        return results.get(n - 1).getData();
    }
}
