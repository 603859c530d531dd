package battle.game;

import StaticLibrary.StaticLibrary_2;

import battle.pack.AbstractBattleBug;
import battle.pack.Act;
import battle.pack.ActToken;
import battle.pack.Bonus;
import battle.pack.BonusTarget;
import battle.pack.Target;

import info.gridworld.grid.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Aaronilator extends AbstractBattleBug {
    private static boolean DEBUG = false;

    private static double MIN_SAFE_HEALTH_PERCENT = 0.5;

    private int turnIndex = 0;
    private Mode mode = null;
    private int initialFoes = 0;
    private int currentFoes = 0;
    private int myDefense = 0;
    private int myHealth = 0;
    private int myMaxHealth = 0;
    private int myAttack = 0;
    private int possibleDamage = 0;
    private int possibleDamageDealt = 0;
    private int minSafeHealth = 0;
    private Target foeInFront = null;
    private boolean ignoreHealthBonuses = false;
    private ArrayList<Bonus> bestBonusTypes;
    private ArrayList<Bonus> healthBonusTypes;
    private ArrayList<Bonus> emergencyBonusTypes;
    private ArrayList<Bonus> allBonusTypes;
    private boolean endGame = false;

    ArrayList<Bonus> bonusTypesToGoFor;

    ArrayList<Distance> distances;
    private Distance distance;

    @Override
    public String getName() {
        return "Aaronilator";
    }

    @Override
    public String getCreator() {
        return "J. Doe";
    }

    @Override
    public long getVersion() {
        return 1;
    }

    @Override
    public void resetBug() {
        mode = Mode.NORMAL;
        // counters
        turnIndex = 0;
        initialFoes = 0;
        currentFoes = 0;
        // My bug attributes
        myDefense = 0;
        myHealth = 0;
        myMaxHealth = 0;
        minSafeHealth = 0;
        myAttack = 0;
        // Foe stuff
        possibleDamage = 0;
        possibleDamageDealt = 0;
        foeInFront = null;
        ignoreHealthBonuses = false;
        // The best list leaves out health types, the emergency list keeps only DEFENSE and health
        // types, and only the full list includes POINTS.
        bestBonusTypes = new ArrayList<Bonus>();
        bestBonusTypes.add(Bonus.ATTACK);
        bestBonusTypes.add(Bonus.DEFENSE);
        bestBonusTypes.add(Bonus.MYSTERY);
        healthBonusTypes = new ArrayList<Bonus>();
        healthBonusTypes.add(Bonus.ATTACK);
        healthBonusTypes.add(Bonus.DEFENSE);
        healthBonusTypes.add(Bonus.MYSTERY);
        healthBonusTypes.add(Bonus.HEALTH);
        healthBonusTypes.add(Bonus.MAX_HEALTH);
        emergencyBonusTypes = new ArrayList<Bonus>();
        emergencyBonusTypes.add(Bonus.DEFENSE);
        emergencyBonusTypes.add(Bonus.HEALTH);
        emergencyBonusTypes.add(Bonus.MAX_HEALTH);
        allBonusTypes = new ArrayList<Bonus>();
        allBonusTypes.add(Bonus.ATTACK);
        allBonusTypes.add(Bonus.DEFENSE);
        allBonusTypes.add(Bonus.MYSTERY);
        allBonusTypes.add(Bonus.HEALTH);
        allBonusTypes.add(Bonus.MAX_HEALTH);
        allBonusTypes.add(Bonus.POINTS);
        bonusTypesToGoFor = null;
        // game state
        endGame = false;
        // distances
        distances = new ArrayList<Distance>();
        distance = null;
    }

    /**
     * Filters 'distances' in place, dropping bonuses not worth chasing and foes not worth
     * fighting. bonusLeeway is how many steps a foe may be ahead of me before a bonus is given up.
     */
    public void reduceDistances(boolean print, int bonusLeeway) {
        boolean ignoreHealthBonuses = false;
        if (myInformer().haveBonus()) {
            Bonus bonus = myInformer().getEffect();
            // Holding an unused HEALTH or MAX_HEALTH bonus while above 90% of max health means
            // more health bonuses are dropped. For example, with max 50, health 46 is above 45.
            if ((bonus.equals(Bonus.HEALTH) || bonus.equals(Bonus.MAX_HEALTH))
                    && myHealth > myMaxHealth * 0.9)
                ignoreHealthBonuses = true;
        }
        ArrayList<Target> allFoes = myInformer().getTargetList();

        if (print) {
            print("Approved Bonuses: " + commaList(bonusTypesToGoFor));
            print("My Attack/Defense:" + myAttack + "/" + myDefense + "\t"
                    + "(DtM=Damage to Me, DtF=Damage to Foe)");
            print("Foe    \tAtt/Def\tDtM\tDtF\tRemoved");
        }

        // attempt to remove bonuses that I can't eat in time

        // Build a two-way check between health bonuses and distances...
        // .... if a foe can reach the bonus before I can...throw out the
        // bonus.
        // .... remove health bonuses only if I have a health bonus remaining,
        // and I am full health.
        // ... else remove the foe.

        for (int i = distances.size() - 1; i >= 0; i--) {
            Distance distance = distances.get(i);
            boolean remove = false;
            Object t = distance.getTarget();
            if (t instanceof BonusTarget) {
                String reason = "";

                BonusTarget bonusTarget = (BonusTarget) t;

                // remove any bonuses I don't need
                remove = true;
                for (Bonus bonus : bonusTypesToGoFor) {
                    if (bonusTarget.getEffect().equals(bonus)) {
                        remove = false;
                        break;
                    }
                    reason = "Removing " + bonusTarget.getEffect() + " at "
                            + bonusTarget.getLocation()
                            + " because it isn't in the list.";
                }

                // check for foes that may get it first
                if (!(ignoreHealthBonuses
                        && (bonusTarget.getEffect().equals(Bonus.HEALTH) || bonusTarget
                                .getEffect().equals(Bonus.MAX_HEALTH)))) {
                    for (Target foe : allFoes) {
                        // check path
                        Position from = new Position(foe.getLocation(),
                                foe.getDirectionTo());
                        Position to = new Position(bonusTarget.getLocation(), 0);
                        ArrayList<Act> steps = steps(from, to);
                        // A foe wins the race when my step count exceeds its count plus the
                        // leeway. For example, me 7, foe 3, leeway 2 gives 7 > 5, so the bonus is
                        // removed. This race check is skipped in the end game.
                        if (!endGame
                                && (distance.getSteps().size() > (steps.size() + bonusLeeway))) {
                            // it can get there before me...out
                            remove = true;
                            reason = foe.getName() + " can reach "
                                    + bonusTarget.getEffect() + " at "
                                    + bonusTarget.getLocation() + " in "
                                    + steps.size() + " from "
                                    + foe.getLocation() + ", it will take me "
                                    + distance.getSteps().size() + " steps.";
                            remove = true;
                            break;
                        }
                    }
                } else {
                    // already full health...and a healthy bonus remains
                    reason += "Removing " + bonusTarget.getEffect() + " at "
                            + bonusTarget.getLocation()
                            + " because I already have a HEALTH"
                            + " or MAX_HEALTH bonus and am at full health!";
                    remove = true;
                }
                if (print && remove) {
                    print(reason);
                }
            } else if (t instanceof Target) {
                Target target = (Target) t;
                int targetDefense = target.getTargetDefense();
                int targetAttack = target.getTargetAttack();
                int damageToMe = damageDone(targetAttack, myDefense);
                int damageToFoe = damageDone(myAttack, targetDefense);
                int end = target.getName().length();
                String reason = "";
                // A foe my attack cannot hurt is always removed.
                if (damageToFoe == 0) {
                    reason += " my attack of " + myAttack
                            + " can't overcome the defense of " + targetDefense;
                    remove = true;
                }
                // && binds tighter than ||. Outside the end game an even trade is refused, and in
                // the end game only a losing trade is refused.
                if (!endGame && damageToMe >= damageToFoe
                        || endGame && damageToMe > damageToFoe) {
                    if (reason.length() > 0)
                        reason += ", and ";
                    reason += "I would take " + damageToMe
                            + ", and only deal " + damageToFoe;
                    remove = true;
                }
                // Foe names are cut to 8 characters to keep the table columns aligned.
                if (end > 8)
                    end = 8;
                if (print) {
                    print("" + target.getName().substring(0, end) + "\t"
                            + targetAttack + "/" + targetDefense + "\t"
                            + damageToMe + "\t" + damageToFoe + "\t" + remove);
                }
            }
            if (remove) {
                distances.remove(i);
            }
        }
    }

    /**
     * Measures steps from my current cell and facing to every bonus and foe, then returns them
     * nearest first. Targets get facing 0 because facing plays no part in reaching a cell.
     */
    public ArrayList<Distance> getAllTargets(boolean print) {
        ArrayList<BonusTarget> bonuses = myInformer().getBonusTargetList();
        ArrayList<Target> foes = myInformer().getTargetList();
        ArrayList<Distance> distances = new ArrayList<Distance>();
        // Get all bonuses with distances. *Don't worry about calculating foe
        // paths yet...
        for (BonusTarget bonus : bonuses) {
            // from where I am now, to where the bonus is now.
            Position myPos = new Position(new Location(myInformer().getRow(),
                    myInformer().getCol()), myInformer().getDirection());
            Position bonusPos = new Position(bonus.getLocation(), 0);
            ArrayList<Act> steps = steps(myPos, bonusPos);
            distances.add(new Distance(myPos, bonus, steps));
        }
        // Get all foes with distances
        for (Target foe : foes) {
            Position myPos = new Position(new Location(myInformer().getRow(),
                    myInformer().getCol()), myInformer().getDirection());
            Position foePos = new Position(foe.getLocation(), 0);
            ArrayList<Act> steps = steps(myPos, foePos);
            distances.add(new Distance(myPos, foe, steps));
        }
        Collections.sort(distances);
        if (print) {
            this.distances = distances;
            printDistances();
        }
        return distances;
    }

    public void printDistances() {
        // print details of targets...in order of distance
        for (Distance distance : distances) {
            String p = "";
            Object t = distance.getTarget();
            if (t instanceof BonusTarget) {
                BonusTarget bonus = (BonusTarget) t;
                p = bonus.getEffect().toString();
            } else if (t instanceof Target) {
                Target target = (Target) t;
                p = target.getTargetName();
            } else if (t instanceof Position) {
                p = "Location";
            }
            p += "[" + distance.getFrom() + "]";
            p += path(distance.getSteps());
            p += "[" + distance.getTo().getLoc() + "]";
            p += ":" + distance.getDistance();
            print(p);
        }
        // Draw a line under all the lines for final results
        print("---------------------------------------------------");
        // The first entry after sorting is the preferred target, so it is printed again under the
        // line.
        if (distances.size() > 0) {
            Distance distance = distances.get(0);
            String p = "";
            Object t = distance.getTarget();
            if (t instanceof BonusTarget) {
                BonusTarget bonus = (BonusTarget) t;
                p = bonus.getEffect().toString();
            } else if (t instanceof Target) {
                Target target = (Target) t;
                p = target.getTargetName();
            } else if (t instanceof Position) {
                p = "Location";
            }
            p += "[" + distance.getFrom() + "]";
            p += path(distance.getSteps());
            p += "[" + distance.getTo().getLoc() + "]";
            p += ":" + distance.getDistance();
            print(p);
        }
        print("---------------------------------------------------");
    }

    public void doTestMethod() {
        distances = getAllTargets(false);
        reduceDistances(true, 3);
        printDistances();
    }

    /**
     * Priority order is: attack a foe in front, use a held bonus, pick up a bonus in front, take
     * the first step of the chosen path, and otherwise defend.
     */
    public Act myAct() {
        Act act = null;

        if (distance != null && distance.getSteps().size() > 0) {
            act = distance.getSteps().get(0);
        }

        if (myInformer().foeInFront())
            return Act.ATTACK;

        if (myInformer().haveBonus())
            return Act.USE_BONUS;

        if (myInformer().bonusInFront())
            return Act.GET_BONUS;

        if (act != null) {
            return act;
        }
        return Act.DEFEND;
    }

    /**
     * Runs once per turn. It refreshes my stats, picks which bonus types to chase, rebuilds and
     * filters the target list, and then hands exactly one action to the token.
     */
    @Override
    public void act(ActToken myToken) {

        // The foe count seen on the first turn is the baseline for the end-game test.
        if (turnIndex == 0) {
            initialFoes = myInformer().getTargetList().size();
        }
        List<Target> targetsCanHitMe = myInformer()
                .getAdjacentTargetsFacingMeList();
        currentFoes = myInformer().getTargetList().size();
        // The end game starts once half or fewer of the starting foes remain. For example, 6 at
        // the start gives the end game at 3. Only resetBug clears it again.
        if (currentFoes <= (.5 * initialFoes)) {
            endGame = true;
        }

        // Start calculations
        myDefense = myInformer().getDefense();
        myHealth = myInformer().getHealth();
        myMaxHealth = myInformer().getMaxHealth();
        // The int cast truncates, so max 47 gives 9.
        minSafeHealth = (int) (0.2 * myMaxHealth);
        myAttack = myInformer().getAttack();
        possibleDamage = 0;
        possibleDamageDealt = 0;
        foeInFront = myInformer().targetFoeInFront();
        ignoreHealthBonuses = false;

        // With at most one bonus on the board, any type is acceptable. Otherwise lower health
        // narrows the list. With max 100, health 39 uses the emergency list, 64 uses the health
        // list and 65 uses the best list.
        if (myInformer().getBonusTargetList().size() <= 1)
            bonusTypesToGoFor = allBonusTypes;
        else if (myHealth < (0.4 * myMaxHealth))
            bonusTypesToGoFor = emergencyBonusTypes;
        else if (myHealth < (0.65 * myMaxHealth))
            bonusTypesToGoFor = healthBonusTypes;
        else
            bonusTypesToGoFor = bestBonusTypes;

        // do the calculations before anyone gets a turn
        // ...This info may be out of date if there are other players that
        // haven't gone, but there really isn't a way to get better info.
        distances = getAllTargets(true);

        turnIndex++;
        print("\n************************> Turn#" + turnIndex + " <************************");
        String end = "in end game";
        if (!endGame) {
            end = "not " + end;
        }
        print("Starting turn in Mode: " + mode + ", and " + end);
        // The current foe count is passed as the leeway, so with more foes alive a foe must be
        // further ahead before a bonus is dropped.
        reduceDistances(true, currentFoes);
        printDistances();
        // When nothing survives filtering, no path is chosen: an earlier turn's path starts from
        // where I was then.
        if (distances.size() > 0)
            distance = distances.get(0);
        else
            distance = null;

        // see if I would take more damage than I can deal.
        for (Target target : targetsCanHitMe) {
            int foeAttack = target.getTargetAttack();
            if (foeAttack > myDefense) {
                possibleDamage += (foeAttack - myDefense);
            }
        }
        if (foeInFront != null) {
            int foeDefense = foeInFront.getTargetDefense();
            if (myAttack > foeDefense) {
                possibleDamageDealt = myAttack - foeDefense;
            }
        }

        print("I could take up to " + possibleDamage + " from "
                + targetsCanHitMe.size()
                + " opponents this round and can deal " + possibleDamageDealt);

        // Health below five times the possible damage while unable to move switches to JINK. For
        // example, 4 damage and health 19 gives 19 < 20.
        if (myHealth < 5 * possibleDamage && !myInformer().canMove()) {
            print("I will die in 3 rounds or less taking this damage, going to JINK");
            mode = Mode.JINK;
        } else if (possibleDamage >= possibleDamageDealt
                && !myInformer().canMove() && possibleDamage > 0) {
            print("I will take more damage than I can deal out, going to JINK!");
            mode = Mode.JINK;
        }

        Act act = myAct();
        print("Selected ACT=" + act);
        switch (act) {
        case MOVE:
            myToken.move();
            break;
        case TURN_CLOCKWISE:
            myToken.turnClockwise();
            break;
        case TURN_COUNTER_CLOCKWISE:
            myToken.turnCounterClockwise();
            break;
        case ATTACK:
            myToken.attack();
            break;
        case GET_BONUS:
            myToken.getBonus();
            break;
        case USE_BONUS:
            myToken.useBonus();
            break;
        case DEFEND:
            myToken.defend();
            break;
        // Defending here means the token still gets an action if an Act has no case.
        default:
            myToken.defend();
            print("No Action Selected!!!!!!");
        }
    }

    /**
     * Straight-line distance in cells. For example, (0,0) to (3,4) gives 5.0.
     */
    private double absDistance(Location l1, Location l2) {
        int x1 = l1.getCol();
        int y1 = l1.getRow();
        int x2 = l2.getCol();
        int y2 = l2.getRow();
        return Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    private ArrayList<Act> steps(Position from, Position to) {
        Position current = new Position(new Location(from.getLoc().getRow(),
                from.getLoc().getCol()), from.getDirection());
        ArrayList<Act> acts = new ArrayList<Act>();
        // Position.equals compares only the cell, so the walk ends on reaching the target's square
        // whatever the facing. Each turn step changes facing by 45 degrees, wrapped into 0..359.
        while (!current.equals(to)) {
            Act act = nextMove(current, to);
            acts.add(act);
            if (act.equals(Act.MOVE)) {
                current.setLoc(current.getLoc().getAdjacentLocation(
                        current.getDirection()));
            } else if (act.equals(Act.TURN_CLOCKWISE)) {
                int dir = current.getDirection() + 45;
                if (dir >= 360)
                    dir -= 360;
                current.setDirection(dir);
            } else if (act.equals(Act.TURN_COUNTER_CLOCKWISE)) {
                int dir = current.getDirection() - 45;
                if (dir < 0)
                    dir += 360;
                current.setDirection(dir);
            }
        }

        // set the direction in the final to...for comparison purposes...
        to.setDirection(current.getDirection());
        return acts;
    }

    /**
     * ^ is a move, > a clockwise turn and < a counterclockwise turn. Other acts add nothing.
     */
    private String path(ArrayList<Act> acts) {
        String path = "";
        for (int i = 0; i < acts.size(); i++) {
            Act act = acts.get(i);
            if (act.equals(Act.MOVE)) {
                path += "^";
            } else if (act.equals(Act.TURN_CLOCKWISE)) {
                path += ">";
            } else if (act.equals(Act.TURN_COUNTER_CLOCKWISE)) {
                path += "<";
            }
        }
        return path;
    }

    /**
     * Picks one step of the simulated walk toward 'to'. It turns when the target is more than 45
     * degrees off the current facing, and otherwise moves unless a turn brings the next cell
     * closer.
     */
    private Act nextMove(Position from, Position to) {
        // Global Coordinates
        Location myLoc = from.getLoc();
        Location toLoc = to.getLoc();
        int myX = myLoc.getCol();
        int myY = myLoc.getRow();
        int myDir = from.getDirection();
        int toX = toLoc.getCol();
        int toY = toLoc.getRow();

        // Get/Check info to see if we even need to turn.
        int xD = Math.abs(myX - toX);
        int yD = Math.abs(myY - toY);
        // A turn can only point straight at the target when it lies on the same row, the same
        // column or an exact diagonal. For example, from (5,5) to (3,7) gives xD=2 and yD=2.
        boolean turnAllowed = xD == 0 || yD == 0 || xD == yD;
        Location withMove = myLoc.getAdjacentLocation(myDir);
        double distWithMove = absDistance(withMove, toLoc);

        int absDirTo = getDirectionToward(myLoc, toLoc);
        // A positive dirTo is treated as a clockwise turn and a negative one as counterclockwise.
        int dirTo = StaticLibrary_2.degreesRel(myDir, absDirTo);
        // If we are pointing the very very wrong way, turn!
        if (dirTo > 45) {
            return Act.TURN_CLOCKWISE;
        } else if (dirTo < -45) {
            return Act.TURN_COUNTER_CLOCKWISE;
        } else {
            // fudge to check if adjusting direction helps.
            int newDir = myDir + dirTo;
            Location withTurn = myLoc.getAdjacentLocation(newDir);
            double distWithTurn = absDistance(withTurn, toLoc);
            if (turnAllowed && distWithTurn < distWithMove) {
                // we can turn and it is worth turning
                if (dirTo >= 0) {
                    return Act.TURN_CLOCKWISE;
                } else {
                    return Act.TURN_COUNTER_CLOCKWISE;
                }
            } else {
                return Act.MOVE;
            }
        }
    }

    /**
     * Same decision rule as nextMove, but it starts from the informer's live position and facing
     * and prints its working.
     */
    private Act bestMove(Location toLoc) {

        // Global Coordinates
        int myX = myInformer().getCol();
        int myY = myInformer().getRow();
        int toX = toLoc.getCol();
        int toY = toLoc.getRow();
        Location myLoc = new Location(myY, myX);

        // Get/Check info to see if we even need to turn.
        int xD = Math.abs(myX - toX);
        int yD = Math.abs(myY - toY);
        boolean turnAllowed = xD == 0 || yD == 0 || xD == yD;
        Location withMove = myLoc.getAdjacentLocation(myInformer()
                .getDirection());
        double distWithMove = absDistance(withMove, toLoc);

        // relative coordinates
        int absDirTo = getDirectionToward(myLoc, toLoc);
        int dirTo = StaticLibrary_2.degreesRel(myInformer().getDirection(),
                absDirTo);

        print("from: " + myLoc + ", facing " + myInformer().getDirection()
                + " to " + toLoc);
        print("absolute direction=" + absDirTo + ", relative direction="
                + dirTo);
        // If we are pointing the very very wrong way, turn!
        if (dirTo > 45) {
            return Act.TURN_CLOCKWISE;
        } else if (dirTo < -45) {
            return Act.TURN_COUNTER_CLOCKWISE;
        } else {
            // fudge to check if adjusting direction helps.
            int newDir = myInformer().getDirection() + dirTo;
            Location withTurn = myLoc.getAdjacentLocation(newDir);
            double distWithTurn = absDistance(withTurn, toLoc);
            print("distWithMove=" + distWithMove + ", distWithTurn="
                    + distWithTurn);
            if (turnAllowed && distWithTurn < distWithMove) {
                // we can turn and it is worth turning
                if (dirTo >= 0) {
                    return Act.TURN_CLOCKWISE;
                } else {
                    return Act.TURN_COUNTER_CLOCKWISE;
                }
            } else {
                return Act.MOVE;
            }
        }
    }

    /**
     * Rows grow downward, so dy is negated before atan2. Then 90 minus the maths angle gives
     * degrees clockwise from North. For example, due east (dx=1, dy=0) gives 90, due south gives
     * 180 and due west gives 270. The int cast truncates angles that are not whole degrees.
     */
    private int getDirectionToward(Location from, Location to) {
        int dx = to.getCol() - from.getCol();
        int dy = to.getRow() - from.getRow();
        int angle = (int) Math.toDegrees(Math.atan2(-dy, dx));
        // translate that polar direction to a compass direction where North is
        // 0
        int compassAngle = 90 - angle;
        if (compassAngle < 0)
            compassAngle += 360;
        return compassAngle;
    }

    /**
     * Pairs a target with the path to it from 'from'. The path length is the sort key.
     */
    private class Distance implements Comparable<Distance> {
        private Object target;
        private ArrayList<Act> steps;
        private Position from;
        private Position to;

        public Distance(Position from, Object target, ArrayList<Act> steps) {
            this.from = from;
            this.target = target;
            if (target instanceof BonusTarget) {
                BonusTarget bonus = (BonusTarget) target;
                to = new Position(new Location(bonus.getRow(), bonus.getCol()),
                        0);
            } else if (target instanceof Target) {
                Target theTarget = (Target) target;
                to = new Position(new Location(theTarget.getRow(), theTarget
                        .getCol()), theTarget.getTargetDirection());
            } else if (target instanceof Position) {
                Position position = (Position) target;
                to = new Position(new Location(position.getLoc().getRow(),
                        position.getLoc().getCol()), 0);
            } else {
                // This shouldn't ever happen...
                to = null;
            }
            this.steps = steps;
        }

        public Object getTarget() {
            return this.target;
        }

        public int getDistance() {
            return this.steps.size();
        }

        /**
         * Sorts ascending by step count. On a tie, bonuses come before foes, bonuses are ordered
         * by enum ordinal, and foes with lower defense come first, then lower attack. A tie where
         * this distance holds a Position returns 0.
         */
        @Override
        public int compareTo(Distance other) {
            if (getDistance() == other.getDistance()) {
                if (target instanceof BonusTarget) {
                    BonusTarget bonusTarget = (BonusTarget) target;
                    Object otherT = other.getTarget();
                    if (otherT instanceof BonusTarget) {
                        BonusTarget otherBonusTarget = (BonusTarget) otherT;
                        return bonusTarget.getEffect().ordinal()
                                - otherBonusTarget.getEffect().ordinal();
                    } else {
                        // this bonus comes first
                        return -1;
                    }
                } else if (target instanceof Target) {
                    Object otherT = other.getTarget();
                    if (otherT instanceof BonusTarget) {
                        // Bonuses before Targets
                        return 1;
                    } else if (otherT instanceof Target) {
                        Target otherTarget = (Target) otherT;
                        // then compare their defenses and return the difference
                        Target myTarget = (Target) target;
                        int myDefense = myTarget.getTargetDefense();
                        int otherDefense = otherTarget.getTargetDefense();
                        if (myDefense == otherDefense) {
                            // then compare attacks.
                            int myAttack = myTarget.getTargetAttack();
                            int otherAttack = otherTarget.getTargetAttack();
                            return myAttack - otherAttack;
                        } else {
                            return myDefense - otherDefense;
                        }
                    } else {
                        // other thing is a position, and comes first
                        return 1;
                    }
                } else {
                    return 0;
                }
            }
            return getDistance() - other.getDistance();
        }

        public ArrayList<Act> getSteps() {
            return steps;
        }

        public Position getFrom() {
            return this.from;
        }

        public Position getTo() {
            return this.to;
        }
    }

    /**
     * Negative damage counts as none, so the result is never below 0.
     */
    private int damageDone(int attack, int defense) {
        // negative damage counts as none
        int damageDone = attack - defense;
        if (damageDone < 0)
            damageDone = 0;
        return damageDone;
    }

    private enum Mode {
        NORMAL, JINK, JINK2;
    }

    private class Position {

        Location loc;
        int direction;

        Position(Location loc, int direction) {
            this.loc = loc;
            this.direction = direction;
        }

        public void setLoc(Location loc) {
            this.loc = loc;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public Location getLoc() {
            return loc;
        }

        public int getDirection() {
            return direction;
        }

        @Override
        public String toString() {
            return loc + "/" + direction;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof Position) {
                return loc.equals(((Position) other).loc);
            } else {
                return super.equals(other);
            }
        }
    }

    // also echo to the console when debugging
    @Override
    public void print(String s) {
        super.print(s);
        if (DEBUG) {
            System.out.println(s);
        }
    }

    /**
     * ", and " goes before the last item. For example, [A, B, C] gives "A, B, and C".
     */
    private String commaList(ArrayList<Bonus> bonusTypesToGoFor) {
        String result = "";
        for (int i = 0; i < bonusTypesToGoFor.size(); i++) {
            if (i == bonusTypesToGoFor.size() - 1) {
                result += ", and ";
            } else if (i > 0) {
                result += ", ";
            }
            result += bonusTypesToGoFor.get(i);
        }
        return result;
    }
}
