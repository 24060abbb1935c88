/*
 * Callback contract through which a parser reports its final result code, with or without parsed
 * response data.
 */
package com.fendatix.printer.interfaces.parser;

import com.fendatix.printer.interfaces.datas.ICResponseData;

public interface IOnParseResult {

    int RES_CODE_SUCCESS = 0;

    int RES_CODE_FAIL = 9000;

    int RES_CODE_CANCEL = 9100;

    int RES_CODE_END_READ = 1000;

    void onResult(int nResultCode);
    void onResult(int nResultCode, ICResponseData data);


}
