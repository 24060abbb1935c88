package com.skt.myshop.commonui.interfaces;

/**
 * 
 * DownSyncManager 에 의해 트리거되는 다운로드의 진행상황을 받아보기 위한 interface class
 *
 */
public interface IDownStatusChangeHandler {
	
	/**
	 * 다운로드 사이즈 조회 이후 어떤 다운로드가 내려와야 하는지 목록을 보내는 함수
	 */
	public void onAddDownProduct();
	
	/**
	 * APK 추가 및 갱신을 위한 다운로드 과정 중 진행 률 ( 퍼센트 ) 과 다운로드 된 데이터 용량을 계산하는 함수
	 * @param productId 제품 아이디
	 * @param progressStatus DownConstant 정의 된 값
	 * @param progress 0 부터 100까지의 퍼센트 값
	 * @param downloadedSize 다운로드 받은 데이터의 용량 ( bytes 값 )
	 * @param fileSize 다운받고자 하는 파일의 용량 값 ( bytes 값 )
	 */
	public void onDownProgressChanged(String productId, int progressStatus,
			int progress, long downloadedSize, long fileSize);

	/**
	 * APK 다운로드 상태 값 변경
	 * @param productId
	 * @param downStatus 다운로드 상태 값
	 * @param name
	 * @param url
	 * @param path 다운로드 경로
	 * @param progress
	 * @param fileSize 다운로드 받아야 할 파일 용량
	 * @param downloadedSize 다운로드 받은 용량
	 * @param pendingId
	 * @param responseCode
	 */
	public void onDownStatusChanged(String productId, int downStatus, String name, String url,
			String path, int progress, long fileSize, long downloadedSize,int pendingId, int responseCode);

	/**
	 * 다운로드 도중 에러발생 시 상태 값을 내준다.
	 * @param productId
	 * @param downErr 에러 상태 값
	 * @param message 에러 상태 값에 대한 자세한 메시지
	 */
	public void onDownError(String productId, int downErr, String message);
	
	/**
	 * 다운로드 목록에서 제품이 삭제된 경우
	 * @param productId 제품 아이디
	 */
	public void onDeleteDownProduct(String productId);
}
