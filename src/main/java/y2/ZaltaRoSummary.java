/*
 * A mutable holder for one day of tour-plan data, filled through setters and read through getters
 * with no checks. The date and lists are stored by reference, so a caller's later changes to them
 * show through the getters.
 */
package y2;

import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.ZaltaRoStartEndPointDTO;

import java.util.Calendar;
import java.util.List;

/**
 * One day of a tour plan: its routes, accompany entries, start/end point and approval state.
 */
public class ZaltaRoSummary {
    private Calendar date;
    private List<ZaltaRoDTO> zaltaRoList;
    private List<ZaltaRoAccompanyWithDTO> accompanyWithList;
    private ZaltaRoStartEndPointDTO startEndPoint;
    /**
     * A primitive, so it starts false.
     */
    private boolean selected;
    /**
     * Boolean objects that stay null until set, so null means undecided; callers that unbox them
     * must check for null first. Nothing here stops approved and rejected from both being true.
     */
    private Boolean approved;
    private Boolean rejected;

    public Calendar getDate() {
        return date;
    }

    /**
     * Stored as given, so the caller keeps the same Calendar instance and can change it
     * afterwards.
     */
    public void setDate(Calendar date) {
        this.date = date;
    }

    public List<ZaltaRoDTO> getZaltaRoList() {
        return zaltaRoList;
    }

    public void setZaltaRoList(List<ZaltaRoDTO> zaltaRoList) {
        this.zaltaRoList = zaltaRoList;
    }

    public List<ZaltaRoAccompanyWithDTO> getAccompanyWithList() {
        return accompanyWithList;
    }

    public void setAccompanyWithList(List<ZaltaRoAccompanyWithDTO> accompanyWithList) {
        this.accompanyWithList = accompanyWithList;
    }

    public ZaltaRoStartEndPointDTO getStartEndPoint() {
        return startEndPoint;
    }

    public void setStartEndPoint(ZaltaRoStartEndPointDTO startEndPoint) {
        this.startEndPoint = startEndPoint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Boolean getRejected() {
        return rejected;
    }

    public void setRejected(Boolean rejected) {
        this.rejected = rejected;
    }
}
