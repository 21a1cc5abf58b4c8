package y2;

/** A plan attached to a report: its JSON and, once saved, its ids. */
public class DcrPlan {
    public Long id;
    public Long dcrId;
    public Long visitId;
    public String json;

    public void f(Long id) {
        this.id = id;
    }

    public void g(Long visitId) {
        this.visitId = visitId;
    }

    public void h(Long dcrId) {
        this.dcrId = dcrId;
    }

    public void i(String json) {
        this.json = json;
    }
}
