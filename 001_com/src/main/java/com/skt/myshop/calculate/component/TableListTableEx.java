/*
 * Stores table rows as String arrays and maps layout column ids to column positions, so cells can
 * be read or written by position or by id. The constructor builds the id map and the row list only
 * when a column array is given. With null columns the counts are 0 and reads by position return
 * null. Rows are held by reference, and setCell and setRow write into the stored arrays.
 */
package com.skt.myshop.calculate.component;

import java.util.ArrayList;
import java.util.HashMap;

public class TableListTableEx
{

	/**
	 * One-cell placeholder row; addRow() stores a fresh array sized to the column count for each
	 * blank row instead.
	 */
	private final static String[] _dummyRow =  {null};
	private HashMap<Integer, Integer> _colMap = null;
	private int[] _cols = null;

	private ArrayList<String[]> _data = null;

	public TableListTableEx( int[] columns )
	{
		if( columns != null )
		{
			_cols = columns;

			_init();
		}
	}

	private void _init()
	{
		_data = new ArrayList<String[]>();
		_colMap = new HashMap<Integer, Integer>();

		for( int i = 0; i < _cols.length; i++ )
		{
			// Maps each column id to its position, e.g. ids {A, B} give A→0 and B→1. A repeated id
			// keeps its last position.
			_colMap.put( _cols[i], i );
		}
	}

	public int columnCount()
	{
		return _cols != null ? _cols.length : 0;
	}

	public int rowCount()
	{
		return _data != null ? _data.size() : 0;
	}

	public int getColumnId( int col )
	{
		int c;

		if( _cols == null )
		{
			c = 0;
		}
		else if( col < 0 || col >= _cols.length )
		{
			throw new IndexOutOfBoundsException( "Column size is out of bound. col: " + col );
		}
		else
		{
			c = _cols[col];
		}

		return c;
	}

	/**
	 * The array is stored as given, not copied, so later setCell or setRow writes also change the
	 * caller's array. Its length must equal columnCount.
	 */
	public void addRow( String row[] ) throws IndexOutOfBoundsException
	{
		if( row == null )
		{
			addRow();
		}
		else if( columnCount() != row.length )
		{
			throw new IndexOutOfBoundsException( "Column size is not match. stored: " + columnCount()
					+ ", src: " + row.length );
		}
		else
		{
			_data.add( row );
		}
	}

	/**
	 * Unlike the array form, this does not check length. getCell and setCell bound each access by
	 * the row's own length, so cells past its end read as null.
	 */
	public void addRow( ArrayList<String> row ) throws IndexOutOfBoundsException
	{
		if( row == null )
		{
			addRow();
		}
		else
		{
			_data.add( row.toArray( new String[0] ) );
		}
	}
	public void addRow() throws IndexOutOfBoundsException
	{
		if( _data != null )
		{
			// A blank row is a new array of columnCount nulls.
			_data.add( new String[columnCount()] );
		}
	}

	public void deleteRow( int row ) throws IndexOutOfBoundsException
	{
		// Out-of-range indexes are ignored rather than thrown.
		if( _data != null && _data.size() > 0 && ( row >= 0 && row < _data.size() ) )
		{
			_data.remove( row );
		}
	}

	public String[] getRow( int row ) throws IndexOutOfBoundsException
	{
		String[] result = null;

		if( _data != null && ( row >= 0 && row < _data.size() ) )
		{
			result = _data.get( row );
		}

		return result;
	}

	public String getCell( int row, int col ) throws IndexOutOfBoundsException
	{
		String result = null;

		String[] arr = getRow( row );

		if( arr != null && ( col >= 0 && col < arr.length ) )
		{
			result = arr[col];
		}

		return result;
	}
	
	//row의 column id에 해당하는 값 받아오기
	public String getCellById(int row, Integer cid) throws IndexOutOfBoundsException
	{
		String result = null;
		// An id absent from the column map throws IndexOutOfBoundsException, while an out-of-range
		// row only yields null.
		Integer col = _colMap.get( cid );

		if( col == null )
		{
			throw new IndexOutOfBoundsException( "No such column" );
		}

		result = getCell( row, col );

		return result;
	}

	//row, column position(value) 에 newValue 대치
	private void setCell( int row, int col, String newValue ) throws IndexOutOfBoundsException
	{
		String[] arr = getRow( row );

		if( arr != null && ( col >= 0 && col < arr.length ) )
		{
			arr[col] =newValue;
		}

	}

	//row의 column id에 해당하는 값에 newValue 대치
	public void setCellById(int row, Integer cid, String newValue) throws IndexOutOfBoundsException
	{
		Integer col = _colMap.get( cid );

		if( col == null )
		{
			throw new IndexOutOfBoundsException( "No such column" );
		}

		setCell( row, col, newValue );
	}
	
	//row의 값 전부 교체
	public void setRow( int row, String[] newValues) throws IndexOutOfBoundsException
	{
		// Values are copied into the existing array instead of replacing it, so arrays already
		// returned by getRow see the new values. An out-of-range row does nothing.
		String[] arrPrev = getRow(row);
		if( arrPrev != null )
		{
			if(newValues.length != columnCount() )
			{
				throw new IndexOutOfBoundsException( "Column size mismatch" );
			}

			for(int i =0; i< newValues.length; i++)
			{
				arrPrev[i]= newValues[i];
			}
		}
	}
	
}
