package com.skt.myshop.sale.data;

import java.util.ArrayList;
import java.util.HashMap;

public class TableListTableEx
{
	/** column id table. column value => column index */
	private HashMap<Integer, Integer> _colMap = null;
	/** column description. column index => column id */
	private int _cols [] = null;

	/** list data */
	private ArrayList<String[]> _data = null;


	// constructor
	public TableListTableEx(int cols [])
	{
		// With null cols nothing is set up; columnCount and rowCount then report 0 and addRow()
		// adds nothing.
		if (cols != null)
		{
			// The caller's array is kept as given, so getColumnId reflects later changes to it
			// while _colMap does not.
			_cols = cols;
			_init();
		}
	}

	private void _init()
	{
		// init data objects
		_data = new ArrayList<String []>();

		// init column map
		_colMap = new HashMap<Integer, Integer>();
		// With duplicate ids the last index wins: {10, 20, 10} maps id 10 to index 2.
		for (int i=0; i<_cols.length; ++i)
			_colMap.put(_cols[i], i);
	}

	public int columnCount()
	{
		return (_cols != null) ? _cols.length : 0;
	}

	public int rowCount()
	{
		return (_data != null) ? _data.size() : 0;
	}

	public int getColumnId(int col)
	{
		if (_cols == null)
			return 0;
		else if (col < 0 || col >= _cols.length)
			throw new IndexOutOfBoundsException("Column size is out of bound. col: " + col);
		else
			return _cols[col];
	}

	
	// add new row
	public void addRow(String [] r) throws IndexOutOfBoundsException
	{
		// A null row becomes a blank row as wide as the columns.
		if (r == null)
		{
			// add dummy
			addRow();
		}
		else if (columnCount() != r.length)
			throw new IndexOutOfBoundsException("Column size is not match. stored: " + columnCount() + ", src: " + r.length);
		else
			_data.add(r);
	}
	
	// add row
	public void addRow(ArrayList<String> r) throws IndexOutOfBoundsException
	{
		// Unlike the array form, this one does not compare the row length with the column count.
		if (r == null)
			addRow();
		else _data.add(r.toArray(new String[r.size()]));
	}
	
	// add dummy row
	public void addRow()  throws IndexOutOfBoundsException
	{
		if (_data != null)
			_data.add(new String[columnCount()]);
	}

	// delete a row (index start zero)
	public void deleteRow(int nIndex) throws IndexOutOfBoundsException
	{
		if (_data != null && _data.size() > 0)
		{
			// An index out of range is ignored without an exception.
			if (nIndex >= 0 && nIndex < _data.size())
				_data.remove(nIndex);
		}
	}


	// get a row (index start zero)
	public String [] getRow(int row) throws IndexOutOfBoundsException
	{
		// Returns the stored array itself, so changes made to it change the table.
		return (_data != null && row >=0 && row < _data.size()) ? _data.get(row) : null;
	}

	// get a cell (index start zero)
	public String getCell(int row, int col) throws IndexOutOfBoundsException
	{
		String [] r = getRow(row);
		return (r != null && col >= 0 && col < r.length) ? r[col] : null;
	}

	public String getCellById(int row, Integer id) throws IndexOutOfBoundsException
	{
		// Unknown ids throw, while getCell only returns null for positions out of range.
		Integer col = _colMap.get(id);
		if (col == null)
			throw new IndexOutOfBoundsException("No such column");
		
		return getCell(row, col);
	}

	// set a cell (index will be start zero)
	private void setCell(int row, int col, String data) throws IndexOutOfBoundsException
	{
		String [] r = getRow(row);
		if (r != null && col >= 0 && col < r.length)
			_data.get(row)[col] = data;
	}

	public void setCellById(int row, Integer id, String data) throws IndexOutOfBoundsException
	{
		Integer col = _colMap.get(id);
		if (col == null)
			throw new IndexOutOfBoundsException("No such column");
		
		setCell(row, col, data);
	}


	// set a whole row
	public void setRow(int row, String [] data) throws IndexOutOfBoundsException
	{
		String [] r = getRow(row);
		if (r != null)
		{
			// Reached only for an existing row; values are copied into its own array, so arrays
			// already returned by getRow see them.
			if (data.length != columnCount())
				throw new IndexOutOfBoundsException("Column size mismatch");

			for (int i=0; i<data.length; ++i)
				r[i] = data[i];
		}
	}
}
