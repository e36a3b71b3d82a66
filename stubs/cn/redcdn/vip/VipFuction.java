/*
 * Immutable; level is stored but has no getter.
 */
package cn.redcdn.vip;

/** Stand-in for the cn.redcdn membership function: a right shown with its icon and name. */
public class VipFuction {
    private final int level;
    private final int icon;
    private final String name;

    public VipFuction(int level, int icon, String name) {
        this.level = level;
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
