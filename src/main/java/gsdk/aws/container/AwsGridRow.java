/*
 * Holds a named, ordered list of widgets so that AwsGrid.addGridRow can place them as one row,
 * widget n in column n. The list is created only by the first addWidget, so size, access, removal
 * and destroyWidgets throw NullPointerException before that. The WidgetObserver methods are empty
 * apart from getName, getDisplay, which returns null, and destroy, which destroys the widgets.
 */
package gsdk.aws.container;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Position;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;

import java.util.ArrayList;

/** An AwsGridRow is a collection of widgets in an ArrayList */
public class AwsGridRow implements WidgetObserver {
    private ArrayList widgets;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void addWidget(AwsWidget widget) {
        // Lazy creation: the list stays null until the first widget arrives.
        if (widgets == null) widgets = new ArrayList<>();
        widgets.add(widget);
    }

    public void removeWidget(int n) {
        widgets.remove(n);
    }

    public int getSize() {
        return widgets.size();
    }

    public AwsWidget getWidget(int n) {
        return (AwsWidget) widgets.get(n);
    }

    public void destroyWidgets() {
        // Destroys each widget but keeps it in the list, so getSize is unchanged afterwards.
        for (int e = 0; e < widgets.size(); e++) {
            AwsWidget widget = (AwsWidget) widgets.get(e);
            widget.destroy();
        }
    }

    @Override
    public void setWidgetHighlight(boolean on) {}

    @Override
    public void setHighlight(boolean on) {}

    @Override
    public void format() {}

    @Override
    public void updateTime(double time) {}

    @Override
    public void update(Position position) {}

    @Override
    public void setAssociation(Association association) {}

    @Override
    public AwsPanel getDisplay() {
        return null;
    }

    @Override
    public void destroy() {
        destroyWidgets();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // A row with no name prints as "null".
        sb.append(name);
        return sb.toString();
    }
}
