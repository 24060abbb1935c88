/*
 * Pairs a result code and an id, both preset to distinct negative values.
 */
package com.skt.jerry.assist;

public class PrintResult
{
    public int mResultCode;
    public int mResultId;

    public PrintResult()
    {
        mResultCode = -1101;
        mResultId = -1103;
    }
}
