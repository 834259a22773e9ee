package gsdk.middleware.monitor.graphics;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;

import java.util.ArrayList;

/**
 * Filters the scenario on the basis of a filter type and a classname.
 */
public class SubscriptionFilter
{
    /**
     * Filter type codes. Any other value makes test reject every entity.
     */
    public static final int SUMMARIZE_ALL_CLASSES = 1;
    public static final int SINGLE_CLASS = 2;

    private int filterType;
    /**
     * Null after the default constructor. Only SINGLE_CLASS reads it.
     */
    private String className;

    public SubscriptionFilter() {
        filterType = SUMMARIZE_ALL_CLASSES;
    }

    public SubscriptionFilter(int filterType, String className) {
        this.filterType = filterType;
        this.className = className;
    }

    public void setFilter(int filterType, String className) {
        this.filterType = filterType;
        this.className = className;
    }

    private boolean test(Entity toTest) {
        String componentName = toTest.getName();

        switch (filterType) {
            case SUMMARIZE_ALL_CLASSES:
                // this tests to see whether or not there is an arrow in the name
                // (which signifies more than one layer). If it fails, return true.
                int dividerLength = ("->").length();
                for (int index = 0; index <= componentName.length()-dividerLength;
                     index++)
                {
                    if (componentName.substring(index, index+dividerLength).equals("->")) {
                        return false;
                    }
                }
                return true;
            case SINGLE_CLASS:
                // Case-sensitive prefix match, so "Foo" also accepts "FooBar".
                return componentName.startsWith(className);
            default:
                return false;
        }
    }

    public ArrayList filter(EntityManager subscriptionManager) {
        ArrayList toBeDisplayed = new ArrayList();
        // Kept in the manager's index order.
        for (int index = 0; index < subscriptionManager.getEntityCount(); index++) {
            Entity currentSelection = subscriptionManager.getEntity(index);

            if (test(currentSelection)) {
                toBeDisplayed.add(currentSelection);
            }
        }
        return toBeDisplayed;
    }
}
