/*
 * Observable project with a name, a category, start and end dates and a detail. Setters notify
 * bound views with their property id only on change. copy returns a shallow duplicate, or null for
 * null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Category;
import data.Detail;
import util.Equality;

import java.util.Calendar;

public class Project extends BaseObservable {
    private String name;
    private Category category;
    private Calendar endDate;
    private Detail detail;
    private Calendar startDate;

    /**
     * Field references are assigned as they are, so the source and the copy share the Calendar,
     * Detail and Category objects.
     */
    public static Project copy(Project project) {
        if (project == null) return null;
        Project copy = new Project();
        copy.name = project.name;
        copy.startDate = project.startDate;
        copy.endDate = project.endDate;
        copy.detail = project.detail;
        copy.category = project.category;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Detail getDetail() {
        return detail;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setName(String value) {
        // Equality.stringsEqual decides whether the name changed. When it reports the names equal,
        // nothing is stored or notified.
        if (!Equality.stringsEqual(this.name, value)) {
            this.name = value;
            notifyPropertyChanged(6);
        }
    }

    public void setCategory(Category value) {
        // This category is a data.Category and raises property id 27, while Alarm's category
        // setter, whose field is an Owner, raises 73.
        if (this.category != value) {
            this.category = value;
            notifyPropertyChanged(27);
        }
    }

    public void setEndDate(Calendar value) {
        if (this.endDate != value) {
            this.endDate = value;
            notifyPropertyChanged(62);
        }
    }

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }

    public void setStartDate(Calendar value) {
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
