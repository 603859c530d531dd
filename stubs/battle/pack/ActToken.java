/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

/**
 * Handed to a bug each turn: the call it makes records its act for that turn.
 */
public class ActToken {
    Act act;

    public void move() {
        act = Act.MOVE;
    }

    public void turnClockwise() {
        act = Act.TURN_CLOCKWISE;
    }

    public void turnCounterClockwise() {
        act = Act.TURN_COUNTER_CLOCKWISE;
    }

    public void attack() {
        act = Act.ATTACK;
    }

    public void getBonus() {
        act = Act.GET_BONUS;
    }

    public void useBonus() {
        act = Act.USE_BONUS;
    }

    public void defend() {
        act = Act.DEFEND;
    }
}
