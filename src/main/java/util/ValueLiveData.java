package util;

import androidx.lifecycle.LiveData;

/** LiveData whose value can be set by its holder; setValue must run on the main thread. */
public class ValueLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
