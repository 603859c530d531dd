/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

import info.gridworld.grid.Location;

/**
 * A bonus lying on the board. The same object stands for it on every turn, and it stops being
 * valid once picked up.
 */
public class BonusTarget {
    private final Bonus effect;
    private final Location location;
    boolean valid = true;

    BonusTarget(Bonus effect, Location location) {
        this.effect = effect;
        this.location = location;
    }

    public Bonus getEffect() {
        return effect;
    }

    public Location getLocation() {
        return location;
    }

    public int getRow() {
        return location.getRow();
    }

    public int getCol() {
        return location.getCol();
    }

    public boolean isValid() {
        return valid;
    }
}
