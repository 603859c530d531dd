/*
 * Loads small boards into the arena, plays numbered turns, and checks the act line and logged
 * lines printed for DemoBattleBug, PathBug and Aaronilator. board builds a fresh Arena over the
 * shared buffer and starts it; turn clears the buffer before one round, so each result holds only
 * that round. Bugs act in the order they were placed, and each act takes effect before the next
 * bug acts, so several checks depend on what a foe did earlier in the same round. Arena.place adds
 * bonuses, or a bug built by hand, between turns.
 */
package battle.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.pack.Arena;
import battle.pack.Bonus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Drives the bugs through the arena stand-in as its runner does, and reads back each turn's
 * printed acts and logs.
 */
class BattleBugsTest {
    /**
     * Board-line prefix: the numbers that follow are ROW COL DIRECTION ATTACK DEFENSE HEALTH
     * MAXHEALTH, in the order Arena.load reads them.
     */
    private static final String DEMO = "bug battle.game.DemoBattleBug ";
    private static final String AARON = "bug battle.game.Aaronilator ";

    /**
     * Shared by every board in a test and reset only by turn, so the text board returns also holds
     * whatever earlier boards and turns left in it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Arena arena;

    /**
     * Replaces the arena, so later turn calls play this board; start prints the entrant lines and
     * resets each bug before any turn.
     */
    private String board(String... lines) throws Exception {
        arena = new Arena(new PrintStream(out, true));
        arena.load(List.of(lines));
        arena.start();
        return out.toString();
    }

    /**
     * The number only labels the printed lines; the arena keeps no turn count of its own.
     */
    private String turn(int number) {
        out.reset();
        arena.turn(number);
        return out.toString();
    }

    @Test
    void demoBugAttacksTakesBonusesSteersAndTaunts() throws Exception {
        // The first bug faces east, so (1, 2), where the second bug stands, is its front cell.
        String entrants = board("grid 3 5", DEMO + "1 1 90 5 1 10 10", DEMO + "1 2 0 1 1 10 10");
        assertTrue(entrants.contains("Entrant: DemoBug v1 by Alex Example"));
        assertTrue(turn(1).contains("DemoBug at (1, 1) facing 90: ATTACK"));

        board("grid 3 5", DEMO + "1 1 90 5 1 10 10", "bonus MYSTERY 1 2");
        assertTrue(turn(1).contains("facing 90: GET_BONUS"));
        // GET_BONUS on turn 1 took MYSTERY off the board, so a new bonus is put in front; the bug
        // then uses the one it holds, which clears it, and can pick up the new one.
        arena.place(Bonus.HEALTH, 1, 2);
        assertTrue(turn(2).contains("facing 90: USE_BONUS"));
        assertTrue(turn(3).contains("facing 90: GET_BONUS"));

        // The second bug lies due west: -90 turns counterclockwise, then it moves once facing it;
        // that one sees the first behind it (180), then 135, and turns clockwise.
        board("grid 3 5", DEMO + "2 4 0 5 1 10 10", DEMO + "2 0 270 5 1 10 10");
        String first = turn(1);
        assertTrue(first.contains("(2, 4) facing 0: TURN_COUNTER_CLOCKWISE"));
        assertTrue(first.contains("(2, 0) facing 270: TURN_CLOCKWISE"));
        assertTrue(turn(2).contains("(2, 0) facing 315: TURN_CLOCKWISE"));
        // The two counterclockwise turns take 0 to 315 and then to 270, because the arena adds 315
        // modulo 360 for each one.
        assertTrue(turn(3).contains("(2, 4) facing 270: MOVE"));
        assertTrue(turn(4).contains("(2, 3) facing 270: MOVE"));

        board("grid 3 5", DEMO + "1 1 90 5 1 10 10");
        // With no other bug the token is never set, so it prints as none, and the bug's taunt is
        // printed after its log.
        String alone = turn(1);
        assertTrue(alone.contains("facing 90: none"));
        assertTrue(alone.contains("taunts: I_AM_KING_OF_THE_WORLD"));
    }

    @Test
    void pathBugFollowsPathsToEachBonusThenGoesForTheFoe() throws Exception {
        // PathBug faces north from (4, 0) with ATTACK two cells ahead; the second bug's attack of
        // 0 against defence 1 does max(0, -1) = 0 damage.
        board("grid 5 5", "bug battle.game.PathBug 4 0 0 5 1 10 10", DEMO + "0 4 90 0 1 50 50",
                "bonus ATTACK 2 0", "bonus HEALTH 0 2");
        // The HEALTH path ^>^ from (3, 0) moves to (2, 0), which taking ATTACK cleared, turns to
        // 45 and moves to (1, 1), leaving (0, 2) ahead. USE_BONUS comes before the next GET_BONUS
        // because the arena hands over a bonus only while nothing is held.
        String[] expected = {"(4, 0) facing 0: MOVE", "(3, 0) facing 0: GET_BONUS",
            "(3, 0) facing 0: MOVE", "(2, 0) facing 0: TURN_CLOCKWISE", "(2, 0) facing 45: MOVE",
            "(1, 1) facing 45: USE_BONUS", "(1, 1) facing 45: GET_BONUS",
            "(1, 1) facing 45: TURN_CLOCKWISE", "(1, 1) facing 90: ATTACK"};
        List<String> turns = new ArrayList<String>();
        for (int t = 1; t <= expected.length; t++) {
            turns.add(turn(t));
            String log = turns.get(t - 1);
            // The whole turn's output is the failure message.
            assertTrue(log.contains("PathBattleBug at " + expected[t - 1]), log);
        }
        // The ATTACK path is a single ^, since one move puts (2, 0) ahead.
        assertTrue(turns.get(0).contains("Path to ATTACK:^"));
        assertTrue(turns.get(2).contains("Path to HEALTH:^>^"));
        assertTrue(turns.get(7).contains("No bonuses, attacking enemies!"));
    }

