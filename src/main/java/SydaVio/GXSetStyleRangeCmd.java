/*
 * Command that applies a style to a range through setStyleRange and, when that succeeds, moves the
 * current cell to the range's top-left corner.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetStyleRangeCmd extends GXCmd implements Serializable
{
    GXRange m_range;
    int m_nType;
    GXStyle[] m_arCellsArray;
    GXStyle m_style;

    public GXSetStyleRangeCmd(GXRange range, int nType, GXStyle style, GXStyle[] aCells)
    {
        // Range and style are cloned so the caller can reuse its objects; the cells array is
        // stored by reference.
        m_range = (GXRange)range.clone();
        m_nType = nType;
        if (style != null)
            m_style = (GXStyle)style.clone();
        else 
            m_style = null;
        m_arCellsArray = aCells;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        if (pGrid.setStyleRange(m_range, m_style, 0, 0, m_arCellsArray, 0, GxCmdType)) {
            pGrid.moveTo(m_range.top, m_range.left);
            return true;
        }
        return false;
    }
}
