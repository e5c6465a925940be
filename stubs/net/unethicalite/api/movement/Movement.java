// Stand-in of the game client: walking puts the player on the destination at once.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.StandIn;
import net.unethicalite.api.coords.Area;

public class Movement {
    public static boolean walkTo(WorldPoint destination) {
        walk(destination);
        return true;
    }

    public static boolean walkTo(Area area) {
        return walkTo(area.center());
    }

    public static void walk(WorldPoint destination) {
        StandIn.record("walk " + destination);
        StandIn.player = destination;
    }

    // True while the player is not walking
    public static boolean shouldWalk() {
        return !StandIn.walking;
    }

    public static boolean isRunEnabled() {
        return StandIn.runEnabled;
    }

    public static int getRunEnergy() {
        return StandIn.runEnergy;
    }

    public static void toggleRun() {
        StandIn.record("toggle run");
        StandIn.runEnabled = !StandIn.runEnabled;
    }
}
