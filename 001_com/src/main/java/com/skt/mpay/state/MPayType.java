package com.skt.mpay.state;

/**
 * 가맹점 SDK의 결재수단 정보 Class </br>
 * 결재 수단으로 사용되는 코드 값은 다음과 같다. </br>
 * </br>
 * MP_NONE:0					 - 결재없음 </br>
 * MP_CARD:1						- 카드 결재 </br>
 * MP_CARD_VAN:2 			    - 카드 결재 - VAN </br>
 * MP_CARD_COMMON:9	</br>
 * MP_CASH:10								 - 캐시비 카드 결재</br>
 * MP_CASH_VAN:11				- 캐시비 카드 결재 - VAN</br>
 * MP_CASH_COMMON:19				- 캐시비 카드 결재 - 공통</br>
 * MP_CODE:20					- 코드결재 </br>
 * MP_CODE_MTIC:21	 	- mTicket 코드결재 </br>
 * MP_CODE_GIFTiCON:22				- 기프티콘 코드결재 </br>
 * MP_CODE_COMMON:29				- 코드결재 - 공통 </br>
 * MP_POINT:30		</br>
 * MP_POINT_MYSHOP:31		</br>
 * MP_POINT_OCB:32		 		- OCB </br>
 * MP_POINT_COMMON:39		- 포인트 결재 - 공통 </br>
 * MP_CHECK:40				- 현금영수증</br>
 * MP_CHECK_VAN:41				- 현금영수증 - VAN</br>
 * MP_CHECK_COMMON:49				- 현금영수증 - 공통</br>
 * </br>
 */
public enum MPayType {

	/**
	 * The tens digit gives the payment family. The ones digit gives the variant: 0 base, 1 or 2 a
	 * specific kind, 9 common. For example, MP_CASH_VAN is 11 in the cash family.
	 */
	MP_NONE(0),						// 결재없음
	MP_CARD(1),						// 카드 결재
	MP_CARD_VAN(2),					// 카드 결재 - VAN
	MP_CARD_COMMON(9),				// 카드 결재 - 공통
	
	MP_CASH(10),					// 캐시비 카드 결재
	MP_CASH_VAN(11),				// 캐시비 카드 결재 - VAN
	MP_CASH_COMMON(19),				// 캐시비 카드 결재 - 공통
	
	MP_CODE(20),					// 코드결재
	MP_CODE_MTIC(21),				// mTicket 코드결재
	MP_CODE_GIFTiCON(22),			// 기프티콘 코드결재
	MP_CODE_COMMON(29),				// 코드결재 - 공통
	
	MP_POINT(30),
	/**
	 * MPayPointShop sets this type on every pay, save and cancel result it parses.
	 */
	MP_POINT_MYSHOP(31),
	MP_POINT_OCB(32),		 		// OCB
	MP_POINT_COMMON(39),			// 포인트 결재 - 공통
	
	MP_CHECK(40),					// 현금영수증
	MP_CHECK_VAN(41),				// 현금영수증 - VAN
	MP_CHECK_COMMON(49);				// 현금영수증 - 공통

	
	private final int value;      
    private MPayType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;
    }
}
