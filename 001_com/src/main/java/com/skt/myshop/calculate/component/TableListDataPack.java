/*
 * Holds one row's cell texts together with the display flags that TableListAdapterEx reads when it
 * draws that row. These flags say whether the end line takes the darker colour, which column is
 * blanked, and which column gets the focus or dim text colour. -1 in either index means no column.
 */
package com.skt.myshop.calculate.component;

public class TableListDataPack
{
	private String[]		mFileld = {null};
	private boolean 		mIsEndEnable = false;
	private int				mFocusIndex = -1;
	private boolean 		mHasFocused = false; 
	
	private int				mInVisibleCol = -1;
	
	public TableListDataPack()
	{
		
	}
	
	public TableListDataPack(String[] field)
	{
		this.mFileld = field;
	}
	
	public TableListDataPack(String[] field, boolean isEndEnable)
	{
		this.mFileld = field;
		this.mIsEndEnable = isEndEnable;
	}

	public TableListDataPack(String[] field, boolean isEndEnable, int nInvisibleCol)
	{
		this.mFileld = field;
		this.mIsEndEnable = isEndEnable;
		this.mInVisibleCol = nInvisibleCol;
	}
	
	public String[] getField() { return mFileld; };
	
	public boolean isEndEnable() { return mIsEndEnable; }
	
	public int getInvisibleCol() { return mInVisibleCol; };

	/**
	 * 포커스 텍스트 컬러를 적용해야 할(특수 적용) 컬럼 지정
	 * @param nIndex 컬럼 index
	 */
	public void setFocusIndex(int nIndex) { mFocusIndex = nIndex; }
	
	public void setFocused(boolean bIs) { mHasFocused = bIs; }
	
	public int getFocusIndex() { return mFocusIndex; }
	
	public boolean hasFocused() { return mHasFocused; }
	
	/**
	 * 리스트의 컬럼 필드값에 하나라도 값이 있으면 false 리턴
	 * @return true:빈리스트
	 */
	public boolean isEmptyLine()
	{
		// Null and empty strings both count as blank, e.g. {"", null} is empty and {"", "a"} is
		// not. A null array and the default {null} also count as empty.
		boolean bRet = true;
		
		if(mFileld != null)
		{
			for(String value : mFileld)
			{
				if(value != null && value.isEmpty() == false) return false;
			}
		}
		
		return bRet;
	}
}
