/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

public enum Act {
    MOVE, TURN_CLOCKWISE, TURN_COUNTER_CLOCKWISE, ATTACK, GET_BONUS, USE_BONUS, DEFEND
}
