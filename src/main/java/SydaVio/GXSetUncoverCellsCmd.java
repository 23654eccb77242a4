/*
 * Stores one cell's row and column and on execute passes them, with 0 and the command type, to the
 * grid's setUncoverCellsRowCol.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetUncoverCellsCmd extends GXCmd implements Serializable
{
    int m_nCol;
    int m_nRow;

    public GXSetUncoverCellsCmd(int nRow, int nCol)
    {
        m_nCol = nCol;
        m_nRow = nRow;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.setUncoverCellsRowCol(m_nRow, m_nCol, 0, GxCmdType);
    }
}