    @Test
    void aaronilatorActsInPriorityOrder() throws Exception {
        // The foe steps in front while a bonus is held.
        board("grid 1 3", AARON + "0 0 90 5 2 30 30", DEMO + "0 2 270 1 0 100 100",
                "bonus MYSTERY 0 1");
        // On turn 2 the bug holds a bonus and has a foe ahead, and the test expects ATTACK rather
        // than USE_BONUS.
        assertTrue(turn(1).contains("Aaronilator at (0, 0) facing 90: GET_BONUS"));
        assertTrue(turn(2).contains("Aaronilator at (0, 0) facing 90: ATTACK"));

        board("grid 1 3", AARON + "0 0 90 5 2 30 30", "bonus MYSTERY 0 1");
        turn(1);
        // Only the new bonus is ahead, so the held one is used first and the new one taken the
        // turn after.
        arena.place(Bonus.HEALTH, 0, 1);
        assertTrue(turn(2).contains("facing 90: USE_BONUS"));
        assertTrue(turn(3).contains("facing 90: GET_BONUS"));

        board("grid 3 3", AARON + "0 0 180 5 2 30 30", DEMO + "0 2 0 1 0 10 10");
        String step = turn(1);
        // The foe's four-step string starts with <, BonusPath's letter for TURN_COUNTER_CLOCKWISE,
        // which is also the act printed.
        assertTrue(step.contains("DemoBug[(0, 0)/180]<<^^[(0, 2)]:4"));
        assertTrue(step.contains("facing 180: TURN_COUNTER_CLOCKWISE"));

        // A foe its attack can't hurt is dropped, which leaves nothing to go for.
        board("grid 3 3", AARON + "0 0 180 5 2 30 30", DEMO + "0 2 0 1 9 10 10");
        String nothing = turn(1);
        // Both 0 columns agree with damage max(0, attack - defense): the foe's 1 against defence 2
        // and the bug's 5 against defence 9 are both negative.
        assertTrue(nothing.contains("DemoBug\t1/9\t0\t0\ttrue"));
        assertTrue(nothing.contains("facing 180: DEFEND"));

        // The foe takes the bonus it was heading for, so the next turn it defends instead of turning.
        board("grid 3 3", AARON + "0 0 180 5 2 30 30", DEMO + "1 2 0 1 9 10 10",
                "bonus MYSTERY 0 2");
        // The foe at (1, 2) faces north onto the bonus and, acting after the bug, takes it; turn 2
        // starts at 135 (180 + 315, modulo 360) with no bonus left.
        assertTrue(turn(1).contains("facing 180: TURN_COUNTER_CLOCKWISE"));
        assertTrue(turn(2).contains("Aaronilator at (0, 0) facing 135: DEFEND"));
    }

    @Test
    void aaronilatorLogListsThisTurnsTargetsFirst() throws Exception {
        board("grid 1 4", AARON + "0 0 90 5 2 30 30", DEMO + "0 3 270 1 0 100 100",
                "bonus MYSTERY 0 1");
        String log = turn(1);
        // The arena prints its act line before the bug's log, so the text ahead of the bug's own
        // Turn#1 line holds that header and the lines logged before that marker.
        String firstBlock = log.substring(0, log.indexOf("Turn#1"));
        assertTrue(firstBlock.contains("MYSTERY[(0, 0)/90]^[(0, 1)]:1"), firstBlock);
        assertTrue(firstBlock.contains("DemoBug[(0, 0)/90]^^^[(0, 3)]:3"), firstBlock);
    }

