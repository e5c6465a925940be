// Stand-in of the game client: a line of the panel, a label on the left and a value on the right.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent {
    private final String left;
    private final String right;

    /**
     * RuneLite's LineComponent has no such text.
     */
    @Override
    public String toString() {
        return left + ": " + right;
    }
}
