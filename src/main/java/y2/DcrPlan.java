package y2;

/** A plan attached to a report: its JSON and, once saved, its ids. */
public class DcrPlan {
    public Long id;
    public Long dcrId;
    public Long visitId;
    public String json;

    public void setId(Long id) {
        this.id = id;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    public void setDcrId(Long dcrId) {
        this.dcrId = dcrId;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
