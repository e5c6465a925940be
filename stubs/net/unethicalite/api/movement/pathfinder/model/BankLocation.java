// Stand-in of the game client: the banks and the tiles around them.
package net.unethicalite.api.movement.pathfinder.model;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.unethicalite.api.coords.Area;

@Getter
@RequiredArgsConstructor
public enum BankLocation {
    /**
     * Only one bank here; the real enum lists many.
     */
    AL_KHARID_BANK(new Area(3265, 3161, 3272, 3173, 0));

    private final Area area;
}
