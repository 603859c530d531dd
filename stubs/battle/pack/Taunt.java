/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

public enum Taunt {
    I_AM_KING_OF_THE_WORLD
}
