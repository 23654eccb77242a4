/*
 * Stores a column span and on execute asks the grid's removeCols to delete it, passing 0 and the
 * command type and returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXRemoveColsCmd extends GXCmd implements Serializable
{
    int m_nFromCol;
    int m_nToCol;
    public GXRemoveColsCmd(int nFromCol, int nToCol)
    {
        m_nFromCol = nFromCol;
        m_nToCol = nToCol;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.removeCols(m_nFromCol, m_nToCol, 0, GxCmdType);
    }
}
