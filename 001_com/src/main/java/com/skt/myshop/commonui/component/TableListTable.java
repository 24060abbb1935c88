/*
 * Holds rows of strings for a fixed set of columns, each column named by a view id that maps to
 * its index so cells can be read or written by id. Built with null columns, it has no row list,
 * and then both counts return zero and row reads return null. Reads, writes and deletes at a
 * missing row do nothing or return null, while a column-count mismatch in the String[] forms of
 * addRow and setRow throws IndexOutOfBoundsException. getRow returns the stored array itself, so
 * writing into it changes the table.
 */
package com.skt.myshop.commonui.component;

import java.util.ArrayList;
import java.util.HashMap;

public class TableListTable
{
    /**
     * Every row added through addRow() with no values is a copy of this one-element array, whatever
     * the column count, so each such row has its own column 0.
     */
    private static final String[]           _dummyRow = { null };
    /**
     * Maps each column id to its index in _cols.
     */
    private HashMap<Integer, Integer>       _colMap = null;
    private int[]                           _cols = null;
    private ArrayList<String[]>             _data = null;

    /**
     * A null array leaves _cols, _data and _colMap unset.
     */
    public TableListTable(int[] columns) {
        if (columns != null) {
            _cols = columns;
            _init();
        }
    }

    private void _init() {
        _data = new ArrayList<String[]>();
        _colMap = new HashMap<Integer, Integer>();

        for (int i = 0; i < _cols.length; i++) {
            // If an id repeats, the later index replaces the earlier one in the map.
            _colMap.put(_cols[i], i);
        }
    }

    public int columnCount() {
        return (_cols != null) ? _cols.length : 0;
    }

    public int rowCount() {
        return (_data != null) ? _data.size() : 0;
    }

    public int getColumnId(int columnIndex) {
        int retId;
        if (_cols == null) {
            retId = 0;
        }
        else if (columnIndex < 0 || columnIndex >= _cols.length) {
            throw new IndexOutOfBoundsException("Column size is out of bound. col: " + columnIndex);
        }
        else {
            retId = _cols[columnIndex];
        }

        return retId;
    }

    public void addRow(String[] values) throws IndexOutOfBoundsException {
        if (values == null) {
            addRow();
        }
        else {
            // With 3 columns a 2-element array throws here; a 3-element array is stored as it is.
            if (columnCount() != values.length) {
                throw new IndexOutOfBoundsException(
                    "Column size is not match. stored: " + columnCount() + ", src: " + values.length);
            }

            _data.add(values);
        }
    }

    /**
     * This form has no column-count check, so the stored row may be any length; getCell and
     * setCell bound the column by each row's own length.
     */
    public void addRow(ArrayList<String> values) throws IndexOutOfBoundsException {
        if (values == null) {
            addRow();
        }
        else {
            _data.add(values.toArray(new String[0]));
        }
    }

    public void addRow() throws IndexOutOfBoundsException {
        if (_data != null) {
            // Cloning gives each placeholder row its own array, so setCell on one never changes
            // another.
            _data.add(TableListTable._dummyRow.clone());
        }
    }

    public void deleteRow(int index) throws IndexOutOfBoundsException {
        // A negative or too-large index is ignored, with no exception.
        if (_data != null && _data.size() > 0  && index >= 0 && index < _data.size()) {
            _data.remove(index);
        }
    }

    public String[] getRow(int index) throws IndexOutOfBoundsException {
        return (_data != null && index >= 0 && index < _data.size()) ? _data.get(index) : null;
    }

    public String getCell(int row, int col) throws IndexOutOfBoundsException {
        String[] rowData = this.getRow(row);
        // A placeholder row has length 1, so any column past 0 reads as null.
        return (rowData != null && col >= 0 && col < rowData.length) ? rowData[col] : null;
    }

    public String getCellById(int row, Integer colId) throws IndexOutOfBoundsException {
        // An id that was not among the constructor's columns throws.
        Integer col = this._colMap.get(colId);
        if (col == null) {
            throw new IndexOutOfBoundsException("No such column");
        }
        return getCell(row, col);
    }

    private void setCell(int row, int col, String newValue) throws IndexOutOfBoundsException {
        String[] rowData = this.getRow(row);
        if (rowData != null && col >= 0 && col < rowData.length) {
            // The cell is written into the stored array in place.
            _data.get(row)[col] = newValue;
        }
    }

    public void setCellById(int row, Integer colId, String newValue) throws IndexOutOfBoundsException {
        Integer col = this._colMap.get(colId);
        if (col == null) {
            throw new IndexOutOfBoundsException("No such column");
        }
        setCell(row, col, newValue);
    }

    /**
     * Copies into the existing array, replacing it only when it is too short. A missing row is ignored before the
     * length check, so no exception is thrown for it.
     */
    public void setRow(int row, String[] newValues) throws IndexOutOfBoundsException {
        String[] originRow = getRow(row);

        if (originRow != null) {
            if (newValues.length != columnCount()) {
                throw new IndexOutOfBoundsException("Column size mismatch");
            }
            // For a 3-column table, a placeholder row of length 1 is replaced by a new 3-element
            // array before the copy.
            if (originRow.length < newValues.length) {
                originRow = new String[newValues.length];
                _data.set(row, originRow);
            }
            for (int i = 0; i < newValues.length; i++) originRow[i] = newValues[i];
        }
    }
}
