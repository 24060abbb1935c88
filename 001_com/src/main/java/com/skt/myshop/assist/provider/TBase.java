package com.skt.myshop.assist.provider;

/**
 * Base of every table definition. Subclasses supply the name, columns, constraints, indices and
 * sync type, and the CREATE TABLE text is assembled here.
 */
public abstract class TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드
	
	/**
	 * 로컬전용 테이블 (다운로드/업로드 대상이 아니며 트랜젝션이 발생하지 않는 기준 정보)
	 */
	public static final int TABLE_TYPE_LOCAL = 1;
	/**
	 * 업링크 테이블 (업링크 대상, 트랜젝션이 발생하는 데이터)
	 */
	public static final int TABLE_TYPE_SYNC_UP = 2;
	/**
	 * 다운링크 테이블 (다운링크 대상, 시스템에서 변경이 발생하는 기준정보 및 트랜젝션 데이터)
	 */
	public static final int TABLE_TYPE_SYNC_DOWN = 3;
	
	
	/**
	 * 정수형 대표 컬럼명 제공(없으면 null)
	 * @return
	 */
	public abstract String getMainColumnNameIfLongType();
	
	/**
	 * 해당 테이블에서 사용할 쿼리 실행기들 제공 (record가 INSERT 되면 자동으로 실행되는 로직을 위함)
	 * @return
	 */
	public abstract String[] getCreateTriggers();
	
	/**
	 * 테이블 생성시 필요한 데이터정보를 제공
	 * @return
	 */
	public abstract ColumnNameType[] getDbCreateInfos();
	/**
	 * 테이블명을 제공
	 * @return
	 */
	public abstract String getTableName();
	
	
	/**
	 * 테이블의 유니크성 제약조건의 컬럼 묶음(table constraints에 생성)
	 * @return
	 */
	public abstract String[] getUniqueColumnGrps();
	
	/**
	 * 인덱스 생성 구문 제공(index 생성시)
	 * @return
	 */
	public abstract String[] getIndices();
	
	/**
	 * 테이블 타입(TABLE_TYPE_LOCAL or TABLE_TYPE_SYNC_UP or TABLE_TYPE_SYNC_DOWN)
	 * @return
	 */
	public abstract int getTableType();
	
	/**
	 * 테이블에서 pos_uid, store_uid, store_open_ymd 를 공통으로 갖는다면 생성시 본 변수들을 기본으로 첨부한다.
	 */
	protected ColumnNameType COLUMN_INFO_POS_UID = new ColumnNameType(_POS_UID, DbConst.COLUMN_TYPE_NUMBER, DbConst.COL_CONST_NOT_NULL);
	/**
	 * These are instance fields because ColumnNameType is a non-static inner class and needs an
	 * enclosing TBase.
	 */
	protected ColumnNameType COLUMN_INFO_STORE_OPEN_YMD = new ColumnNameType(_STORE_OPEN_YMD, DbConst.COLUMN_TYPE_TEXT, DbConst.COL_CONST_NOT_NULL);
	protected ColumnNameType COLUMN_INFO_STORE_UID = new ColumnNameType(_STORE_UID, DbConst.COLUMN_TYPE_NUMBER, DbConst.COL_CONST_NOT_NULL);
	
	/**
	 * 테이블 생성 스크립트를 생성/제공
	 * @return 테이블 생성 스크립트
	 */
	public String getTableCreateSql() {
		// For cmn_cd the result is "CREATE TABLE IF NOT EXISTS cmn_cd (  cd_id TEXT NOT NULL,
		// cd_nm TEXT NOT NULL, cd_cmt TEXT , use_yn TEXT DEFAULT 'Y' ) ". An empty constraint
		// leaves a trailing space.
		String str = "CREATE TABLE IF NOT EXISTS "+getTableName()+" ( ";
		for(int i=0,p=getDbCreateInfos().length;i<p;i++){
			if(i>0){str+=",";}
			str += " "+getDbCreateInfos()[i].name+" "+getDbCreateInfos()[i].type+" "+getDbCreateInfos()[i].constraint;
		}
		// Unique groups come after all columns, each preceded by a comma, so every entry must be a
		// complete table constraint such as UNIQUE (a, b).
		if(getUniqueColumnGrps() != null){
			for(int i=0,p=getUniqueColumnGrps().length;i<p;i++){
				str+=",";
				str +=getUniqueColumnGrps()[i];
			}
		}
		// No semicolon is added. Through IF NOT EXISTS, an existing table keeps its old columns.
		str += " ) ";
		
		return str;
	}
	

	/**
	 * Construction is possible only through a TBase instance, and the constructor is
	 * package-private.
	 */
	public class ColumnNameType{
		public final String name;
		public final String type;
		public final String constraint;
		
		ColumnNameType(String name, String type, String constraint){
			this.name = name;
			this.type = type;
			this.constraint = constraint;
		}
	}

	/**
	 * Tables that declare their own constants for these columns must keep the same strings.
	 */
	public static final String _POS_UID = "pos_uid";
	public static final String _STORE_UID = "store_uid";
	public static final String _STORE_OPEN_YMD = "store_open_ymd";
}
