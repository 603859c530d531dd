/*
 * Checks degreesRel on a quarter turn, on both directions across north, where 350 to 10 wraps to
 * +20, on an about-turn giving 180, and on no turn.
 */
package StaticLibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StaticLibrary_2Test {

    @Test
    void degreesRelWrapsIntoHalfTurns() {
        assertEquals(90, StaticLibrary_2.degreesRel(0, 90));
        assertEquals(20, StaticLibrary_2.degreesRel(350, 10));
        assertEquals(-20, StaticLibrary_2.degreesRel(10, 350));
        assertEquals(180, StaticLibrary_2.degreesRel(90, 270));
        assertEquals(0, StaticLibrary_2.degreesRel(45, 45));
    }
}
