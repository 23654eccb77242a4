/*
 * Key listener that forwards Page Up, Page Down, arrow, Tab and Enter presses to the grid's
 * keyDown and ignores every other key. It keeps one grid reference, given at construction, as the
 * target of all forwarded keys.
 */
package SydaVio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;

public class GXNavigateCommands extends KeyAdapter implements Serializable
{

    GXCore1 m_sydaVio;

    public GXNavigateCommands(GXCore1 grid)
    {
        m_sydaVio = grid;
    }

    public void keyPressed(KeyEvent e)
    {
        int key = e.getKeyCode();
        switch (key)
        {
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ENTER:
            // a spinner handles its own up/down keys
            if ((e.getSource() instanceof GXSpinner) && (key == KeyEvent.VK_DOWN || key == KeyEvent.VK_UP))
                break;
            // The key code is passed alongside the event, so keyDown receives the same value the
            // switch tested.
            m_sydaVio.keyDown(e, e.getKeyCode());
            break;
        }
    }
}
