// Stand-in of the game client: draws its children as lines of text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PanelComponent {
    private static final int LINE_HEIGHT = 16;

    @Getter
    private final List<Object> children = new ArrayList<>();

    // The lines of the last frame drawn
    @Getter
    private List<String> lines = List.of();

    @Setter
    private Rectangle border = new Rectangle();

    @Setter
    private Dimension preferredSize = new Dimension();

    public Dimension render(Graphics2D graphics) {
        lines = children.stream().map(String::valueOf).toList();
        int height = border.y + border.height + lines.size() * LINE_HEIGHT;
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, preferredSize.width, height);
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < lines.size(); i++) {
            graphics.drawString(lines.get(i), border.x, border.y + (i + 1) * LINE_HEIGHT);
        }
        return new Dimension(preferredSize.width, height);
    }
}
