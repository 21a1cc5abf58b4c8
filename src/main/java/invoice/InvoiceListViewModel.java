/*
 * Holds the invoice list as LiveData for observers. setInvoices posts the value, so it may be
 * called from any thread. Observers receive it later on the main thread, and only the latest of
 * several quick posts arrives.
 */
package invoice;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.dms.InvoiceListDto;

import java.util.List;

public class InvoiceListViewModel
    extends AndroidViewModel {
  private final MutableLiveData<List<InvoiceListDto>> invoices = new MutableLiveData<>();

  public InvoiceListViewModel(Application application) {
    super(application);
  }

  public LiveData<List<InvoiceListDto>> getInvoices() {
    return invoices;
  }

  public void setInvoices(List<InvoiceListDto> invoices) {
    this.invoices.postValue(invoices);
  }
}
