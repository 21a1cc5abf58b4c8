/*
 * Holds one month's tour plan as LiveData shared by the calendar screen and its dialogs. clearData
 * empties the state before a request. setResponseData then publishes the reply's approval data,
 * summary map and flags, and the plan info last of all. loadZaltaRoInfo splits that info into
 * per-day summaries. It reads the calendar month and the approval list, so it needs the calendar
 * set and setResponseData already run. Dialogs write their changes back through setDayData, while
 * the month filter sets the calendar and the reload flag. type and the field force member record
 * whose plan is shown.
 */
package ga;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.ZaltaRoInfoDTO;
import com.dalveno.generic.dto.ZaltaRoStartEndPointDTO;
import com.dalveno.generic.response.ZaltaRoListOthers;
import com.dalveno.generic.response.ZaltaRoListV2ResponseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import util.DateUtil;
import util.ObjectUtils;

import y2.ZaltaRoSummary;

/**
 * Tour plan state of one month, shared by the calendar fragment and its dialogs (activity scope).
 */
public class ZaltaRoViewModel extends ViewModel {
    /**
     * The month on screen. Only its year and month matter here, because loadZaltaRoInfo clones it
     * for each day.
     */
    private final MutableLiveData<Calendar> calendar = new MutableLiveData<>();
    private final MutableLiveData<Calendar> selectedCalendar = new MutableLiveData<>();
    private final MutableLiveData<ZaltaRoSummary> selectedDay = new MutableLiveData<>();
    private final MutableLiveData<ZaltaRoSummary> dayData = new MutableLiveData<>();
    private final MutableLiveData<ZaltaRoInfoDTO> zaltaRoInfo = new MutableLiveData<>();
    private final MutableLiveData<List<ZaltaRoSummary>> zaltaRoList = new MutableLiveData<>();
    private final MutableLiveData<Map<String, String>> keyValues = new MutableLiveData<>();
    private final MutableLiveData<ZaltaRoListOthers> approvalList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> reloadFlag = new MutableLiveData<>();
    /**
     * True when the reply held no routes, accompany entries or start/end points, and also while no
     * reply has arrived.
     */
    private final MutableLiveData<Boolean> emptyFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deletable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> editable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> accompanyListEmpty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pendingFilter = new MutableLiveData<>();
    private final MutableLiveData<Boolean> approvedFilter = new MutableLiveData<>();
    private final MutableLiveData<Boolean> rejectedFilter = new MutableLiveData<>();
    /**
     * 0 own plan, 2 own plan of a given month, 3 a field force member's plan.
     */
    private int type;
    /**
     * The field force member whose plan is shown (type 3); null for the user's own plan.
     */
    private UserDTO fieldForce;

    /**
     * Sets the flags nothing has set yet; data kept from an earlier view stays.
     */
    public void initialize() {
        // Only null flags are set to false. Calling this again, for example when a view is
        // recreated, keeps values already set, such as a raised reload flag.
        setIfUnset(reloadFlag);
        setIfUnset(deletable);
        setIfUnset(editable);
        setIfUnset(pendingFilter);
        setIfUnset(approvedFilter);
        setIfUnset(rejectedFilter);
    }

    private static void setIfUnset(MutableLiveData<Boolean> flag) {
        if (flag.getValue() == null) {
            flag.setValue(false);
        }
    }

    /**
     * Forgets the month's data before it is asked for again. Nothing may be changed until the
     * reply says so.
     */
    public void clearData() {
        // Editing and deleting are switched off explicitly rather than left null, so observers see
        // false until the reply says otherwise.
        editable.setValue(false);
        deletable.setValue(false);
        approvalList.setValue(null);
        keyValues.setValue(null);
        selectedDay.setValue(null);
        dayData.setValue(null);
        zaltaRoInfo.setValue(null);
        zaltaRoList.setValue(null);
        emptyFlag.setValue(true);
    }

    /**
     * Publishes the month's reply. The flags and the approval list go out before the plan info,
     * so the rows built from the info already see them.
     */
    public void setResponseData(ZaltaRoListV2ResponseData data) {
        // A null reply is treated as empty: every value becomes null, editable and deletable
        // become false, and empty becomes true.
        ZaltaRoListOthers others = data != null ? data.getOthers() : null;
        ZaltaRoInfoDTO info = data != null ? data.getContent() : null;
        approvalList.setValue(others);
        keyValues.setValue(others != null ? others.getSummary() : null);
        editable.setValue(others != null && ObjectUtils.isTrue(others.getEditable()));
        deletable.setValue(others != null && ObjectUtils.isTrue(others.getDeletable()));
        // The plan is empty only when all three lists are empty. A reply with no routes but one
        // start/end point is not empty.
        emptyFlag.setValue(info == null || !(ObjectUtils.isNotEmpty(info.getZaltaRoList())
                || ObjectUtils.isNotEmpty(info.getAccompanyWithList())
                || ObjectUtils.isNotEmpty(info.getStartEndPointList())));
        // The info goes out last, so an observer that builds the day rows from it already sees the
        // approval list and flags.
        zaltaRoInfo.setValue(info);
    }

