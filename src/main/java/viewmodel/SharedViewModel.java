package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Activity-scoped state that the home screen's fragments share. */
public class SharedViewModel extends ViewModel {
    /** Starts TRUE, so the dashboard loads today's attendance once; observers unbox it, so never null. */
    private final MutableLiveData<Boolean> attendanceRefresh = new MutableLiveData<>(Boolean.TRUE);

    public LiveData<Boolean> getAttendanceRefresh() {
        return attendanceRefresh;
    }

    public void setAttendanceRefresh(Boolean refresh) {
        attendanceRefresh.setValue(refresh);
    }
}
