/*
 * Stores a block of columns (from, to) and a destination column; execute replays the move by
 * handing them, with 0 and the command type, to the grid's moveCols and returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXMoveColsCmd extends GXCmd implements Serializable
{
    int m_nFromCol;
    int m_nToCol;
    int m_nDestCol;
    public GXMoveColsCmd(int nFromCol, int nToCol, int nDestCol)
    {
        m_nFromCol = nFromCol;
        m_nToCol = nToCol;
        m_nDestCol = nDestCol;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.moveCols(m_nFromCol, m_nToCol, m_nDestCol, 0, GxCmdType);
    }
}
