package SydaVio;

import java.io.Serializable;

/*
define cover data structure.
    The host GX Control position is identified by cell and range.
    cell identify which cell to put the host control. Since the host
				   position don't have to start at the top-left of the host control,
				   placing the cell at any cell inside the host control's range is valid.
    range identify the range of the cell that host control.
*/

public class GXCover implements Serializable {

	/**
	 * Cell that anchors the cover. The setters keep it inside range.
	 */
	GXCell cell;
	GXRange range;

	public GXCover() {
		this.cell = new GXCell();
		this.range = new GXRange();
	}

	public GXCover( GXCell c, GXRange r ) {
		this.cell = c;
		this.range = r;
	}

	public GXCell getCell() {
		return cell;
	}

	/**
	 * A cell outside the current range is ignored silently, so the cover never points outside its
	 * own range.
	 */
	public void setCell( GXCell cell ) {
		if( !range.isCellInRange( cell.row, cell.col ) )
			return;
		this.cell = cell;
	}

	public GXRange getRange() {
		return range;
	}

	/**
	 * A range that does not contain the current cell is ignored, which keeps the same rule from
	 * the other side.
	 */
	public void setRange( GXRange range ) {
		if( !range.isCellInRange( this.cell.row, this.cell.col ) )
			return;
		this.range = range;
	}

}
