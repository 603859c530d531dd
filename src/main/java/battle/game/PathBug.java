/*
 * Each turn logs a turn header, then attacks a foe ahead or uses or picks up a bonus ahead;
 * otherwise it walks a BonusPath toward a chosen bonus target, one step per turn. With no bonus
 * targets it steers toward the first distance-sorted target, or taunts if there is none. The
 * chosen bonus, the path and the turn counter persist across calls to act until resetBug
 * reinitialises them. resetBug must run before act, because currentBonusPath starts as null and
 * act calls isValid on it.
 */
package battle.game;

import battle.pack.AbstractBattleBug;
import battle.pack.Act;
import battle.pack.ActToken;
import battle.pack.Attribute;
import battle.pack.BonusPath;
import battle.pack.BonusTarget;
import battle.pack.Informer;
import battle.pack.Target;
import battle.pack.Taunt;

import java.util.List;

public class PathBug extends AbstractBattleBug {

    /**
     * Counts calls to act since the last reset and is used only in the log header.
     */
    private int turnIndex = 0;
    /**
     * Bonus target being pursued, kept across turns while it stays valid.
     */
    private BonusTarget bonus = null;
    /**
     * Path toward the pursued bonus; consumed one step per turn.
     */
    private BonusPath currentBonusPath = null;

    @Override
    public String getName() {
        return "PathBattleBug";
    }

    @Override
    public String getCreator() {
        return "Alex Example";
    }

    @Override
    public long getVersion() {
        return 1;
    }

    @Override
    public void resetBug() {
        bonus = null;
        // A fresh BonusPath replaces the null start value so the isValid check in act can run.
        currentBonusPath = new BonusPath();
        turnIndex = 0;
    }

    @Override
    public void act(ActToken myToken) {
        // Pre-increment makes the first turn log as Turn#1.
        ++turnIndex;
        print("\n************************> Turn#" + turnIndex + " <************************");
        if (myInformer().foeInFront()) {
            Target victim = myInformer().targetFoeInFront();
            print("Attacking " + victim.getName());
            myToken.attack();
        } else if (myInformer().bonusInFront()) {
            if (myInformer().haveBonus()) {
                print("Using bonus:" + myInformer().getEffect().name());
                myToken.useBonus();
            } else {
                print("Get bonus" + myInformer().targetBonusInFront().getEffect().name());
                myToken.getBonus();
            }
        } else {
            // Bonus targets are listed using the PATH distance measure.
            List<BonusTarget> bonuses = myInformer().getBonusTargetList(Informer.DistanceMeasure.PATH);
            if (bonuses.size() > 0) {
                // The current choice is kept while valid; the first list entry replaces it when
                // none is chosen or it became invalid.
                if (bonus != null) {
                    if (!bonus.isValid()) {
                        bonus = bonuses.get(0);
                    }
                } else {
                    bonus = bonuses.get(0);
                }
                // The path is rebuilt from the chosen bonus only when isValid reports false;
                // otherwise stepping continues on the stored path.
                if (!currentBonusPath.isValid()) {
                    currentBonusPath = myInformer().getBonusPath(bonus);
                }
                print("Path to " + bonus.getEffect().name() + ":" + currentBonusPath.pathAsShortString());
                // nextStep reads the pending act, and completedStep is called only after the
                // matching token action, so the path advances exactly one step per issued act.
                Act act = currentBonusPath.nextStep();
                print("Next step on the path is " + act.toString());
                if (act == Act.MOVE) {
                    myToken.move();
                    currentBonusPath.completedStep();
                } else if (act == Act.TURN_CLOCKWISE) {
                    myToken.turnClockwise();
                    currentBonusPath.completedStep();
                } else if (act == Act.TURN_COUNTER_CLOCKWISE) {
                    myToken.turnCounterClockwise();
                    currentBonusPath.completedStep();
                } else {
                    print("The path is broken somehow!"); // this should never happen
                }
            } else {
                print("No bonuses, attacking enemies!");
                // Same steering as the fallback in DemoBattleBug: the sign of the relative
                // direction chooses move, counter-clockwise or clockwise.
                List<Target> enemies = myInformer().getSortedTargetList(0, Attribute.DISTANCE);
                if (enemies.size() > 0) {
                    Target enemy = enemies.get(0);
                    int relDir = enemy.getRelDirectionTo();
                    if (relDir == 0) {
                        myToken.move();
                    } else if (relDir < 0) {
                        myToken.turnCounterClockwise();
                    } else {
                        myToken.turnClockwise();
                    }
                } else {
                    // Taunts only when there are no bonus targets and no targets at all.
                    myInformer().taunt(Taunt.I_AM_KING_OF_THE_WORLD);
                }
            }
        }

    }

}
