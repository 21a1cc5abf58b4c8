package synorio;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import entity.Anchor;
import entity.Data;
import entity.Department;
import entity.Territory;

import team.Team;

import java.util.List;

import helper.FeatureToggle;

import repository.AnchorRepository;
import repository.DataRepository;
import repository.DepartmentRepository;
import repository.TerritoryRepository;

import constant.FeatureFlag;
import enums.Person;

/**
 * Supplies lookup data, the current selections and the view permission for the seen Rx screens.
 */
public class SynoRioViewModel extends AndroidViewModel {

  private final LiveData<List<Data>> departments;
  private final ObservableField<String> searchText;
  private final MutableLiveData<Data> selectedData;
  private final MutableLiveData<List<Person>> peopleList;
  private final MutableLiveData<Person> selectedPerson;
  private LiveData<List<Territory>> territories;
  private LiveData<List<Department>> departmentsLive;
  private MutableLiveData<Department> selectedDepartment;
  private boolean canView;
  private MediatorLiveData<Anchor> institute;
  /** The repository source that feeds institute now; the next selection removes it. */
  private LiveData<Anchor> instituteSource;
  private MediatorLiveData<List<Team>> teams;
  private Long selectedId;
  private AppDatabase database;

  public SynoRioViewModel(Application application) {
    super(application);
    // Requires the application to be a DalveNoApplication; any other type throws
    // ClassCastException.
    this.database = ((DalveNoApplication) application).getDatabase();

    // Read once at construction; later toggle changes are not picked up by this instance.
    loadPermission(application.getApplicationContext());

    institute = new MediatorLiveData<>();
    // Holds Department rows and is returned by getDepartmentLive; departments below holds Data
    // rows.
    departmentsLive = DepartmentRepository.getInstance(database).getAll();
    selectedDepartment = new MutableLiveData<>();
    departments = DataRepository.getInstance(database).getAll();
    this.selectedData = new MutableLiveData<>();
    peopleList = new MutableLiveData<List<Person>>();
    searchText = new ObservableField<>();
    selectedPerson = new MutableLiveData<Person>();
    // load data
    setPeople(Person.getAll());
    territories =
            TerritoryRepository.getInstance(database).getAll();
    // Has no sources; it changes only through setTeams.
    teams = new MediatorLiveData<>();
  }

  /**
   * Load current user's permission for view.
   *
   * @param context
   */
  private void loadPermission(Context context) {
    canView = FeatureToggle.isEnabled(context, FeatureFlag.VIEW_INSTITUTE_DEPARTMENT);
  }

  /**
   * Return an {@link Boolean} object describing whether an {@link Anchor} is present or not.
   *
   * @param anchor {@link Anchor} to be inspected.
   * @return {@link Boolean#TRUE} if an {@link Anchor} is present, {@link Boolean#FALSE} otherwise.
   */
  private static Boolean hasInstitute(Anchor anchor) {
    // True only when both the anchor and its id are non-null.
    return (anchor != null && anchor.getId() != null);
  }

  /**
   * Return an {@link Boolean} object describing whether an {@link Department} is present or not.
   *
   * @param department {@link Department} to be inspected.
   * @return {@link Boolean#TRUE} if an {@link Department} is present, {@link Boolean#FALSE}
   *     otherwise.
   */
  private static Boolean hasDepartment(Department department) {
    return (department != null && department.getId() != null);
  }

  /**
   * List of people.
   *
   * @param people list to display.
   */
  private void setPeople(List<Person> people) {
    // Posted from the constructor, so observers get the people list on a later main-thread pass.
    this.peopleList.postValue(people);
  }

  /**
   * Setter for selectedDepartment
   *
   * @param selectedDepartment {@code Department} selected by the user.
   */
  public void setSelectedDepartment(Department selectedDepartment) {
    // Feeds hasDepartmentLive.
    this.selectedDepartment.postValue(selectedDepartment);
  }

