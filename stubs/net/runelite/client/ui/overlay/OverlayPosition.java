// Stand-in of the game client: where an overlay is drawn.
package net.runelite.client.ui.overlay;

/**
 * Only BOTTOM_LEFT here; RuneLite's OverlayPosition has more.
 */
public enum OverlayPosition {
    BOTTOM_LEFT
}
