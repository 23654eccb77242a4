/*
 * Keeps one height and on execute hands it, with 0 and the command type, to the grid's
 * setDefaultRowHeight, returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetDefaultRowHeightCmd extends GXCmd implements Serializable
{
    int m_nHeight;
    public GXSetDefaultRowHeightCmd(int nHeight)
    {
        m_nHeight = nHeight;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.setDefaultRowHeight(m_nHeight, 0,  GxCmdType);
    }
}
