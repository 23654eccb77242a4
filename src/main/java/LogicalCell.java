/*
 * A Point whose x and y are grid cell indices, with INVALID in both fields marking no cell. It
 * converts actual grid coordinates into logical ones, dividing by 3 when the given layout's
 * m_bSpaced flag is set, and it marks any negative input as invalid.
 */
import java.awt.Point;

// represents a cell in logical coordinates
class LogicalCell extends Point
{
		LogicalCell ()
		{
			x = LogicalCell.INVALID;
			y = LogicalCell.INVALID;
		}
		
		public boolean isValid ()
		{
				if (x == LogicalCell.INVALID || y == LogicalCell.INVALID)
						return false;

				return true;
		}
		
		// converts actual coordinates into logical coordinates
		public static LogicalCell toLogical (int x, int y, GBLTGridBagLayout layout)
		{
			LogicalCell cell = new LogicalCell();
			
			if (x < 0 || y < 0)
			{
				// must be in the spacing
				cell.x = LogicalCell.INVALID;
				cell.y = LogicalCell.INVALID;
				return cell;
			}
			
			// Integer division maps three actual positions onto each logical cell: actual 6, 7 and
			// 8 all become logical 2.
			if (layout.m_bSpaced)
			{
				// take spacing into consideration
				cell.x = x / 3;
				cell.y = y / 3;
			}
			else
			{
				cell.x = x;
				cell.y = y;
			}
			
			return cell;
		}
		
		public void setUsingActualCoord (Point p, GBLTGridBagLayout layout)
		{
		    if (p.x < 0 || p.y < 0)
		    {
				x = LogicalCell.INVALID;
				y = LogicalCell.INVALID;
				return;
		    }
			if (layout.m_bSpaced)
		    {
				x = p.x / 3;
				y = p.y / 3;
		    }
			else
		    {
				x = p.x;
				y = p.y;
		    }
		}
		public void setUsingLogicalCoord (Point p)
		{
			if (p.x < 0 || p.y < 0)
			{
				x = LogicalCell.INVALID;
				y = LogicalCell.INVALID;
			}
			else
			{
				x = p.x;
				y = p.y;
			}
		}
		
		public int getLogicalX()
		{
			return x;
		}
		public int getLogicalY()
		{
			return y;
		}
		
		// constants
		static final int INVALID = -2;
	}
