// Stand-in for the game's start and window (the game can't be had here): loads the mod, joins the server
// stand-in and shows Minecraft.screen in a Swing frame at GUI scale 2.
package standin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import local.sorekillmenus.client.SorekillMenusClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class GameWindow extends JPanel {
    /**
     * The GUI scale is fixed at 2 here, while the game lets the player choose it and fits it to
     * the window size.
     */
    private static final int SCALE = 2;
    private final Minecraft minecraft = Minecraft.getInstance();
    private double mouseX, mouseY;

    /** Arguments: the folder of menu files the server stand-in serves (default stubs/menus). */
    public static void main(String[] args) throws Exception {
        Loader.load(SorekillMenusClient.class);
        MenuServer server = new MenuServer(Path.of(args.length > 0 ? args[0] : "stubs/menus"));
        ClientPacketListener connection = new ClientPacketListener(server);
        server.client = connection;
        SwingUtilities.invokeLater(() -> {
            Minecraft.getInstance().join(connection);
            JFrame frame = new JFrame("Minecraft 1.21.1 (stand-in)");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new GameWindow());
            frame.pack();
            frame.setVisible(true);
        });
    }

    private GameWindow() {
        setPreferredSize(new Dimension(854, 480));
        setFocusable(true);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                move(e);
                if (minecraft.screen != null) minecraft.screen.mouseClicked(mouseX, mouseY, button(e));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                move(e);
                if (minecraft.screen != null) minecraft.screen.mouseReleased(mouseX, mouseY, button(e));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                double lastX = mouseX, lastY = mouseY;
                move(e);
                if (minecraft.screen != null)
                    minecraft.screen.mouseDragged(mouseX, mouseY, button(e), mouseX - lastX, mouseY - lastY);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                move(e);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                move(e);
                // The horizontal scroll amount is always 0 in this stub.
                if (minecraft.screen != null) minecraft.screen.mouseScrolled(mouseX, mouseY, 0, -e.getPreciseWheelRotation());
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only Escape and Backspace reach the screen, as GLFW key codes 256 and 259 with
                // scan code and modifiers 0; the game forwards every key, and key releases too.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE && minecraft.screen == null) minecraft.setScreen(new PauseScreen());
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) minecraft.screen.keyPressed(256, 0, 0);
                else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && minecraft.screen != null) minecraft.screen.keyPressed(259, 0, 0);
            }

            @Override
            public void keyTyped(KeyEvent e) {
                if (!Character.isISOControl(e.getKeyChar()) && minecraft.screen != null) minecraft.screen.charTyped(e.getKeyChar(), 0);
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                minecraft.resize(getWidth() / SCALE, getHeight() / SCALE);
            }
        });
        new Timer(40, e -> repaint()).start();
    }

    private void move(MouseEvent e) {
        mouseX = e.getX() / (double) SCALE;
        mouseY = e.getY() / (double) SCALE;
    }

    private static int button(MouseEvent e) {
        // Any button other than left or right becomes 2, where the game passes each GLFW button
        // number.
        return SwingUtilities.isLeftMouseButton(e) ? 0 : SwingUtilities.isRightMouseButton(e) ? 1 : 2;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D graphics = (Graphics2D) g.create();
        graphics.scale(SCALE, SCALE);
        GuiGraphics gui = new GuiGraphics(graphics);
        if (minecraft.screen != null) {
            minecraft.screen.renderWithTooltip(gui, (int) mouseX, (int) mouseY, 0);
        } else {
            gui.fill(0, 0, getWidth() / SCALE, getHeight() / SCALE, 0xFF4A7A3A);
            gui.drawString(minecraft.font, "In game. Esc: pause menu", 6, 6, 0xFFFFFFFF);
        }
        graphics.dispose();
    }
}
