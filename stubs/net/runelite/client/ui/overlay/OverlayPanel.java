// Stand-in of the game client: an overlay that fills its panel each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel {
    @Getter
    protected final PanelComponent panelComponent = new PanelComponent();

    @Setter
    private OverlayPosition position;

    // Draws the panel, then empties it for the next frame
    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }
}
