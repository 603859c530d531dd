/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps that bring a bug next to a bonus, facing it. A new BonusPath is empty and not valid.
 */
public class BonusPath {
    private final BonusTarget bonus;
    private final List<Act> steps;

    public BonusPath() {
        this(null, new ArrayList<Act>());
    }

    BonusPath(BonusTarget bonus, List<Act> steps) {
        this.bonus = bonus;
        this.steps = steps;
    }

    public boolean isValid() {
        return !steps.isEmpty() && bonus != null && bonus.isValid();
    }

    /** The next step's act; with no step left there is nothing to do but DEFEND. */
    public Act nextStep() {
        return steps.isEmpty() ? Act.DEFEND : steps.get(0);
    }

    public void completedStep() {
        if (!steps.isEmpty()) {
            steps.remove(0);
        }
    }

    /** ^ MOVE, > TURN_CLOCKWISE, < TURN_COUNTER_CLOCKWISE, one character a step. */
    public String pathAsShortString() {
        String path = "";
        for (Act step : steps) {
            path += step == Act.MOVE ? "^" : step == Act.TURN_CLOCKWISE ? ">" : "<";
        }
        return path;
    }
}
