/*
 * Stand-in for the arena (package battle.pack), the host program that loads the bugs; it can't be
 * had.
 */
package battle.pack;

import java.util.ArrayList;
import java.util.List;

/**
 * A fighter the arena loads. The arena hands it its Informer and shows the lines it prints.
 */
public abstract class AbstractBattleBug {
    Informer informer;
    final List<String> log = new ArrayList<String>();

    public abstract String getName();

    public abstract String getCreator();

    public abstract long getVersion();

    public abstract void resetBug();

    public abstract void act(ActToken myToken);

    public Informer myInformer() {
        return informer;
    }

    /** Adds a line to this bug's log, which the arena shows after the bug's turn. */
    public void print(String s) {
        log.add(s);
    }
}
