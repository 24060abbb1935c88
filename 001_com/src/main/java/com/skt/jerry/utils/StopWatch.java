package com.skt.jerry.utils;

/**
 * Value type of LogUtil.mElapsedTimeMap (elapsed-time log per id). The map is only ever removed from,
 * so no member is used.
 */
public class StopWatch {
}
