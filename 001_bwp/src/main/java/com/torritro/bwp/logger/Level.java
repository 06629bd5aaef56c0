/*
 * Log levels listed from ALL to OFF; their ordinal order gives their rank.
 */
package com.torritro.bwp.logger;

public enum Level {
    ALL,
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    OFF
}