    @Test
    void aaronilatorTestMethodPrintsFoeTableAndChoice() throws Exception {
        List<String> lines = new ArrayList<String>();
        // Records each printed line and still passes it on to the bug's own log.
        Aaronilator aaron = new Aaronilator() {
            @Override
            public void print(String s) {
                super.print(s);
                lines.add(s);
            }
        };
        arena = new Arena(new PrintStream(out, true));
        arena.load(List.of("grid 3 3", DEMO + "0 2 0 1 0 10 10"));
        // Placed after the loaded foe, so the foe acts first each turn; start has to follow so
        // this bug is reset before turn 1.
        arena.place(aaron, 0, 0, 180, 5, 2, 30, 30);
        arena.start();
        arena.turn(1);
        // Drops the turn's lines so the indices below count only doTestMethod's output.
        lines.clear();
        aaron.doTestMethod();
        assertEquals("Foe    \tAtt/Def\tDtM\tDtF\tRemoved", lines.get(2));
        // 0 = max(0, 1 - 2) and 5 = 5 - 0, from the bug's attack 5 and defence 2; the 135 in the
        // chosen line is 180 after the counterclockwise turn taken on turn 1.
        assertEquals("DemoBug\t1/0\t0\t5\tfalse", lines.get(3));
        String line = "---------------------------------------------------";
        String chosen = "DemoBug[(0, 0)/135]<^^[(0, 2)]:3";
        assertEquals(List.of(chosen, line, chosen, line),
                lines.subList(lines.size() - 4, lines.size()));
    }

    @Test
    void aaronilatorDropsFoesByTheTradeAndTheEndGame() throws Exception {
        // The first foe, with 1 health, stands ahead at (0, 1); the second deals and takes 5 - 2 =
        // 3 damage against this bug.
        board("grid 4 4", AARON + "0 0 90 5 2 30 30", DEMO + "0 1 0 1 0 1 1",
                DEMO + "3 3 0 5 2 30 30");
        // The attack of 5 - 0 removes the first foe during turn 1, so only one foe is left for
        // turn 2.
        String first = turn(1);
        assertTrue(first.contains("not in end game"));
        assertTrue(first.contains("DemoBug\t5/2\t3\t3\ttrue"));
        assertTrue(first.contains("DemoBug leaves the board"));
        String second = turn(2);
        assertTrue(second.contains("Mode: NORMAL, and in end game"));
        assertTrue(second.contains("DemoBug\t5/2\t3\t3\tfalse"));

        // In the end game a foe it can't hurt is still dropped, though it deals no damage either.
        board("grid 4 4", AARON + "0 0 90 5 2 30 30", DEMO + "0 1 0 1 0 1 1",
                DEMO + "3 3 0 1 9 30 30");
        turn(1);
        // 5 - 9 and 1 - 2 are both below zero, so neither side can deal damage.
        assertTrue(turn(2).contains("DemoBug\t1/9\t0\t0\ttrue"));
    }

    @Test
    void aaronilatorDropsBonusAFoeReachesBeyondTheLeeway() throws Exception {
        board("grid 8 8", AARON + "0 0 0 5 2 30 30", DEMO + "7 5 0 1 0 10 10",
                "bonus POINTS 7 7");
        String log = turn(1);
        assertTrue(log.contains(
                "DemoBug can reach POINTS at (7, 7) in 3 from (7, 5), it will take me 10 steps."));
        // Past the table's Removed header, no POINTS target line may appear, since the foe needs 3
        // steps against the bug's 10.
        assertFalse(log.substring(log.indexOf("Removed")).contains("POINTS[("));
    }

    @Test
    void aaronilatorPicksBonusListByHealth() throws Exception {
        String[][] cases = {{"39", "DEFENSE, HEALTH, and MAX_HEALTH"},
            {"64", "ATTACK, DEFENSE, MYSTERY, HEALTH, and MAX_HEALTH"},
            {"65", "ATTACK, DEFENSE, and MYSTERY"}};
        for (String[] c : cases) {
            // Health is the fifth number; against a maximum of 100, the values 39, 64 and 65 give
            // three different lists, each in Bonus declaration order.
            board("grid 5 5", AARON + "2 2 0 5 2 " + c[0] + " 100", "bonus ATTACK 0 0",
                    "bonus HEALTH 4 4");
            assertTrue(turn(1).contains("Approved Bonuses: " + c[1]), c[0]);
        }
        // The same health of 39 with no HEALTH bonus on the board expects every effect approved.
        board("grid 5 5", AARON + "2 2 0 5 2 39 100", "bonus ATTACK 0 0");
        assertTrue(turn(1).contains(
                "Approved Bonuses: ATTACK, DEFENSE, MYSTERY, HEALTH, MAX_HEALTH, and POINTS"));
    }

    @Test
    void aaronilatorJinksWhenStuckAndOutdamaged() throws Exception {
        // Facing the board's edge with a foe behind it whose attack gets through.
        board("grid 3 3", AARON + "0 1 0 5 2 30 30", DEMO + "1 1 0 4 0 10 10");
        // Its front (-1, 1) is off the board, and the foe behind faces its cell with attack 4
        // against defence 2.
        assertTrue(turn(1).contains("I will take more damage than I can deal out, going to JINK!"));
        assertTrue(turn(2).contains("Starting turn in Mode: JINK"));

        // The same foe behind, but the way ahead is open.
        board("grid 3 3", AARON + "1 1 90 5 2 30 30", DEMO + "2 1 0 4 0 10 10");
        // The 2 is the foe's attack 4 less defence 2, from the one bug whose front is this bug's
        // cell; with (1, 2) open, no JINK appears.
        String open = turn(1);
        assertTrue(open.contains("I could take up to 2 from 1 opponents"));
        assertFalse(open.contains("JINK"));
    }
}
