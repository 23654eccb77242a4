/*
 * Command that swaps floating or merged cell spans on the grid: execute optionally clears the new
 * range, then reinstates the old one, and repaints afterwards.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetSpanCellsCmd extends GXCmd implements Serializable
{
    /**
     * Both ranges are kept by reference, so later changes to the passed GXRange objects alter what
     * execute applies.
     */
    GXRange m_rgNew;
    GXRange m_rgOld;
    boolean m_bSet;
    int m_nSpanCellType;
    public static int FloatCell = 1;
    public static int MergeCell = 2;
    public GXSetSpanCellsCmd(GXRange newRg, GXRange oldRg, boolean bSet, int nSpanCellType)
    {
        m_bSet = bSet;
        m_rgNew = newRg;
        m_rgOld = oldRg;
        m_nSpanCellType = nSpanCellType;
    }

    /**
     * Any type other than FloatCell takes the merge path; clearing runs before restoring, so where
     * the ranges overlap the old span ends up set.
     */
    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        // remove the new Range
        if (!m_bSet)
            if (m_nSpanCellType == FloatCell)
                pGrid.setFloatCellRowCol(m_rgNew, false, GxCmdType);
            else
                pGrid.setMergeCellRowCol(m_rgNew, false, GxCmdType);

	// make the old range current
        if (m_rgOld != null)
            if (m_nSpanCellType == FloatCell)
                pGrid.setFloatCellRowCol(m_rgOld, true, GxCmdType);
            else
                pGrid.setMergeCellRowCol(m_rgOld, true, GxCmdType);

        pGrid.repaint();

        return true;
    }
}
