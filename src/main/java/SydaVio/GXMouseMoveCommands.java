/*
 * Forwards mouse motion from a control embedded in the current cell to the grid, converting
 * control-relative points into grid coordinates by adding the current cell's origin. For example,
 * a point (5, 3) in a cell at (180, 44) becomes (185, 47).
 */
package SydaVio;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.Serializable;

public class GXMouseMoveCommands extends MouseMotionAdapter implements Serializable
{
/************************
    MEMBER DATA
************************/
    GXCore1 m_sydaVio = null;

/************************
    CONSTRUCTORS
************************/
    public GXMouseMoveCommands(GXCore1 grid)
    {
        super();
        m_sydaVio = grid;
    }
/************************
    EVENT HANDLER
************************/
    // Translates the point into grid coordinates relative to the current cell
    public void mouseMoved(MouseEvent e)
    {
        Point p = e.getPoint();
        GXCell cell = m_sydaVio.getCurrentCell();
        Rectangle r = m_sydaVio.calcRectFromRowCol(cell.row,cell.col);
        m_sydaVio.mouseMove(e, p.x + r.x, p.y + r.y); 
    }

    public void mouseDragged(MouseEvent e)
    {
        // The grid is put in selection-dragging state before the drag is passed on, so it treats
        // the drag as extending a selection.
        m_sydaVio.m_nDraggingState = GXCore1.coDraggingSelection; 
        GXCell cell = m_sydaVio.getCurrentCell();
        Rectangle r = m_sydaVio.calcRectFromRowCol(cell.row,cell.col);
        Point p = e.getPoint();
        m_sydaVio.mouseDrag(e, p.x + r.x, p.y + r.y); 
    }
}