    /**
     * Builds one summary per day of the calendar's month, in day order, each holding the
     * entries dated that day. Days with a route carry the month's approval state.
     */
    public void loadZaltaRoInfo(ZaltaRoInfoDTO info) {
        Calendar month = calendar.getValue();
        // With no info or no month, nothing is published and the previous day list stays.
        if (info == null || month == null) {
            return;
        }
        ZaltaRoListOthers others = approvalList.getValue();
        Boolean approved = others != null ? others.getApproved() : null;
        Boolean rejected = others != null ? others.getRejected() : null;
        List<ZaltaRoSummary> list = new ArrayList<>();
        // The actual month length sets the row count, for example 29 rows for a leap-year February
        // and 31 for January.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Each day gets its own clone. Setting the day on the shared calendar would move every
            // summary's date and the shown month.
            Calendar date = (Calendar) month.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            // Entries are matched on exact string equality with this formatted date, so only items
            // whose tour date has the same format land on this day.
            String tourDate = DateUtil.formatDate(date);
            ZaltaRoSummary summary = new ZaltaRoSummary();
            summary.setDate(date);
            summary.setZaltaRoList(ofDate(info.getZaltaRoList(), tourDate, ZaltaRoDTO::getTourDate));
            summary.setAccompanyWithList(ofDate(info.getAccompanyWithList(), tourDate, ZaltaRoAccompanyWithDTO::getTourDate));
            List<ZaltaRoStartEndPointDTO> points =
                    ofDate(info.getStartEndPointList(), tourDate, ZaltaRoStartEndPointDTO::getTourDate);
            // Only the first start/end point dated that day is kept.
            summary.setStartEndPoint(points.isEmpty() ? null : points.get(0));
            // Approval state is copied only onto days that have routes; other days keep the
            // summary's defaults.
            if (!summary.getZaltaRoList().isEmpty()) {
                summary.setApproved(approved);
                summary.setRejected(rejected);
            }
            list.add(summary);
        }
        zaltaRoList.setValue(list);
    }

    /**
     * Lets one filter read the tour date from three unrelated DTO types through method references.
     */
    private interface DateOf<T> {
        String tourDate(T item);
    }

    /**
     * A null source list gives an empty list, and null items are skipped; matches keep their
     * original order.
     */
    private static <T> List<T> ofDate(List<T> all, String tourDate, DateOf<T> dateOf) {
        List<T> list = new ArrayList<>();
        if (all != null) {
            for (T item : all) {
                if (item != null && ObjectUtils.isEqual(tourDate, dateOf.tourDate(item))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public LiveData<Calendar> getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar.setValue(calendar);
    }

    public void setSelectedCalendar(Calendar calendar) {
        selectedCalendar.setValue(calendar);
    }

    public void setSelectedDay(ZaltaRoSummary summary) {
        selectedDay.setValue(summary);
    }

    public LiveData<ZaltaRoSummary> getDayData() {
        return dayData;
    }

    public void setDayData(ZaltaRoSummary summary) {
        dayData.setValue(summary);
    }

    public LiveData<ZaltaRoInfoDTO> getZaltaRoInfo() {
        return zaltaRoInfo;
    }

    public LiveData<List<ZaltaRoSummary>> getZaltaRoList() {
        return zaltaRoList;
    }

    public LiveData<Map<String, String>> getKeyValues() {
        return keyValues;
    }

    public LiveData<ZaltaRoListOthers> getApprovalList() {
        return approvalList;
    }

    public LiveData<Boolean> getReloadFlag() {
        return reloadFlag;
    }

    public void setReloadFlag(boolean flag) {
        reloadFlag.setValue(flag);
    }

    public LiveData<Boolean> getEmptyFlag() {
        return emptyFlag;
    }

    public LiveData<Boolean> getDeletable() {
        return deletable;
    }

    public LiveData<Boolean> getEditable() {
        return editable;
    }

    public void setAccompanyListEmpty(boolean empty) {
        accompanyListEmpty.setValue(empty);
    }

    public LiveData<Boolean> getPendingFilter() {
        return pendingFilter;
    }

    public void setPendingFilter(boolean on) {
        pendingFilter.setValue(on);
    }

    public LiveData<Boolean> getApprovedFilter() {
        return approvedFilter;
    }

    public void setApprovedFilter(boolean on) {
        approvedFilter.setValue(on);
    }

    public LiveData<Boolean> getRejectedFilter() {
        return rejectedFilter;
    }

    public void setRejectedFilter(boolean on) {
        rejectedFilter.setValue(on);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only type 3 passes an id; any other type clears the field force member.
     */
    public void setFieldForceId(Long fieldForceId) {
        // The member is cleared first, so a null id leaves no member and the user's own plan
        // applies.
        fieldForce = null;
        if (fieldForceId != null) {
            fieldForce = new UserDTO();
            fieldForce.setId(fieldForceId);
        }
    }

    public UserDTO getFieldForce() {
        return fieldForce;
    }

    /**
     * The field force member's id, or null when the plan is the signed-in user's own.
     */
    public Long getUserId() {
        return fieldForce != null ? fieldForce.getId() : null;
    }
}
