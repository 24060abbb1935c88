package com.skt.mpay.api.vo;

/**
 * 
 * 포인트 조회 응답 항목 중 인증 정보 필드를 제외하고 추출 (payInfo)
 * 
 */
public class ResultPointVO {
	private String resultMsg = "";			// 응답 메세지(Signed 16진수 4byte string 내용) *#*#*#[Userkey]#*#*#[Point]#*#*#[CardNo]를 Hex String(jbase64 알고리즘으로 인코딩한 Base64String) 으로 받음
	private String resultCode = "";			// 응답 결과 코드 ("000": 성공,  "001" : 서버에 해당고객 없음, "002" : 중복된 mpay id, "003" : 핑거프린트 인증 오류, "004" : 가맹점코드로 핑거프린트 인증 국가코드가 존재하지않음,  "009" : 기타에러)
	private String pointComp = "";			// 결제 카드 발급사 명
	private String cardComp = "";			// 결제 카드 종류
	/**
	 * fee, productPoint and tradePoint, and their counterparts ending in 2, start null. Every
	 * other string here starts empty, so null checks are needed only for these six.
	 */
	private String fee;						// 예약필드1(수수료 - 현재 유틸리티사 수수료)
	private String productPoint;			// 예약필드2(상품포인트 - RA사 적립 상품포인트)
	private String tradePoint;				// 예약필드3(거래포인트 - RA사 적립 거래포인트)
	private String addedPoint = "";			// 적립포인트
	/**
	 * savedPoint and addedPoint are separate strings; this class does no summing, so whatever
	 * total a caller sees is whatever was set.
	 */
	private String savedPoint = "";			// 합산포인트
	private String usablePoint = "";		// 사용포인트
	private String pointType = "";			// 포인트종류
	// 유틸리티사 포인트 ( 현재 별도 ra 사가 없으므로 여기를 사용할 수도 있다. )
	private String pointComp2 = "";			// 결제 카드 발급사 명 (유틸) 
	private String fee2;					// 예약필드1(수수료 - 현재 유틸리티사 수수료)
	private String productPoint2;			// 예약필드2(상품포인트 - RA사 적립 상품포인트)
	private String tradePoint2;				// 예약필드3(거래포인트 - RA사 적립 거래포인트)
	private String pointType2 = "";			// 포인트종류
	private String addedPoint2 = "";		// 적립포인트
	private String savedPoint2 = "";		// 합산포인트
	private String usablePoint2 = "";		// 사용포인트
	/**
	 * isService and isSave are plain strings. Their accepted values are not checked here, and both
	 * read "" until set.
	 */
	private String isService = "";			// 사용 가능 포인트 사용여부
	private String isSave = "";				// 적립 가능 포인트 사용여부

	/**
	 * These one-line accessors belong to the same field set as the longer ones below; both styles
	 * behave alike.
	 */
	public String getAddedPoint() { return addedPoint; }
	public String getCardComp() { return cardComp; }
	public String getPointComp() { return pointComp; }
	public String getPointType() { return pointType; }
	public void setAddedPoint(String addedPoint) { this.addedPoint = addedPoint; }
	public void setCardComp(String cardComp) { this.cardComp = cardComp; }
	public void setPointComp(String pointComp) { this.pointComp = pointComp; }
	public void setPointType(String pointType) { this.pointType = pointType; }

	/**
	 * Package-access field that starts null, declared among the accessors. Check it before reading
	 * any auth field.
	 */
	ResultAuthVO resultAuth;				// 결제 응답 인증 정보 STRUCT (필드포함)
	
	public String getAddedPoint2() {
		return addedPoint2;
	}
	public String getSavedPoint() {
		return savedPoint;
	}
	public String getPointComp2() {
		return pointComp2;
	}
	public String getPointType2() {
		return pointType2;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public String getSavedPoint2() {
		return savedPoint2;
	}
	public ResultAuthVO getResultAuth() {
		return resultAuth;
	}
	public String getUsablePoint() {
		return usablePoint;
	}
	public String getUsablePoint2() {
		return usablePoint2;
	}
	
	public String getIsService() {
		return isService;
	}
	public String getIsSave() {
		return isSave;
	}
	public void setAddedPoint2(String addedPoint2) {
		this.addedPoint2 = addedPoint2;
	}
	public void setSavedPoint(String savedPoint) {
		this.savedPoint = savedPoint;
	}
	public void setPointComp2(String pointComp2) {
		this.pointComp2 = pointComp2;
	}
	public void setPointType2(String pointType2) {
		this.pointType2 = pointType2;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public void setSavedPoint2(String savedPoint2) {
		this.savedPoint2 = savedPoint2;
	}
	public void setResultAuth(ResultAuthVO resultAuth) {
		this.resultAuth = resultAuth;
	}
	public void setUsablePoint(String usablePoint) {
		this.usablePoint = usablePoint;
	}
	public void setUsablePoint2(String usablePoint2) {
		this.usablePoint2 = usablePoint2;
	}
	public String getFee() { return fee; }
	public String getFee2() { return fee2; }
	public String getProductPoint() { return productPoint; }
	public String getProductPoint2() { return productPoint2; }
	public String getTradePoint() { return tradePoint; }
	public String getTradePoint2() { return tradePoint2; }
	public void setFee(String fee) { this.fee = fee; }
	public void setFee2(String fee2) { this.fee2 = fee2; }
	public void setIsSave(String isSave) {
		this.isSave = isSave;
	}
	public void setIsService(String isService) {
		this.isService = isService;
	}
	public void setProductPoint(String productPoint) { this.productPoint = productPoint; }
	public void setProductPoint2(String productPoint2) { this.productPoint2 = productPoint2; }
	public void setTradePoint(String tradePoint) { this.tradePoint = tradePoint; }
	public void setTradePoint2(String tradePoint2) { this.tradePoint2 = tradePoint2; }
	/**
	 * Prints only resultMsg, the first point set and resultAuth. resultCode, the reserved fields,
	 * every field ending in 2 and isService/isSave never appear in logs.
	 */
	@Override
	public String toString() {
		return "ResultPointVO [resultMsg=" + resultMsg + ", pointComp="
				+ pointComp + ", cardComp=" + cardComp + ", addedPoint="
				+ addedPoint + ", savedPoint=" + savedPoint + ", usablePoint="
				+ usablePoint + ", resultAuth=" + resultAuth + "]";
	}
}
