/*
 * Keeps loading and saved flags as LiveData that observers watch, plus a plain selection field.
 * Both flags are set with postValue, so any thread may set them, and only the latest value before
 * dispatch reaches observers. Changing the selection notifies no one.
 */
package invoice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.Selection;

public class InvoiceStatusViewModel extends ViewModel {
  private MutableLiveData<Boolean> loading = new MutableLiveData<>();
  private MutableLiveData<Boolean> saved = new MutableLiveData<>();
  private Selection selection;

  public LiveData<Boolean> getSaved() {
    return saved;
  }

  public LiveData<Boolean> getLoading() {
    return loading;
  }

  public Selection getSelection() {
    return selection;
  }

  public void setSaved(Boolean saved) {
    this.saved.postValue(saved);
  }

  public void setLoading(Boolean loading) {
    this.loading.postValue(loading);
  }

  public void setSelection(Selection selection) {
    this.selection = selection;
  }
}
