package StaticLibrary;

public class StaticLibrary_2 {

    /**
     * The turn from compass facing 'from' to compass heading 'to', in -180..180 degrees. Positive
     * is a clockwise turn and negative a counterclockwise one; an about-turn gives 180.
     */
    public static int degreesRel(int from, int to) {
        int rel = ((to - from) % 360 + 360) % 360;
        if (rel > 180)
            rel -= 360;
        return rel;
    }
}
