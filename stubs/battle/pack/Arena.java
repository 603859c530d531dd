/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

import info.gridworld.grid.Location;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part: loads a board, hands each bug its Informer, and plays turns, applying
 * each bug's act at once and printing it with the lines the bug printed.
 */
public class Arena {
    private final PrintStream out;
    private int rows;
    private int cols;
    final List<Informer> bugs = new ArrayList<Informer>();
    final List<BonusTarget> bonuses = new ArrayList<BonusTarget>();

    public Arena(PrintStream out) {
        this.out = out;
    }

    /**
     * Board lines: "grid ROWS COLS", "bug CLASS ROW COL DIRECTION ATTACK DEFENSE HEALTH MAXHEALTH"
     * and "bonus EFFECT ROW COL".
     */
    public void load(List<String> lines) throws ReflectiveOperationException {
        for (String line : lines) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("grid")) {
                rows = Integer.parseInt(f[1]);
                cols = Integer.parseInt(f[2]);
            } else if (f[0].equals("bug")) {
                int[] n = new int[7];
                for (int i = 0; i < n.length; i++) {
                    n[i] = Integer.parseInt(f[i + 2]);
                }
                AbstractBattleBug bug = (AbstractBattleBug) Class.forName(f[1])
                        .getDeclaredConstructor().newInstance();
                place(bug, n[0], n[1], n[2], n[3], n[4], n[5], n[6]);
            } else if (f[0].equals("bonus")) {
                place(Bonus.valueOf(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
            }
        }
    }

    public Informer place(AbstractBattleBug bug, int row, int col, int direction, int attack,
            int defense, int health, int maxHealth) {
        Informer informer = new Informer(this, bug, row, col, direction, attack, defense, health,
                maxHealth);
        bug.informer = informer;
        bugs.add(informer);
        return informer;
    }

    public BonusTarget place(Bonus effect, int row, int col) {
        BonusTarget bonus = new BonusTarget(effect, new Location(row, col));
        bonuses.add(bonus);
        return bonus;
    }

    /** Lists the entrants and resets each bug once. */
    public void start() {
        for (Informer informer : bugs) {
            AbstractBattleBug bug = informer.bug;
            out.println("Entrant: " + bug.getName() + " v" + bug.getVersion() + " by "
                    + bug.getCreator());
            bug.resetBug();
        }
    }

    /** Every bug still on the board acts once, in the order it was placed. */
    public void turn(int number) {
        for (Informer informer : new ArrayList<Informer>(bugs)) {
            if (!bugs.contains(informer)) {
                continue;
            }
            AbstractBattleBug bug = informer.bug;
            ActToken token = new ActToken();
            bug.log.clear();
            informer.taunt = null;
            String where = " at " + new Location(informer.row, informer.col) + " facing "
                    + informer.direction + ": ";
            bug.act(token);
            out.println("Turn " + number + " " + bug.getName() + where
                    + (token.act == null ? "none" : token.act));
            for (String line : bug.log) {
                out.println("    " + line);
            }
            if (informer.taunt != null) {
                out.println("    " + bug.getName() + " taunts: " + informer.taunt);
            }
            apply(informer, token.act);
        }
    }

    private void apply(Informer me, Act act) {
        Location front = me.front();
        if (act == Act.MOVE && me.canMove()) {
            me.row = front.getRow();
            me.col = front.getCol();
        } else if (act == Act.TURN_CLOCKWISE) {
            me.direction = (me.direction + 45) % 360;
        } else if (act == Act.TURN_COUNTER_CLOCKWISE) {
            me.direction = (me.direction + 315) % 360;
        } else if (act == Act.ATTACK && bugAt(front) != null) {
            Informer foe = bugAt(front);
            foe.health -= Math.max(0, me.attack - foe.defense);
            if (foe.health <= 0) {
                bugs.remove(foe);
                out.println("    " + foe.bug.getName() + " leaves the board");
            }
        } else if (act == Act.GET_BONUS && me.held == null && bonusAt(front) != null) {
            me.held = bonusAt(front);
            me.held.valid = false;
            bonuses.remove(me.held);
        } else if (act == Act.USE_BONUS) {
            // Bonus effects are not modelled: the held bonus is spent.
            me.held = null;
        }
    }

    Informer bugAt(Location cell) {
        for (Informer informer : bugs) {
            if (informer.row == cell.getRow() && informer.col == cell.getCol()) {
                return informer;
            }
        }
        return null;
    }

    BonusTarget bonusAt(Location cell) {
        for (BonusTarget bonus : bonuses) {
            if (bonus.getLocation().equals(cell)) {
                return bonus;
            }
        }
        return null;
    }

    /** On the board and holding neither a bonus nor a bug other than 'self'. */
    boolean isEmpty(Location cell, Informer self) {
        Informer there = bugAt(cell);
        return cell.getRow() >= 0 && cell.getRow() < rows && cell.getCol() >= 0
                && cell.getCol() < cols && (there == null || there == self)
                && bonusAt(cell) == null;
    }

    public static void main(String[] args) throws Exception {
        Arena arena = new Arena(System.out);
        arena.load(Files.readAllLines(Path.of(args[0])));
        arena.start();
        for (int turn = 1; turn <= Integer.parseInt(args[1]); turn++) {
            arena.turn(turn);
        }
    }
}
