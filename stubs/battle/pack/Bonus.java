/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

public enum Bonus {
    ATTACK, DEFENSE, MYSTERY, HEALTH, MAX_HEALTH, POINTS
}
