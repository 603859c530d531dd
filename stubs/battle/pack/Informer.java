/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

import info.gridworld.grid.Location;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one bug sees of the board. It also holds that bug's own place and figures.
 */
public class Informer {

    public enum DistanceMeasure {
        PATH
    }

    final Arena arena;
    final AbstractBattleBug bug;
    int row;
    int col;
    int direction;
    int attack;
    int defense;
    int health;
    int maxHealth;
    BonusTarget held;
    Taunt taunt;

    Informer(Arena arena, AbstractBattleBug bug, int row, int col, int direction, int attack,
            int defense, int health, int maxHealth) {
        this.arena = arena;
        this.bug = bug;
        this.row = row;
        this.col = col;
        this.direction = direction;
        this.attack = attack;
        this.defense = defense;
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getDirection() {
        return direction;
    }

    public int getAttack() {
        return attack;
    }

    public int getDefense() {
        return defense;
    }

    public int getHealth() {
        return health;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    Location front() {
        return new Location(row, col).getAdjacentLocation(direction);
    }

    public boolean canMove() {
        return arena.isEmpty(front(), this);
    }

    public boolean foeInFront() {
        return targetFoeInFront() != null;
    }

    public Target targetFoeInFront() {
        Informer foe = arena.bugAt(front());
        return foe == null ? null : new Target(foe, this);
    }

    public boolean bonusInFront() {
        return targetBonusInFront() != null;
    }

    public BonusTarget targetBonusInFront() {
        return arena.bonusAt(front());
    }

    public boolean haveBonus() {
        return held != null;
    }

    public Bonus getEffect() {
        return held == null ? null : held.getEffect();
    }

    public ArrayList<Target> getTargetList() {
        ArrayList<Target> targets = new ArrayList<Target>();
        for (Informer other : arena.bugs) {
            if (other != this) {
                targets.add(new Target(other, this));
            }
        }
        return targets;
    }

    public ArrayList<BonusTarget> getBonusTargetList() {
        return new ArrayList<BonusTarget>(arena.bonuses);
    }

    /**
     * With DISTANCE, the other bugs nearest first, counted in moves. The int is not modelled: every
     * caller passes 0.
     */
    public List<Target> getSortedTargetList(int unused, Attribute attribute) {
        ArrayList<Target> targets = getTargetList();
        targets.sort(Comparator.comparingInt(t -> Math.max(Math.abs(t.getRow() - row),
                Math.abs(t.getCol() - col))));
        return targets;
    }

    public BonusPath getBonusPath(BonusTarget bonus) {
        List<Act> steps = steps(bonus);
        return steps == null ? new BonusPath() : new BonusPath(bonus, steps);
    }

    /** The bonuses that have a path, fewest steps first. */
    public List<BonusTarget> getBonusTargetList(DistanceMeasure measure) {
        Map<BonusTarget, Integer> lengths = new HashMap<BonusTarget, Integer>();
        for (BonusTarget bonus : arena.bonuses) {
            List<Act> steps = steps(bonus);
            if (steps != null) {
                lengths.put(bonus, steps.size());
            }
        }
        List<BonusTarget> reachable = new ArrayList<BonusTarget>(arena.bonuses);
        reachable.retainAll(lengths.keySet());
        reachable.sort(Comparator.comparingInt(lengths::get));
        return reachable;
    }

    /**
     * Breadth-first search over cell and facing for the fewest moves and 45-degree turns after
     * which this bug stands next to the bonus and faces it; null when there is no such path.
     */
    private List<Act> steps(BonusTarget bonus) {
        if (!bonus.isValid()) {
            return null;
        }
        Map<String, String> cameFrom = new HashMap<String, String>();
        Map<String, Act> actTo = new HashMap<String, Act>();
        String start = row + "," + col + "," + direction;
        cameFrom.put(start, null);
        ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
        queue.add(new int[] {row, col, direction});
        while (!queue.isEmpty()) {
            int[] state = queue.poll();
            String key = state[0] + "," + state[1] + "," + state[2];
            Location ahead = new Location(state[0], state[1]).getAdjacentLocation(state[2]);
            if (ahead.equals(bonus.getLocation())) {
                List<Act> steps = new ArrayList<Act>();
                for (String at = key; cameFrom.get(at) != null; at = cameFrom.get(at)) {
                    steps.add(actTo.get(at));
                }
                Collections.reverse(steps);
                return steps;
            }
            List<int[]> next = new ArrayList<int[]>();
            List<Act> acts = new ArrayList<Act>();
            if (arena.isEmpty(ahead, this)) {
                next.add(new int[] {ahead.getRow(), ahead.getCol(), state[2]});
                acts.add(Act.MOVE);
            }
            next.add(new int[] {state[0], state[1], (state[2] + 45) % 360});
            acts.add(Act.TURN_CLOCKWISE);
            next.add(new int[] {state[0], state[1], (state[2] + 315) % 360});
            acts.add(Act.TURN_COUNTER_CLOCKWISE);
            for (int i = 0; i < next.size(); i++) {
                int[] n = next.get(i);
                String nextKey = n[0] + "," + n[1] + "," + n[2];
                if (!cameFrom.containsKey(nextKey)) {
                    cameFrom.put(nextKey, key);
                    actTo.put(nextKey, acts.get(i));
                    queue.add(n);
                }
            }
        }
        return null;
    }

    /** The other bugs in the eight cells around this one whose facing points at its cell. */
    public List<Target> getAdjacentTargetsFacingMeList() {
        List<Target> facingMe = new ArrayList<Target>();
        for (Informer other : arena.bugs) {
            if (other != this && other.front().equals(new Location(row, col))) {
                facingMe.add(new Target(other, this));
            }
        }
        return facingMe;
    }

    public void taunt(Taunt taunt) {
        this.taunt = taunt;
    }
}
