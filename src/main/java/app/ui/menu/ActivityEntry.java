/*
 * Pairs an activity class with the name used to look it up.
 */
package app.ui.menu;

public final class ActivityEntry {
    private final Class<?> activityClass;
    private final String name;

    public ActivityEntry(Class<?> activityClass, String name, int iconId) {
        this.activityClass = activityClass;
        this.name = name;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public String getName() {
        return name;
    }
}
