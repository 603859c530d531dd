/*
 * Picks one action per turn in fixed priority: attack a foe directly ahead, use or pick up a bonus
 * directly ahead, otherwise turn or move toward the first target in the distance-sorted list, and
 * taunt when that list is empty. No state is kept between turns, so resetBug has nothing to clear.
 */
package battle.game;

import battle.pack.AbstractBattleBug;
import battle.pack.ActToken;
import battle.pack.Attribute;
import battle.pack.Target;
import battle.pack.Taunt;

import java.util.List;

public class DemoBattleBug extends AbstractBattleBug {

    @Override
    public String getName() {
        return "DemoBug";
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
    }

    @Override
    public void act(ActToken myToken) {
        if (myInformer().foeInFront()) {
            myToken.attack();
        } else if (myInformer().bonusInFront()) {
            if (myInformer().haveBonus()) {
                myToken.useBonus();
            } else {
                myToken.getBonus();
            }
        } else {
            // The first entry of this list, sorted by Attribute.DISTANCE, is the target to steer
            // toward.
            List<Target> enemies = myInformer().getSortedTargetList(0, Attribute.DISTANCE);
            if (enemies.size() > 0) {
                Target enemy = enemies.get(0);
                int relDir = enemy.getRelDirectionTo();
                // The sign of the relative direction picks the act: zero moves forward, negative
                // turns counter-clockwise and positive turns clockwise.
                if (relDir == 0) {
                    myToken.move();
                } else if (relDir < 0) {
                    myToken.turnCounterClockwise();
                } else {
                    myToken.turnClockwise();
                }
            } else {
                // Reached only when nothing is ahead and the target list is empty.
                myInformer().taunt(Taunt.I_AM_KING_OF_THE_WORLD);
            }
        }

    }

}
