/*
 * Command with no state; execute calls the grid's frozenCols and always returns true.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetFrozenColsCmd extends GXCmd implements Serializable
{
    public GXSetFrozenColsCmd()
    {
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        pGrid.frozenCols();
        return true;
    }
}
