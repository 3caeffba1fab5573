package com.self.api.config.bean;

/** Root of the offline API ads config (AdsCfg.json in the bundled zip), read with Gson. */
public class ConfigRootBean {
}
