/*
 * Builds the product SELECT that AbstractSelectQuery runs. It returns every pdt column together
 * with the product's icon, picture, the store's POS settings and its product standard. Each of
 * these is joined by LEFT OUTER JOIN, so a product missing any of them still comes back, with
 * NULLs in those columns.
 */
package com.skt.myshop.provider.query;

public class ProductSelectQuery extends AbstractSelectQuery{

	@Override
	protected String getSelectQueryString(String where) {
		// Names gain a standard suffix only when a standard joins, because name||'('||abv||')' is
		// NULL when abv is NULL and IFNULL then falls back to the plain name. Example: Latte with
		// abv L gives Latte(L), and without a standard just Latte. Receipt and order names use
		// their own column first, or pdt_nm if it is null, and then add the same suffix. A display
		// type of '2' stays '2' only when the joined picture has use_yn 'Y'. Otherwise it becomes
		// '', including when no picture row exists; other types pass through unchanged.
		String strQuery = "SELECT "
				+ "PDT_.pdt_uid pdt_uid, "
				+ "PDT_.store_uid store_uid, "
				+ "PDT_.pdt_cd pdt_cd, "
				+ "PDT_.pdt_bcd pdt_bcd, "
				+ "IFNULL(PDT_.pdt_nm||'('||PDT_STD_.pdt_std_abv||')', PDT_.pdt_nm) pdt_nm, "
				+ "(CASE WHEN(PDT_.pdt_dsp_tp = '2') THEN "
				+ "(CASE WHEN (PDT_PIC.use_yn = 'Y') THEN ('2') ELSE ('') END) ELSE (PDT_.pdt_dsp_tp) END) "
				+ "AS pdt_dsp_tp, "
				+ "PDT_.pdt_icon_uid pdt_icon_uid, "
				+ "PDT_.pdt_pic_uid pdt_pic_uid, PDT_.pdt_rgb pdt_rgb, PDT_.prc prc, PDT_.vat_yn vat_yn, PDT_.tip_use_tp tip_use_tp, "
				+ "PDT_.tip_rt tip_rt, PDT_.tip tip, PDT_.kchn_print_use_yn kchn_print_use_yn, PDT_.kchn_print_uid kchn_print_uid, "
				+ "PDT_.buy_prc buy_prc, PDT_.buy_sply_amt buy_sply_amt, PDT_.buy_vat buy_vat, "
				+ "PDT_.pnt_ins_yn pnt_ins_yn, PDT_.pnt_use_yn pnt_use_yn, PDT_.dc_yn dc_yn, PDT_.dlv_yn dlv_yn, "
				+ "PDT_.pkg_yn pkg_yn, PDT_.use_tp use_tp, PDT_.pdt_tp pdt_tp, "
				+ "PDT_.ref_store_uid ref_store_uid, PDT_.ref_pdt_uid ref_pdt_uid, "
				+ "PDT_.reg_dttm reg_dttm, PDT_.reg_usr_uid reg_usr_uid, PDT_.edt_dttm edt_dttm, PDT_.edt_usr_uid edt_usr_uid, "
				+ "IFNULL(PDT_.pdt_rcpt_nm, pdt_nm) || IFNULL('('||PDT_STD_.pdt_std_abv||')', '') pdt_rcpt_nm, "
				+ "IFNULL(PDT_.pdt_odr_nm, pdt_nm) || IFNULL('('||PDT_STD_.pdt_std_abv||')', '') pdt_odr_nm, "
				+ "PDT_.pdt_std_uid pdt_std_uid, PDT_.std_pdt_uid std_pdt_uid, PDT_.cst_prc cst_prc, PDT_.vat_rt vat_rt, PDT_.print_odr print_odr, "
				+ "PDT_.kchn_crt_hh kchn_crt_hh, PDT_.kchn_crt_mm kchn_crt_mm, PDT_.odr_corp_uid odr_corp_uid, PDT_.crt_corp_uid crt_corp_uid, PDT_.ori_from ori_from, "
				+ "PDT_.crt_from crt_from, PDT_.cal cal, PDT_.pdt_unt_uid pdt_unt_uid, PDT_.std std, "
				+ "PDT_.dft_store_sply_prc dft_store_sply_prc, "
				+ "PDT_.dft_bp_sply_prc dft_bp_sply_prc, PDT_.dft_bp_buy_prc dft_bp_buy_prc, "
				+ "PDT_.buy_vat_tp buy_vat_tp, PDT_.odr_unt_amt odr_unt_amt, "
				+ "PDT_.min_odr_amt min_odr_amt, "
				+ "PDT_.dft_dpstr_uid dft_dpstr_uid, PDT_.mng_tp mng_tp, PDT_.stk_mng_yn stk_mng_yn, "
				+ "PDT_.lgstc_tp lgstc_tp, PDT_.rvn_rt rvn_rt, "
				+ "PDT_.vld_prod vld_prod, "
				+ "POS_.tip_use_yn pos_pdt_tip_use_yn, "
				+ "PDT_ICON.file_path icon_file_path, PDT_ICON.icon_tp icon_tp, "
				+ "PDT_PIC.file_path pic_file_path, PDT_PIC.use_yn pic_file_use_yn, "
				+ "PDT_STD_.pdt_std_nm std_nm, PDT_STD_.use_yn std_use_yn, PDT_STD_.pdt_std_abv std_abv, PDT_STD_.pdt_std_cmt std_cmt "
				+"FROM pdt PDT_ "
				+ "LEFT OUTER JOIN pdt_icon PDT_ICON ON (PDT_.pdt_icon_uid = PDT_ICON.pdt_icon_uid) "
				+ "LEFT OUTER JOIN pdt_pic PDT_PIC ON (PDT_.pdt_pic_uid = PDT_PIC.pdt_pic_uid) "
				+ "LEFT OUTER JOIN store_pos POS_ ON (PDT_.store_uid = POS_.store_uid) "
				+ "LEFT OUTER JOIN pdt_std PDT_STD_ ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid) ";

		// The where text is appended after a trailing space, so it must carry its own WHERE
		// keyword. A null or empty value adds no filter.
		if(where!=null && !where.isEmpty()){
			strQuery = strQuery + where;
		}
		return strQuery;
	}
}
