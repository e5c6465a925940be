// Stand-in of the game client: a rectangle of tiles on one plane.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class Area {
    int minX;
    int minY;
    int maxX;
    int maxY;
    int plane;

    public boolean contains(WorldPoint point) {
        return point.getPlane() == plane && point.getX() >= minX && point.getX() <= maxX
                && point.getY() >= minY && point.getY() <= maxY;
    }

    public WorldPoint center() {
        return new WorldPoint((minX + maxX) / 2, (minY + maxY) / 2, plane);
    }
}
