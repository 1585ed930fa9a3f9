/*
 * A single shared instance that holds two flags across screens. The flags stay set until changed
 * again and live only in memory.
 */
package common;

public enum NavigationState {
    INSTANCE;

    private boolean fromMap;
    private boolean reloadList;

    public boolean isFromMap() {
        return fromMap;
    }

    public void setFromMap(boolean fromMap) {
        this.fromMap = fromMap;
    }

    public void setReloadList(boolean reloadList) {
        this.reloadList = reloadList;
    }
}
