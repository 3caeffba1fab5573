// Stand-in for the APM SDK's options (com.common.apm.option.OptionConfig): debug flag and logger.
package com.common.apm.option;

import com.common.apm.interfaces.ILogger;

public class OptionConfig {
    private boolean debugMode;
    private ILogger logger;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public ILogger getLogger() {
        return logger;
    }
}
