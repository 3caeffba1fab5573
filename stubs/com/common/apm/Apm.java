// Stand-in for the publisher's APM SDK entry point (com.common.apm.Apm): holds the SDK's option config.
package com.common.apm;

import com.common.apm.option.OptionConfig;

public class Apm {
    private static final OptionConfig optionConfig = new OptionConfig();

    public static OptionConfig getOptionConfig() {
        return optionConfig;
    }
}
