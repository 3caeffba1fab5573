// Stand-in for the APM SDK's logger hook (com.common.apm.interfaces.ILogger).
package com.common.apm.interfaces;

public interface ILogger {
    void log(String tag, String msg, int level);
}