  /**
   * Setter for selectedPerson
   *
   * @param selectedPerson {@code Person} selected by the user.
   */
  public void setSelectedPerson(Person selectedPerson) {
    this.selectedPerson.postValue(selectedPerson);
  }

  /**
   * Setter for selectedData
   *
   * @param selectedData selected by the user.
   */
  public void setSelectedData(Data selectedData) {
    this.selectedData.postValue(selectedData);
  }

  /**
   * Setter for teamList.
   *
   * @param teamList {@code Team} list of the present site.
   */
  public void setTeams(List<Team> teamList) {
    this.teams.postValue(teamList);
  }

  /**
   * Setter for selectedId.
   *
   * @param id selected by the user.
   */
  public void setSelectedId(Long id) {
    this.selectedId = id;
  }

  /**
   * Getter for institute.
   *
   * @return institute of the user.
   */
  public LiveData<Anchor> getInstitute() {
    return institute;
  }

  /**
   * Getter for list of all {@link Person} entries.
   *
   * @return peopleList.
   */
  public LiveData<List<Person>> getPeopleList() {
    return peopleList;
  }

  /**
   * Getter for list of departments.
   *
   * @return {@link Data} list to display.
   */
  public LiveData<List<Data>> getDepartments() {
    return departments;
  }

  /**
   * Getter for departmentLive.
   *
   * @return {@link Department} list to display.
   */
  public LiveData<List<Department>> getDepartmentLive() {
    return departmentsLive;
  }

  /**
   * Whether an institute is present.
   *
   * @return live data of the institute presence.
   */
  public LiveData<Boolean> hasInstituteLive() {
    // Each call builds a new mapped LiveData, so observe the returned instance instead of calling
    // again.
    return Transformations.map(institute, source -> hasInstitute(source));
  }

  /**
   * Whether a department is present.
   *
   * @return live data of the department presence.
   */
  public LiveData<Boolean> hasDepartmentLive() {
    return Transformations.map(selectedDepartment, source -> hasDepartment(source));
  }

  /**
   * Getter for territories.
   *
   * @return territories.
   */
  public LiveData<List<Territory>> getTerritories() {
    return territories;
  }

  /**
   * Getter for searchText.
   *
   * @return searchText.
   */
  public ObservableField<String> getSearchText() {
    return searchText;
  }

  /**
   * Getter for selectedDepartment.
   *
   * @return {@link Department} selected by the user.
   */
  public LiveData<Department> getSelectedDepartment() {
    return selectedDepartment;
  }

  /**
   * Getter for selectedPerson.
   *
   * @return {@link Person} selected by the user.
   */
  public LiveData<Person> getSelectedPerson() {
    return selectedPerson;
  }

  /**
   * Getter for {@link #selectedData}.
   *
   * @return {@link Data} selected by the user.
   */
  public LiveData<Data> getSelectedData() {
    return selectedData;
  }

  /**
   * Getter for teams.
   *
   * @return {@link Team} list for the present site.
   */
  public LiveData<List<Team>> getTeams() {
    return teams;
  }

  /**
   * Getter for {@link #canView}.
   *
   * @return {@link #canView}.
   */
  public boolean canView() {
    return canView;
  }

  /** Select an institute by id. */
  public void selectInstitute(final Long id) {
    if (instituteSource != null) institute.removeSource(instituteSource);
    instituteSource = null;
    if (id == null) {
      // A null id makes hasInstituteLive emit false once the post is delivered.
      institute.postValue(null);
    } else {
      final AnchorRepository instituteRepository = AnchorRepository.getInstance(database);
      final LiveData<Anchor> instituteLive = instituteRepository.getById(id);
      // The mediator observes the repository LiveData only while it has an active observer, then
      // copies each emission with setValue.
      institute.addSource(instituteLive, institute::setValue);
      instituteSource = instituteLive;
    }
  }
}
