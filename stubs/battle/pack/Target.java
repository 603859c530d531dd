/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

import info.gridworld.grid.Location;

/**
 * Another bug as the acting bug sees it.
 */
public class Target {
    private final Informer seen;
    private final Informer viewer;

    Target(Informer seen, Informer viewer) {
        this.seen = seen;
        this.viewer = viewer;
    }

    public String getName() {
        return seen.bug.getName();
    }

    public String getTargetName() {
        return getName();
    }

    public Location getLocation() {
        return new Location(getRow(), getCol());
    }

    public int getRow() {
        return seen.getRow();
    }

    public int getCol() {
        return seen.getCol();
    }

    public int getTargetDirection() {
        return seen.getDirection();
    }

    public int getTargetAttack() {
        return seen.getAttack();
    }

    public int getTargetDefense() {
        return seen.getDefense();
    }

    /** The compass direction from the acting bug to this one, rounded to a multiple of 45. */
    public int getDirectionTo() {
        double degrees = Math.toDegrees(Math.atan2(getCol() - viewer.getCol(),
                viewer.getRow() - getRow()));
        return ((int) Math.round(degrees / 45) * 45 + 360) % 360;
    }

    /** getDirectionTo less the acting bug's facing, in -180..180; positive is clockwise. */
    public int getRelDirectionTo() {
        int rel = ((getDirectionTo() - viewer.getDirection()) % 360 + 360) % 360;
        return rel > 180 ? rel - 360 : rel;
    }
}
