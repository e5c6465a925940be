// Stand-in of the game client: a tile of the world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    // Tiles between the two, or the largest int on another plane
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    /**
     * Gives x,y,plane, unlike RuneLite's Lombok text.
     */
    @Override
    public String toString() {
        return x + "," + y + "," + plane;
    }
}
