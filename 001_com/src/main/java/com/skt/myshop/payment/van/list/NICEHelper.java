package com.skt.myshop.payment.van.list;

import android.content.Context;

import com.skt.myshop.payment.van.VanHelper;

/**
 * 전표 처리를 위한 클래스에서 VAN사별로 다른 처리를 해야할 경우 사용하도록 한다.
 * 
 * @see VanHelper
 */
public class NICEHelper extends VanHelper {
    
    /**
     * Overrides nothing; all behaviour comes from VanHelper.
     */
    public NICEHelper(Context context) {
        super(context);
    }
}
