package synorio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.SynoRioDTO;

import java.util.List;

import util.ObjectUtils;

/**
 * Holds the accumulated seen Rx list and the current page for paging.
 */
public class SynoRioListViewModel extends ViewModel {

  private final MutableLiveData<List<SynoRioDTO>> listData;
  private Long selectedId;
  private int page;

  public SynoRioListViewModel() {
    super();
    listData = new MutableLiveData<>();
    // Paging starts at page 0.
    page = 0;
  }

  /**
   * Combine the current list with the given items.
   *
   * @param list items to add.
   */
  public void appendList(List<SynoRioDTO> list) {
    // Appends the new page to the current list, e.g. 20 held plus 10 new gives 30.
    final List<SynoRioDTO> combined = ObjectUtils.concat(listData.getValue(), list);
    // Posted asynchronously, so getListData().getValue() can still return the old list right after
    // this call.
    postList(combined);
  }

  /**
   * Getter for {@link #selectedId}.
   *
   * @return #selectedId.
   */
  public Long getSelectedId() {
    return selectedId;
  }

  /**
   * Getter for {@link #listData}.
   *
   * @return {@link #listData}.
   */
  public LiveData<List<SynoRioDTO>> getListData() {
    return listData;
  }

  /**
   * Getter for page.
   *
   * @return current page.
   */
  public int getPage() {
    return page;
  }

  /** Clear {@link #listData}. */
  public void clearList() {
    // Observers receive null, not an empty list.
    postList(null);
  }

  /**
   * Setter for {@link #selectedId}.
   *
   * @param selectedId {@link #selectedId}.
   */
  public void setSelectedId(Long selectedId) {
    this.selectedId = selectedId;
  }

  /**
   * Post data to {@link #listData}.
   *
   * @param list to post.
   */
  public void postList(List<SynoRioDTO> list) {
    listData.postValue(list);
  }

  /**
   * Setter for page.
   *
   * @param page value.
   */
  public void setPage(int page) {
    this.page = page;
  }
}
