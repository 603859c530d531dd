/*
 * Stand-in for GridWorld's Location, which no registry here serves. It holds only what this
 * project calls. Directions are compass degrees: 0 north (row - 1), 90 east (col + 1), 180 south,
 * 270 west, and the diagonals between.
 */
package info.gridworld.grid;

public class Location {
    private static final int[] ROW_STEP = {-1, -1, 0, 1, 1, 1, 0, -1};
    private static final int[] COL_STEP = {0, 1, 1, 1, 0, -1, -1, -1};

    private final int row;
    private final int col;

    public Location(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    /**
     * The neighbouring cell in the given compass direction, first reduced into 0..359 and
     * rounded to the nearest multiple of 45.
     */
    public Location getAdjacentLocation(int direction) {
        int reduced = (direction % 360 + 360) % 360;
        int step = (int) Math.round(reduced / 45.0) % 8;
        return new Location(row + ROW_STEP[step], col + COL_STEP[step]);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Location)) {
            return false;
        }
        Location that = (Location) other;
        return row == that.row && col == that.col;
    }

    @Override
    public int hashCode() {
        return row * 3737 + col;
    }

    @Override
    public String toString() {
        return "(" + row + ", " + col + ")";
    }
}
